/*
 * Shows a paged list of search results with three sort tabs, a pull-to-refresh list and a
 * no-result view, and opens item details by intent. Loading runs as request/response pairs through
 * helper. requestResults and loadMore post requests with arg1 1001 or 1002, handleRequest fetches
 * from the menu activity's search service and answers with arg1 2001 or 2002, and handleResult
 * fills the adapter. pageIndex, allLoaded and totalCount are shared across these steps. totalCount
 * is set in handleRequest before the response is sent and is compared with the adapter count when
 * it arrives.
 */
package com.baidu.xf.shopping.activity.filter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.benben.cache.ImageLoader;
import com.baidu.android.benben.util.HashUtils;
import com.baidu.mobstat.StatService;
import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.activity.SearchResultMenuActivity;
import com.baidu.xf.shopping.adapter.SelectableItem;
import com.baidu.xf.shopping.adapter.ShopListAdapter;
import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.ui.confirm.ConfirmDialog;
import com.baidu.xf.shopping.ui.listview.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.List;

public final class SearchResultFragment extends BaseFilterFragment {
    protected ImageLoader imageLoader;
    protected Handler handler;
    protected ShopListAdapter adapter;
    /**
     * Zero-based page number used by load-more. Each page is 10 items, so the requested offset is
     * pageIndex * 10.
     */
    protected int pageIndex;
    protected PullToRefreshListView resultList;
    /**
     * Set once the adapter holds totalCount items. While it is true, loadMore stops advancing
     * pageIndex and a null page no longer rolls it back.
     */
    protected boolean allLoaded = false;

    TextView defaultTab;
    TextView priceUpTab;
    TextView priceDownTab;

    SelectableItem selectedItem;
    ConfirmDialog confirmDialog;
    SearchResultMenuActivity menuActivity;

    private RelativeLayout loadingView;

    private RelativeLayout noResultView;
    private Button searchButton;
    /**
     * Total result count reported by the search service. It is set in handleRequest before each
     * first-page response is sent, and is used both in the title and to detect the last page.
     */
    private int totalCount = 0;

    private View contentView;

    private LayoutInflater inflater;

    @Override
    public final void handleRequest(Message request) {
        // First-page request at offset 0, which fetches filters only when the request object is
        // true. Afterwards the menu activity's params are replaced with the service's current
        // params.
        if (request.what == 100 && request.arg1 == 1001) {
            boolean fetchFilters = (Boolean) request.obj;
            List result = menuActivity.getSearchService().getResults(0, fetchFilters);
            menuActivity.setSearchParams(menuActivity.getSearchService()
                    .getCurrent());

            // Opening the menu here is what makes requestResults(true) show the filter menu after
            // the first load.
            if (fetchFilters) {
                menuActivity.showMenuFragment();
            }
            totalCount = menuActivity.getSearchService().getDispNum();
            Message resp = helper.obtainResponse();
            resp.arg1 = 2001;
            resp.obj = result;
            helper.sendResponse(resp);
        }

        if (request.what == 100 && request.arg1 == 1002) {
            // Next-page request: the offset comes from loadMore, and filters are never fetched.
            int offset = (Integer) request.obj;
            List result = menuActivity.getSearchService().getResults(offset, false);
            Message resp = helper.obtainResponse();
            resp.arg1 = 2002;
            resp.obj = result;
            helper.sendResponse(resp);
        }
    }

