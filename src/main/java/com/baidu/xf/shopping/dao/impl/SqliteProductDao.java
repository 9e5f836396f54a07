/*
 * Implements ProductDao on a SQLite table whose name comes from the store itself, using data_id as
 * the key for saving, finding and removing one product. saveProduct checks whether the data_id
 * exists and then updates or inserts, stamping addTime with the current time each time.
 * getProductPage orders by addTime descending, so the most recently saved products come first.
 * cursorToProduct is the single place that maps columns back to a Product, and each read closes
 * its cursor before returning.
 */
package com.baidu.xf.shopping.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.android.benben.db.SqliteStore;
import com.baidu.android.benben.db.query.SqlQueryBuilder;
import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.dao.ProductDao;
import com.baidu.xf.shopping.database.BaseTable;
import com.baidu.xf.shopping.util.PagedList;

import java.util.ArrayList;
import java.util.List;

public final class SqliteProductDao implements ProductDao {

    private SqliteStore database;
    private String tableName;
    
    /**
     * The store must also be a BaseTable, since the table name is read through that cast; a store
     * of any other type makes the constructor throw ClassCastException.
     */
    public SqliteProductDao(SqliteStore database) {
        this.database = database;
        this.tableName = ((BaseTable) database).getTableName();
    }
    
    /**
     * Reads the cursor's current row by column name. is_corp maps 1 to true and any other value to
     * false, the inverse of saveProduct writing 1 or 0.
     */
    private static Product cursorToProduct(Cursor c) {
        Product product = new Product();
        product.setId(c.getInt(c.getColumnIndex("_id")));
        product.setDataId(c.getString(c.getColumnIndex("data_id")));
        product.setTitle(c.getString(c.getColumnIndex("title")));
        product.setDescription(c.getString(c.getColumnIndex("description")));
        product.setImagePath(c.getString(c.getColumnIndex("image_path")));
        product.setPrice(c.getDouble(c.getColumnIndex("price")));
        product.setSeller(c.getString(c.getColumnIndex("seller")));
        product.setCommentCount(c.getInt(c.getColumnIndex("comment_count")));
        product.setCorp(c.getInt(c.getColumnIndex("is_corp")) == 1 ? true : false);
        product.setQuery(c.getString(c.getColumnIndex("query")));
        product.setResultJson(c.getString(c.getColumnIndex("result_json")));
        product.setUrl(c.getString(c.getColumnIndex("url")));
        product.setMobileUrl(c.getString(c.getColumnIndex("mobile_url")));
        product.setGoodsType(c.getString(c.getColumnIndex("goods_type")));
        product.setAddTime(c.getLong(c.getColumnIndex("addTime")));
        product.setSource(c.getInt(c.getColumnIndex("source")));
        return product;
    }
    
    /*
     * (non-Javadoc)
     * @see com.baidu.xf.shopping.dao.ProductDao#getProductPage(int)
     */
    @Override
    public PagedList getProductPage(int pageNo) {
        // Queries every row, newest addTime first, and hands pageNo, the page size 10 and the
        // total row count to PagedList, which supplies the slice to copy.
        List products = new ArrayList();
        
        Cursor c = new SqlQueryBuilder(database)
                                .from(tableName)
                                .orderBy("addTime desc")
                                .executeQuery();
        
        PagedList pagedList = new PagedList(pageNo, 10, c.getCount());
        // Copies rows from offset up to offset plus limit and stops early when moveToPosition
        // fails past the last row. For example, with an offset of 10, a limit of 10 and 15 rows,
        // rows 10 to 14 are copied and the loop ends at 15.
        for (int i = pagedList.getOffset(); i < (pagedList.getOffset() + pagedList.getLimit())
                && c.moveToPosition(i); i++) {
            products.add(cursorToProduct(c));
        }
        pagedList.setItems(products);
        c.close();
        return pagedList;
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.xf.shopping.dao.ProductDao#clearProducts()
     */
    @Override
    public void clearProducts() {
        new SqlQueryBuilder(database).from(tableName).executeDelete();
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.xf.shopping.dao.ProductDao#saveProduct(com.baidu.xf.shopping.bean.Product)
     */
    @Override
    public void saveProduct(Product product) {
        
        // A product without a dataId cannot be found, updated or removed later, since all of those
        // match on data_id, so it is skipped without any write.
        if (product.getDataId() == null || "".equals(product.getDataId())) {
            return;
        }
        
        ContentValues values = new ContentValues();
        
        values.put("title", product.getTitle());
        values.put("description", product.getDescription());
        values.put("image_path", product.getImagePath());
        values.put("price", product.getPrice());
        values.put("seller", product.getSeller());
        values.put("comment_count", product.getCommentCount());
        values.put("is_corp", product.isCorp() ? 1 : 0);
        values.put("query", product.getQuery());
        values.put("result_json", product.getResultJson());
        values.put("url", product.getUrl());
        values.put("mobile_url", product.getMobileUrl());
        values.put("goods_type", product.getGoodsType());
        // addTime is always the save time, not the product's own addTime, so saving an existing
        // product again moves it to the front of getProductPage.
        values.put("addTime", System.currentTimeMillis());
        values.put("source", product.getSource());
        
        SqlQueryBuilder builder = new SqlQueryBuilder(database);
        
        String dataId = product.getDataId();
        boolean hasData = false;
        Cursor c = new SqlQueryBuilder(database).from(tableName)
                                                .where("data_id=?", dataId)
                                                .executeQuery();
        // The existence check runs before the write, so an existing data_id is updated in place
        // rather than inserted a second time.
        hasData = c.getCount() == 0 ? false : true;
        c.close();
        
        if (hasData) {
            builder.update(tableName)
                   .values(values)
                   .where("data_id=?", product.getDataId())
                   .executeUpdate();
        } else {
            // data_id is added only on insert; updates match on it and leave it unchanged.
            values.put("data_id", product.getDataId());
            builder.insertInto(tableName).values(values).executeInsert();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.xf.shopping.dao.ProductDao#removeProduct(java.lang.String)
     */
    @Override
    public void removeProduct(String dataId) {
        new SqlQueryBuilder(database).from(tableName)
                                     .where("data_id=?", dataId)
                                     .executeDelete();
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.xf.shopping.dao.ProductDao#findProduct(java.lang.String)
     */
    @Override
    public Product findProduct(String dataId) {
        Product product = null;
        
        Cursor c = new SqlQueryBuilder(database).from(tableName)
                                                .where("data_id=?", dataId)
                                                .executeQuery();
        
        if (c.moveToFirst()) {
            product = cursorToProduct(c); 
        }
        c.close();
        return product;
    }

}
