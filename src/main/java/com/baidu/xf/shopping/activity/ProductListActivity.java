/*
 * Abstract base for screens that show a pull-to-refresh product list; subclasses supply loadData
 * and loadNextPage. onCreate takes the application-wide image loader, the helper's handler and a
 * query history store. initListView then hands the loader and handler to a new ShopListAdapter and
 * attaches click and load listener objects that hold this activity. A row click reaches
 * handleItemClick, which either toggles the row's selection or opens a details screen with the
 * item's fields as extras. Image results arriving in handleResult are passed to the loader for
 * display.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.baidu.android.benben.cache.ImageLoader;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.adapter.SelectableItem;
import com.baidu.xf.shopping.adapter.ShopListAdapter;
import com.baidu.xf.shopping.service.QueryHistoryStore;
import com.baidu.xf.shopping.service.impl.QueryHistoryStoreImpl;
import com.baidu.xf.shopping.ui.listview.PullToRefreshListView;

/**
 * 封装了产品列表界面的Activity
 */
public abstract class ProductListActivity extends ShoppingActivity {

    /** 图片加载器 */
    protected ImageLoader imageLoader;

    /** 消息处理Handler */
    protected Handler handler;

    /** ListView数据源适配器 */
    protected ShopListAdapter adapter;

    protected boolean isLoading = false;

    /** 当前数据页的页码 */
    protected int pageIndex;

    /** 下拉刷新列表 */
    protected PullToRefreshListView listView;

    protected QueryHistoryStore searchHistoryService;

    /**
     * 初始化一个ListView
     *
     * @param headerView
     *            如果指定一个头视图，则ListView会在前端显示这个视图
     */
    protected void initListView(View headerView) {

        // initListView must run after the subclass calls setContentView with a layout holding a
        // PullToRefreshListView whose id is android.R.id.list.
        listView = (PullToRefreshListView) findViewById(android.R.id.list);

        listView.setLoadMoreEnabled(true);
        listView.resetState();

        if (headerView != null) {
            // The header is added before setAdapter and marked not selectable, so it takes list
            // position 0 and pushes each data row down by one.
            listView.addHeaderView(headerView, null, false);
        }

        adapter = new ShopListAdapter(this);
        // imageLoader and handler are set in onCreate, so this method must be called after
        // super.onCreate.
        adapter.bindImageLoader(imageLoader, handler);
        adapter.setListView(listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ProductListItemClickListener(this));
        listView.setOnListLoadListener(new ProductListLoadListener(this));

        // Paging restarts at page 0 each time the list is rebuilt.
        pageIndex = 0;
    }

    /**
     * 当用户在列表上点击时：选择模式下切换选中状态，否则将点击项的数据通过Intent传给详情界面
     */
    public void handleItemClick(View view, int position) {

        // 列表位置向前偏移一位，最小为0
        position -= 1;

        // Position 0 would give -1, so it is clamped to item 0. Example: list positions 0 and 1
        // both reach adapter item 0, and position 5 reaches item 4.
        if (position == -1) {
            position = 0;
        }

        // Adapter items must be SelectableItem; any other type throws ClassCastException here.
        SelectableItem item = (SelectableItem) adapter.getItem(position);
        int mode = adapter.getMode();

        // In mode 1 a click only toggles selection. The clicked row's checkbox is kept in step
        // with the item's flag.
        if (mode == 1) {

            ImageView checkbox = (ImageView) view.findViewById(R.id.checkbox);

            if (item.isSelected()) {
                item.setSelected(false);
                checkbox.setSelected(false);
            } else {
                item.setSelected(true);
                checkbox.setSelected(true);
            }

        } else {

            // The action given here is replaced in the isCorp branch below; only the extras are
            // shared by both targets.
            Intent intent = new Intent("xf.shopping.intent.VIEWDETAILS");
            intent.putExtra("dataId", item.getDataId());
            intent.putExtra("title", item.getTitle());
            intent.putExtra("description", item.getDescription());
            intent.putExtra("imagePath", item.getImagePath());
            intent.putExtra("price", item.getPrice());
            intent.putExtra("seller", item.getSeller());
            intent.putExtra("commentCount", item.getCommentCount());
            intent.putExtra("isCorp", item.isCorp());
            intent.putExtra("resultJSON", item.getResultJson());
            intent.putExtra("query", item.getQuery());
            intent.putExtra("from", 1);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("mobileURL", item.getMobileUrl());
            // Items with isCorp true open the VIEWDETAILS screen; all others open WEBDETAILS. Both
            // receive the same extras, including url and mobileURL, and from is always 1.
            if (item.isCorp()) {
                intent.setAction("xf.shopping.intent.VIEWDETAILS");
                this.startActivity(intent);
            } else {
                intent.setAction("xf.shopping.intent.WEBDETAILS");
                this.startActivity(intent);
            }

        }
    }

    /** 加载数据的方法 需要子类进行实现 */
    public abstract void loadData();

    /**
     * <p>
     * 在Activity初始化时调用的方法
     * </p>
     * <p>
     * 在这个方法内要对Shopping业务和ShoppingApplication做一些初始化
     * </p>
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.imageLoader = ShoppingApplication.getInstance().getImageLoader();
        // helper is created in ShoppingActivity.onCreate, so super.onCreate has to run before this
        // line.
        this.handler = helper.getHandler();
        searchHistoryService = new QueryHistoryStoreImpl(this);
    }

    /**
     * 处理来自其他线程消息的回调方法
     */
    @Override
    public void handleError(Message message) {

        // Hands the message back to helper, which loads the image and dispatches the result.
        helper.forwardMessage(message);
    }

    /**
     * 派生类处理图片加载时更新的消息 将这个功能交给图片加载器来实现
     */
    @Override
    public void handleResult(Message message) {

        // Only what 200 with arg1 1003 goes to the image loader; all other UI messages are
        // ignored here.
        if (message.what == 200
            && message.arg1 == 1003) {
            this.imageLoader.handleDisplay(message);
        }
    }

    /** 停止刷新列表的资源 */
    public void stopRefreshing() {

        // Both indicators are stopped whichever one started the request, so callers need not track
        // which is running.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Together with loadData, this is one of the two abstract methods this class declares.
     */
    public abstract void loadNextPage();
}