    @Override
    public final void handleResult(Message resp) {
        if (resp.what == 200 && resp.arg1 == 1003) {
            imageLoader.handleDisplay(resp);
        }

        if (resp.what == 200 && resp.arg1 == 2001) {
            List result = (List) resp.obj;
            // An empty or null first page shows the no-result view, disables load-more and returns
            // before the guide popup. The guide therefore waits for a search that has results.
            if (result == null || result.size() == 0) {
                loadingView.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
                menuActivity.getTitleBar().setTitle(
                        R.string.product_noresult);
                resultList.setLoadMoreEnabled(false);
                return;
            }
            // Replaces the list rather than appending to it, so a refresh or re-sort starts again
            // from item 0.
            adapter.clear();
            for (Object item : result) {
                adapter.addItem(new SelectableItem((Product) item));
            }
            resultList.setSelection(0);
            // Example: a totalCount of 10 with 10 items added marks the list fully loaded, while a
            // totalCount of 25 leaves more to load.
            if (totalCount == adapter.getCount()) {
                resultList.setAllLoaded(true);
            } else {
                resultList.setAllLoaded(false);
            }
            resultList.setLoadMoreEnabled(true);
            updateResultTitle();

            final GuidePrefs prefs = GuidePrefs.getInstance(activity);
            // The guide shows at most once. The right title button is hidden here and shown again
            // by PopupDismissListener, and the seen flag is stored right after the popup is shown.
            if (!prefs.isSearchResultGuideSeen()) {
                menuActivity.getTitleBar().getRightButton().setVisibility(View.INVISIBLE);
                View rootview = inflater.inflate(R.layout.guide_search_result, null, false);
                final PopupWindow window = new PopupWindow(rootview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                rootview.setOnClickListener(new PopupDismissListener(this, window));
                window.update();
                window.showAtLocation((View) activity.findViewById(R.id.activity_base_layout_main),
                        Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

                prefs.markSearchResultGuideSeen();
            }

        }

        if (resp.what == 200 && resp.arg1 == 2002) {
            List result = (List) resp.obj;
            // Appended pages extend the adapter. Once its count reaches totalCount, allLoaded
            // stops loadMore from advancing to further pages.
            if (result != null && result.size() > 0) {
                for (Object item : result) {
                    adapter.addItem(new SelectableItem((Product) item));
                }
                if (totalCount == adapter.getCount()) {
                    allLoaded = true;
                    resultList.setAllLoaded(true);
                } else {
                    resultList.setAllLoaded(false);
                }
            } else if (result == null && !allLoaded) {
                // A failed page is asked for again by the next load-more.
                pageIndex--;
            }
            // Runs for empty and null pages too, so the pull state is stopped and the loading view
            // hidden whatever comes back.
            updateResultTitle();
        }
    }

    /**
     * Packs the item's fields into an intent and opens one of two detail screens. Corp items go to
     * the VIEWDETAILS action with two cluster stats events, and all others go to WEBDETAILS with
     * one item event.
     */
    public final void openDetail(SelectableItem info) {
        Intent intent = new Intent();
        intent.putExtra("dataId", info.getDataId());
        intent.putExtra("title", info.getTitle());
        intent.putExtra("description", info.getDescription());
        intent.putExtra("imagePath", info.getImagePath());
        intent.putExtra("price", info.getPrice());
        intent.putExtra("seller", info.getSeller());
        intent.putExtra("commentCount", info.getCommentCount());
        intent.putExtra("isCorp", info.isCorp());
        intent.putExtra("resultJSON", info.getResultJson());
        intent.putExtra("query", info.getQuery());
        intent.putExtra("from", 1);
        intent.putExtra("url", info.getUrl());
        intent.putExtra("mobileURL", info.getMobileUrl());
        intent.putExtra("goodsType", info.getGoodsType());
        if (info.isCorp()) {
            StatService.onEvent(activity, "result_cluster_click", "result_cluster_click");
            StatService.onEvent(activity, "result_cluster_view", "result_cluster_view");
            intent.setAction("xf.shopping.intent.VIEWDETAILS");
            startActivity(intent);
        } else {
            StatService.onEvent(activity, "result_item_click", "result_item_click");
            intent.setAction("xf.shopping.intent.WEBDETAILS");
            startActivity(intent);
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        this.inflater = inflater;
        // The hosting activity must be a SearchResultMenuActivity, or this cast throws
        // ClassCastException.
        this.menuActivity = (SearchResultMenuActivity) activity;
        this.contentView = this.inflater.inflate(R.layout.fragment_search_result, null);
        imageLoader = ShoppingApplication.getInstance().getImageLoader();
        this.handler = helper.getHandler();

        loadingView = (RelativeLayout) contentView.findViewById(R.id.product_loading_view);
        noResultView = (RelativeLayout) contentView.findViewById(R.id.product_noresult_view);

        searchButton = (Button) contentView.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new SearchButtonListener(this));

        adapter = new ShopListAdapter(activity);
        adapter.bindImageLoader(imageLoader, handler);
        resultList = (PullToRefreshListView) contentView.findViewById(android.R.id.list);
        View header = this.inflater.inflate(R.layout.resultlist_rank_header, null, false);

        resultList.addHeaderView(header);

        defaultTab = (TextView) header.findViewById(R.id.filter_default_tab);
        priceUpTab = (TextView) header.findViewById(R.id.filter_priceup_tab);
        priceDownTab = (TextView) header.findViewById(R.id.filter_pricedown_tab);

        // Highlights the tab that matches the saved sort type. 11 pairs with price down and 12
        // with price up, as the sortBy methods set them; 0 and any other value highlight the
        // default tab.
        switch (menuActivity.getSearchParams().getSortType()) {
            case 0:
                defaultTab.setSelected(true);
                defaultTab.setTextSize(18);
                break;
            case 11:
                priceDownTab.setSelected(true);
                priceDownTab.setTextSize(18);
                break;
            case 12:
                priceUpTab.setSelected(true);
                priceUpTab.setTextSize(18);
                break;
            default:
                defaultTab.setSelected(true);
                defaultTab.setTextSize(18);
        }

        defaultTab.setOnClickListener(new DefaultRankClickListener(this));
        priceUpTab.setOnClickListener(new PriceUpClickListener(this));
        priceDownTab.setOnClickListener(new PriceDownClickListener(this));

        resultList.setLoadMoreEnabled(true);
        resultList.initFooterView();
        adapter.setListView(resultList);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new ItemClickListener(this));
        resultList.setOnListLoadListener(new RefreshLoadListener(this));

        pageIndex = 0;
        showLoading();

        // With the menu already open, the request is sent with fetchFilters false, so the menu is
        // not shown again.
        if (menuActivity.isMenuOpen()) {
            requestResults(false);
        } else {
            requestResults(true);
        }

        return contentView;
    }

    /**
     * Also ends the pull-to-refresh state and swaps the loading view for the list. Every result
     * response passes through here except an empty first page.
     */
    private void updateResultTitle() {
        resultList.stopRefresh();
        loadingView.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
        String title = "“" + menuActivity.getSearchParams().getKeyword()
                + "”" + "共" + this.totalCount + "个结果";
        try {
            int titleLen = HashUtils.getByteLength(title);
            int keywordLen = HashUtils.getByteLength(menuActivity.getSearchParams().getKeyword());
            int fixedLen = titleLen - keywordLen;

            // Keeps the title within 24 bytes as measured by HashUtils.getByteLength. Example: a
            // 30-byte title with a 14-byte keyword has 16 fixed bytes, so the keyword is cut to 8
            // bytes and followed by an ellipsis. If the fixed part alone is 24 bytes or more, the
            // keyword is dropped and only the count is shown.
            if (titleLen > 24) {
                int maxKeywordLen = 24 - fixedLen;
                if (maxKeywordLen > 0) {
                    title = "“"
                            + HashUtils.truncate(menuActivity.getSearchParams().getKeyword(), maxKeywordLen) + "...”" + "共"
                            + this.totalCount + "个结果";
                } else {
                    title = "共" + this.totalCount + "个"
                            + "结果";
                }
            }
        } catch (UnsupportedEncodingException e) {
            // If measuring or truncating throws, the title is not reassigned, so the full title is
            // still set below.
            e.printStackTrace();
        }
        menuActivity.getTitleBar().setTitle(title);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
    }

    /**
     * Starts over from the first page. It resets pageIndex and allLoaded so that load-more counts
     * from offset 0 again.
     */
    private void requestResults(boolean fetchFilters) {
        pageIndex = 0;
        allLoaded = false;
        Message req = helper.obtainRequest();
        req.arg1 = 1001;
        req.arg2 = 0;
        req.obj = fetchFilters;
        helper.sendRequest(req);
    }

    /**
     * 从头加载第一页
     */
    public final void reloadFirstPage() {
        requestResults(false);
    }

    /**
     * 追加后续页面
     */
    public final void loadMore() {
        // Example: pageIndex 1 becomes 2 and offset 20 is requested. Once allLoaded is true,
        // pageIndex stays put and the same offset is requested again.
        StatService.onEvent(activity, "loadmore_result", "loadmore_result");
        if (!allLoaded) {
            pageIndex++;
        }
        int offset = pageIndex * 10;
        Message req = helper.obtainRequest();
        req.arg1 = 1002;
        req.arg2 = 1;
        req.obj = offset;
        helper.sendRequest(req);
    }

    public final void sortByDefault() {
        showLoading();
        // The sort type is written to the shared params and pushed into the search service before
        // requestResults reloads from offset 0.
        menuActivity.getSearchParams().setSortType(0);
        menuActivity.getSearchService().setCurrent(menuActivity.getSearchParams());

        requestResults(false);
    }

    public final void sortByPriceUp() {
        showLoading();
        // 12 is the value createContentView maps to the price-up tab.
        menuActivity.getSearchParams().setSortType(12);
        menuActivity.getSearchService().setCurrent(menuActivity.getSearchParams());

        requestResults(false);
    }

    public final void sortByPriceDown() {
        showLoading();
        // 11 is the value createContentView maps to the price-down tab.
        menuActivity.getSearchParams().setSortType(11);
        menuActivity.getSearchService().setCurrent(menuActivity.getSearchParams());

        requestResults(false);
    }

    @Override
    public final void dispatch(Message message) {
        helper.forwardMessage(message);
    }
}
