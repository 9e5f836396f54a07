/*
 * Shows the shopping list of SelectableItem rows in browse mode (0) or selection mode (1).
 * Selection mode swaps the mode icon for a checkbox that reflects each item's selected flag. The
 * private products list mirrors the adapter's contents: it backs the duplicate check in add and
 * insert, and setMode iterates it to clear selections. bindImageLoader must be called before the
 * first getView, because thumbnails are requested through the bound ImageLoader and Handler. Rows
 * are recycled through a ShopViewHolder stored in each row's tag.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.android.benben.cache.ImageCache;
import com.baidu.android.benben.cache.ImageLoader;
import com.baidu.android.benben.util.NetworkUtil;
import com.baidu.xf.shopping.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商品列表 Adapter
 *
 * @see ShopViewHolder
 */
public final class ShopListAdapter extends ArrayAdapter {

    private ListView listView;

    private ImageLoader imageLoader;

    private Handler handler;

    private LayoutInflater inflater;

    private int itemLayout = R.layout.shoplist_item;

    /**
     * Membership mirror of the displayed items, also iterated by setMode to reset selection.
     */
    private List products = new ArrayList();

    // 0: 浏览模式, 1: 选择删除模式（显示勾选框）
    private int mode = 0;

    private Context context;

    public ShopListAdapter(Context context) {
        super(context, 0);
        // Kept so that getView can query the network type for each thumbnail request.
        this.context = context;
        itemLayout = R.layout.shoplist_item;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Entering mode 1 clears the selection on every item, so each selection pass starts empty; the
     * for loop's update clause does the clearing. Both branches call notifyDataSetChanged, so
     * visible rows redraw with the new checkbox state.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 1) {
            if (this.mode == 1) {
                for (Iterator it = products.iterator(); it.hasNext(); 
                        ((SelectableItem) it.next()).setSelected(false))
                    {
                }
            }
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 绑定图片加载器
     *
     * @param imageLoader
     * @param handler
     */
    public void bindImageLoader(ImageLoader imageLoader, Handler handler) {
        // Both values are passed to every display call in getView, which uses them without a null
        // check.
        this.imageLoader = imageLoader;
        this.handler = handler;
    }

    /**
     * Calls super.add rather than add, because add is overridden to route here. Equality is
     * decided by SelectableItem's equals.
     */
    public void addItem(SelectableItem item) {
        if (!products.contains(item)) {
            super.add(item);
            products.add(item);
        }
    }

    @Override
    public void add(Object item) {
        addItem((SelectableItem) item);
    }

    @Override
    public void clear() {
        super.clear();
        products.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableItem product = (SelectableItem) getItem(position);
        View linearLayout;
        ShopViewHolder holder;
        if (convertView == null) {
            linearLayout = inflater.inflate(itemLayout, null);
            holder = new ShopViewHolder(this, linearLayout);
        } else {
            linearLayout = convertView;
            holder = (ShopViewHolder) linearLayout.getTag();
        }
        if (product != null) {
            // Mode 0 hides the checkbox and shows the mode icon. Mode 1 does the reverse and
            // mirrors the item's flag through the checkbox's selected state.
            if (mode == 0) {
                holder.checkBox.setVisibility(View.GONE);
                holder.viewModeIcon.setVisibility(View.VISIBLE);
            } else if (mode == 1) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (product.isSelected()) {
                    holder.checkBox.setSelected(true);
                } else {
                    holder.checkBox.setSelected(false);
                }

                holder.viewModeIcon.setVisibility(View.GONE);
            }

            // When NetworkUtil.getNetworkType returns 3, the URL is built with "w160", otherwise
            // with "w120". The drawable id shopitem_pic_bg is passed along with the target
            // ImageView and handler.
            imageLoader.display(
                    NetworkUtil.getNetworkType(context) == 3 
                    ? ImageCache.buildImageUrl(product.getImagePath(), "w160")
                    : ImageCache.buildImageUrl(product.getImagePath(), "w120"),
                            holder.picture, handler, Integer
                            .valueOf(R.drawable.shopitem_pic_bg));
            holder.nameText.setText(product.getDescription());

            if (product.isCorp()) {
                holder.basePriceText.setVisibility(View.VISIBLE);
            } else {
                holder.basePriceText.setVisibility(View.GONE);
            }
            // The cast truncates, so a price of 99.9 shows as "￥99".
            holder.priceText.setText("￥" + (int) product.getPrice());
            holder.fromText.setText(product.getSeller());
            // A zero count is checked before isCorp. For 12 comments, corp items get the "以上"
            // wording and all other items get the plain count.
            if (product.getCommentCount() == 0) {
                holder.commentText.setText("暂无评论");
            } else if (product.isCorp()) {
                holder.commentText.setText("(" + product.getCommentCount() + "条以上评论)");
            } else {
                holder.commentText.setText("(" + product.getCommentCount() + "条评论)");
            }
            // The mark shows only for non-corp items with a non-empty mobile URL. The explicit
            // GONE resets recycled rows.
            if (product.getMobileUrl() != null && !"".equals(product.getMobileUrl())
                    && !product.isCorp()) {
                holder.fromMark.setVisibility(View.VISIBLE);
            } else {
                holder.fromMark.setVisibility(View.GONE);
            }
        }

        return linearLayout;
    }

    @Override
    public void insert(Object item, int index) {
        // Same duplicate rule as addItem. The mirror is order-free, so the item is appended
        // whatever the index.
        if (!products.contains(item)) {
            super.insert((SelectableItem) item, index);
            products.add(item);
        }
    }

    @Override
    public void remove(Object item) {
        // Removes from the base list first, then drops the mirror entry if it is present.
        super.remove((SelectableItem) item);
        if (products.contains(item)) {
            products.remove(item);
        }
    }
}
