/*
 * A ListView that opens a text header when pulled down at the top and shows a load-more footer
 * below the rows. Touch moves grow or shrink the header through setPullHeight. A release past the
 * threshold sets refreshing and calls onRefresh, and the header stays open until stopRefresh or
 * initHeaderView. Load-more goes through loadMore, from a footer tap or from a user scroll
 * reaching the end; the flags loadMoreEnabled, allLoaded and loadingMore decide both whether it
 * fires and which footer text shows. Callers end each load with stopRefresh or stopLoadMore.
 */
package com.baidu.xf.shopping.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新和加载更多的列表
 * <p>
 * The constructor adds one header of its own at position 0 (the pull-down header), so callers'
 * headers and rows come after it, and a load-more footer after the rows. A pull down from the top
 * past a threshold calls onRefresh; reaching the footer by scrolling, or tapping it, calls
 * onLoadMore while load-more is enabled, not everything is loaded and no load-more is running.
 */
public class PullToRefreshListView extends ListView {

    // 触发刷新的下拉高度，单位 dp
    private static final int REFRESH_THRESHOLD = 60;

    // 手指移动距离与头部拉开高度之比
    private static final int PULL_RATIO = 2;

    private OnListLoadListener listener;

    private final TextView headerText;

    private final TextView footerText;

    private final int refreshThreshold;

    private boolean loadMoreEnabled = false;

    private boolean allLoaded = false;

    /**
     * Set by loadMore and cleared by stopLoadMore, stopRefresh or initFooterView; while it is true
     * no second onLoadMore can start.
     */
    private boolean loadingMore = false;

    private boolean refreshing = false;

    /**
     * Current header height in pixels; 0 means closed.
     */
    private int pullHeight = 0;

    private float lastY;

    /**
     * Kept from the scroll listener so onScroll can tell a user scroll from a layout pass.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The threshold in pixels; for example, 120 on a density of 2.
        refreshThreshold = (int) (REFRESH_THRESHOLD * context.getResources().getDisplayMetrics().density);

        // Header: a text that is 0 high until the list is pulled down.
        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        // Height 0 hides the header until setPullHeight changes it.
        header.addView(headerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Passing false makes the header row unselectable.
        addHeaderView(header, null, false);

        // Footer: shown only while load-more is enabled; a tap loads more.
        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        // The footer padding is a quarter of the threshold, for example 30 px for a 120 px
        // threshold.
        int padding = refreshThreshold / 4;
        footerText.setPadding(padding, padding, padding, padding);
        footer.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new FooterClickListener());
        addFooterView(footer, null, false);

        setOnScrollListener(new FooterScrollListener());
        // Runs last because setPullHeight and updateFooter use headerText's layout params and
        // footerText, both set above.
        resetState();
    }

    /**
     * Closes the pull-down header and ends a refresh.
     */
    public void initHeaderView() {
        refreshing = false;
        setPullHeight(0);
    }

    /**
     * Puts the footer back to "load more": no load-more running and not everything loaded.
     */
    public void initFooterView() {
        loadingMore = false;
        allLoaded = false;
        updateFooter();
    }

    /**
     * Puts header and footer back to their first state. Whether load-more is enabled stays.
     */
    public void resetState() {
        initHeaderView();
        initFooterView();
    }

    public void setOnListLoadListener(OnListLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the load-more footer; while hidden, onLoadMore is never called.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    /**
     * With true the footer shows that everything is loaded and onLoadMore is no longer called.
     */
    public void setAllLoaded(boolean loaded) {
        allLoaded = loaded;
        updateFooter();
    }

    /**
     * Ends a refresh and closes the header. It also ends a running load-more, since some screens
     * end both kinds of load with this call alone.
     */
    public void stopRefresh() {
        initHeaderView();
        stopLoadMore();
    }

    /**
     * Ends a load-more, so the footer can call onLoadMore again.
     */
    public void stopLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - lastY;
                lastY = ev.getY();
                // Only at the top of the list does a pull down open the header.
                if (getFirstVisiblePosition() == 0 && (pullHeight > 0 || deltaY > 0)) {
                    // The header grows by half the finger movement, so a 100 px pull adds 50.
                    // Moving up while it is open shrinks it, never below 0.
                    setPullHeight(Math.max(0, pullHeight + (int) (deltaY / PULL_RATIO)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, a 120 px threshold needs a 240 px pull; the header then stays at
                // the threshold while refreshing.
                if (!refreshing && pullHeight >= refreshThreshold) {
                    refreshing = true;
                    setPullHeight(refreshThreshold);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (refreshing) {
                    // A new release during a refresh puts the header back at its refreshing height
                    // without calling onRefresh again.
                    setPullHeight(refreshThreshold);
                } else {
                    setPullHeight(0);
                }
                break;
        }
        // Always passed on, so the list keeps scrolling as usual during a pull.
        return super.onTouchEvent(ev);
    }

    private void setPullHeight(int height) {
        pullHeight = height;
        if (refreshing) {
            headerText.setText("正在刷新...");
        } else if (height >= refreshThreshold) {
            headerText.setText("松开刷新");
        } else {
            headerText.setText("下拉刷新");
        }
        // A change to the layout params takes effect only after requestLayout.
        headerText.getLayoutParams().height = height;
        headerText.requestLayout();
    }

    private void updateFooter() {
        // The text below is updated even while the footer is hidden, so enabling it later shows
        // the right text.
        footerText.setVisibility(loadMoreEnabled ? View.VISIBLE : View.GONE);
        if (loadingMore) {
            footerText.setText("正在加载...");
        } else if (allLoaded) {
            footerText.setText("已全部加载");
        } else {
            footerText.setText("点击加载更多");
        }
    }

    private void loadMore() {
        // loadingMore is set before onLoadMore runs, so scroll events or taps during a load do
        // nothing.
        if (loadMoreEnabled && !allLoaded && !loadingMore && listener != null) {
            loadingMore = true;
            updateFooter();
            listener.onLoadMore();
        }
    }

    /**
     * 点击底部加载更多
     */
    private final class FooterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadMore();
        }
    }

    /**
     * 用户滑动到列表底部时加载更多
     */
    private final class FooterScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            scrollState = state;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // Only a scroll by the user counts, not the layout after data arrives.
            if (scrollState != SCROLL_STATE_IDLE
                    && firstVisibleItem + visibleItemCount >= totalItemCount) {
                // totalItemCount includes the pull-down header and the footer, so this holds once
                // the footer row is on screen.
                loadMore();
            }
        }
    }
}
