/*
 * Product subclass that adds a selected flag, false after every constructor. The public
 * constructor copies a product's core fields through the private constructor. It then copies the
 * query, result JSON, URLs, goods type and source through setters. The byte constructor ignores
 * its flag and otherwise behaves the same.
 */
package com.baidu.xf.shopping.adapter;

import com.baidu.xf.shopping.bean.Product;

public final class SelectableItem extends Product {

	private boolean selected = false;

	private SelectableItem(long id, String dataId, String title, String description,
			String imagePath, double price, String seller, int commentCount, boolean corp) {
		super(id, dataId, title, description, imagePath, price, seller, commentCount, corp);
		this.selected = false;
	}

	public SelectableItem(Product product) {
		this(product.getId(), product.getDataId(), product.getTitle(), product.getDescription(),
				product.getImagePath(), product.getPrice(), product.getSeller(),
				product.getCommentCount(), product.isCorp());
		setQuery(product.getQuery());
		setResultJson(product.getResultJson());
		setUrl(product.getUrl());
		setMobileUrl(product.getMobileUrl());
		setGoodsType(product.getGoodsType());
		setSource(product.getSource());
	}

	public SelectableItem(Product product, byte flag) {
		this(product);
		this.selected = false;
	}


	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}
}
