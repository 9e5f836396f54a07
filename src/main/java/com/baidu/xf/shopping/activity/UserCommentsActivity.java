/*
 * Shows a product's user comments in three tabs: composite, advantages and shortcomings. Each tab
 * has its own pull-to-refresh list and adapter, and only one list is visible at a time. Each load
 * method resets the paging for its tab and requests the first page. A request message carries the
 * start index and the current requestRound. handleMessage fetches that page from the search
 * provider and posts it back, and handleResult appends it to the tab named by currentFilter and
 * decides which views show. One set of paging fields serves all tabs and is reset on every switch.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.adapter.CommentListAdapter;
import com.baidu.xf.shopping.adapter.CompositeCommentAdapter;
import com.baidu.xf.shopping.adapter.ReviewListAdapter;
import com.baidu.xf.shopping.request.SearchRequest;
import com.baidu.xf.shopping.result.CommentItem;
import com.baidu.xf.shopping.result.UserCommentsResult;
import com.baidu.xf.shopping.service.SearchListProvider;
import com.baidu.xf.shopping.service.impl.SearchListProviderImpl;
import com.baidu.xf.shopping.ui.listview.PullToRefreshListView;
import com.baidu.xf.shopping.ui.titlebar.TitleBar;

import java.util.Iterator;
import java.util.List;

/**
 * 商品评论页面
 * 
 * */
public class UserCommentsActivity extends ShoppingActivity {


	private TitleBar titleBar;
	private RelativeLayout loadingView;
	private LinearLayout noCommentsView;
	private View filterBar;

	TextView compositeTab;
	TextView advantagesTab;
	TextView shortcomingsTab;
	/**
	 * Built once in onCreate: the "goodsType" extra becomes the keyword and the "title" extra the
	 * sort order. handleMessage overwrites only the start index on each request.
	 */
	SearchRequest searchParams;
	/**
	 * Decides which of the three lists and adapters handleResult fills; each load method sets it
	 * before requesting, and handleResult drops results of requests sent before the last switch
	 * (see requestRound), so a result lands in the tab that asked for it.
	 */
	ReviewType currentFilter = ReviewType.COMPOSITE;
	ReviewListAdapter advantagesAdapter;
	CommentListAdapter shortcomingsAdapter;
	/**
	 * The composite adapter receives items through addComment, while the other two use
	 * ArrayAdapter.add.
	 */
	private CompositeCommentAdapter compositeAdapter;
	private PullToRefreshListView compositeList;
	private PullToRefreshListView advantagesList;
	private PullToRefreshListView shortcomingsList;
	private SearchListProvider dataService;

	/**
	 * Paging state is shared by all three tabs and is reset by resetAdapter on every tab switch;
	 * the tab's list end state is reset with setAllLoaded(false) right after it.
	 */
	private int currentPage;
	private boolean reachedEnd;
	/**
	 * Raised by resetAdapter on every tab switch; each request carries it in arg2 and its result
	 * counts only while it is unchanged.
	 */
	private int requestRound;
    private TextView commentTags;
    private TextView relatedCountText;

	/**
	 * Hides every list and the empty view. handleResult reverses this once a page or an empty
	 * result arrives.
	 */
	final void showLoadingState() {
		loadingView.setVisibility(View.VISIBLE);
		this.compositeList.setVisibility(View.GONE);
		this.advantagesList.setVisibility(View.GONE);
		this.shortcomingsList.setVisibility(View.GONE);
		this.noCommentsView.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView; calling it afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_comments);
		dataService = new SearchListProviderImpl(this);
		Intent intent = getIntent();
		String goodsType = intent.getStringExtra("goodsType");
		String clusterTitle = intent.getStringExtra("title");
		searchParams = new SearchRequest();
		searchParams.setKeyword(goodsType);
		searchParams.setSortOrder(clusterTitle);
		searchParams.resetPageSize();
		loadingView = (RelativeLayout) findViewById(R.id.product_loading_view);
		noCommentsView = (LinearLayout) findViewById(R.id.no_user_comments_view);

		// Setup titlebar
		if (titleBar == null) {
			titleBar = new TitleBar(this);
		}
		titleBar.init();
		titleBar.setTitle(R.string.user_comments_title_label);
		titleBar.getRightButton().setVisibility(View.INVISIBLE);
        titleBar.getLeftButton().setVisibility(View.VISIBLE);
        titleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);
        titleBar.setLeftCallback(new UserCommentsBackListener(this));

		// Setup filter bar for all comments

		this.filterBar = LayoutInflater.from(this).inflate(
				R.layout.user_comments_filter_bar, null, false);
		this.compositeTab = (TextView) filterBar
				.findViewById(R.id.filter_composite_tab);
		this.advantagesTab = (TextView) filterBar
				.findViewById(R.id.filter_advantages_tab);
		this.shortcomingsTab = (TextView) filterBar
				.findViewById(R.id.filter_shortcomings_tab);
		// Marks the composite tab as selected, which matches the initial currentFilter and the
		// composite load that onCreate starts at its end.
		compositeTab.setSelected(true);
		compositeTab.setTextSize(18);
		compositeTab.setOnClickListener(new UserCommentsCompositeTabListener(this));
		advantagesTab.setOnClickListener(new UserCommentsAdvantagesTabListener(this));
		shortcomingsTab.setOnClickListener(new UserCommentsShortcomingsTabListener(this));

		// Setup list contents
		compositeAdapter = new CompositeCommentAdapter(this);
		advantagesAdapter = new ReviewListAdapter(this);
		shortcomingsAdapter = new CommentListAdapter(this);
		this.compositeList = (PullToRefreshListView) findViewById(R.id.composite_comment_list);
		this.advantagesList = (PullToRefreshListView) findViewById(R.id.advantages_comment_list);
		this.shortcomingsList = (PullToRefreshListView) findViewById(R.id.shortcomings_comment_list);
        compositeList.initHeaderView();
        advantagesList.initHeaderView();
        shortcomingsList.initHeaderView();
        compositeList.initFooterView();
        advantagesList.initFooterView();
        shortcomingsList.initFooterView();
        compositeList.setLoadMoreEnabled(true);
        advantagesList.setLoadMoreEnabled(true);
        shortcomingsList.setLoadMoreEnabled(true);
        // This header holds the tag text and the related-comment count. It is added only to the
        // advantages and shortcomings lists, and handleResult rewrites it whenever either of those
        // tabs gets a page.
        View header = LayoutInflater.from(this).inflate(R.layout.user_comments_list_header, null);
        this.commentTags = (TextView) header.findViewById(R.id.comment_tags);
        this.relatedCountText = (TextView) header.findViewById(R.id.related_comments_count);

        // The same filter bar goes into all three lists as a non-selectable header, so tapping it
        // never counts as an item click.
        this.compositeList.addHeaderView(this.filterBar, null, false);
        this.advantagesList.addHeaderView(this.filterBar, null, false);
        this.shortcomingsList.addHeaderView(this.filterBar, null, false);
        this.advantagesList.addHeaderView(header, null, false);
        this.shortcomingsList.addHeaderView(header, null, false);

		this.compositeList.setAdapter(compositeAdapter);
		this.advantagesList.setAdapter(advantagesAdapter);
		this.shortcomingsList.setAdapter(shortcomingsAdapter);
		this.compositeList.setOnListLoadListener(new UserCommentsCompositeLoadListener(this));
		this.advantagesList.setOnListLoadListener(new UserCommentsAdvantagesLoadListener(this));
        this.shortcomingsList.setOnListLoadListener(new UserCommentsShortcomingsLoadListener(this));


		// Request first page data
		loadCompositeComments();
	}

    /**
     * This must run before requestNextPage: the request records currentPage and requestRound at
     * send time, so a reset made later would be reported with stale values.
     */
    private void resetAdapter(ArrayAdapter adapter) {
        this.currentPage = 0;
        adapter.clear();
        reachedEnd = false;
        requestRound++;
    }

    /**
     * Each load method follows the same sequence. It logs a tab event carrying the keyword and
     * sort order, sets currentFilter before any result can come back, resets the paging and the
     * list end state, then sends the first request.
     */
    final void loadCompositeComments() {
        com.baidu.mobstat.StatService.onEvent(this, "cmt_zonghe", "fc_id1: " + searchParams.getKeyword()
                + "; cluster_title: " + searchParams.getSortOrder());
        currentFilter = ReviewType.COMPOSITE;
        showLoadingState();
        resetAdapter(compositeAdapter);
        compositeList.setAllLoaded(false);
        requestNextPage();
    }

    final void loadAdvantagesComments() {
        com.baidu.mobstat.StatService.onEvent(this, "cmt_advantage", "fc_id1: " + searchParams.getKeyword()
                + "; cluster_title: " + searchParams.getSortOrder());
        currentFilter = ReviewType.ADVANTAGES;
        showLoadingState();
        resetAdapter(advantagesAdapter);
        advantagesList.setAllLoaded(false);
        requestNextPage();
    }

    final void loadShortcomingsComments() {
        com.baidu.mobstat.StatService.onEvent(this, "cmt_disadvantage", "fc_id1: " + searchParams.getKeyword()
                + "; cluster_title: " + searchParams.getSortOrder());
        currentFilter = ReviewType.SHORTCOMINGS;
        showLoadingState();
        resetAdapter(shortcomingsAdapter);
        shortcomingsList.setAllLoaded(false);
        requestNextPage();
    }

	@Override
	public final void handleIntent(Intent intent) {
	}

	@Override
	public final void handleMessage(Message msg) {
		// Serves a request whose what is 100 and arg1 is 1001. obj holds the start index computed
		// by requestNextPage. searchList returns the page synchronously, and a null return is
		// passed on as it is.
		if (msg.what == 100
				&& msg.arg1 == 1001) {
			this.searchParams.setStartIndex(((Integer) msg.obj).intValue());
			UserCommentsResult data = this.dataService.searchList(this.searchParams);

			Message resultMsg = helper.obtainResponse();
			resultMsg.arg1 = 2001;
			// Echoes the request's round so that handleResult can drop pages that belong to an
			// earlier tab switch.
			resultMsg.arg2 = msg.arg2;
			resultMsg.obj = data;
			helper.sendResponse(resultMsg);
		}
	}

    /**
     * The start index is computed before the page counter advances. With a page size of 10, the
     * first call asks for index 0 and leaves currentPage at 1, and the second asks for index 10.
     * Once reachedEnd is set, the counter stops moving, so a further request asks again for the
     * last start index.
     */
    final void requestNextPage() {
        Message m = helper.obtainRequest();
        m.arg1 = 1001;
        m.arg2 = requestRound;
        m.obj = Integer.valueOf(this.currentPage * searchParams.getPageSize());
        if (!reachedEnd) {
            this.currentPage += 1;
        }
        helper.sendRequest(m);
    }

    @SuppressWarnings("unchecked")
    @Override
	public final void handleResult(Message msg) {

		// Results whose arg2 differs from requestRound were sent before the last tab switch and
		// are ignored.
		if (msg.what == 200
				&& msg.arg1 == 2001 && msg.arg2 == requestRound) {
			UserCommentsResult data = (UserCommentsResult) msg.obj;
            // A null or empty result shows the empty view only on the first page (currentPage is 1
            // after the first request). An empty later page ends the tab's load-more and marks its
            // list fully loaded; a failed one ends the load-more and steps the page back, so the
            // next tap asks for the same page again.
            if (data == null || data.getCommentItems().size() == 0) {
                if (currentPage == 1) {
                    this.compositeList.setVisibility(View.GONE);
                    this.advantagesList.setVisibility(View.GONE);
                    this.shortcomingsList.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    this.noCommentsView.setVisibility(View.VISIBLE);
                    titleBar.setTitle(R.string.user_comments_title_label);
                } else {
                    PullToRefreshListView list = currentFilter == ReviewType.ADVANTAGES ? advantagesList
                            : currentFilter == ReviewType.SHORTCOMINGS ? shortcomingsList : compositeList;
                    list.stopLoadMore();
                    list.setAllLoaded(data != null);
                    if (data == null) {
                        currentPage -= 1;
                    }
                }
            } else {
				// Each tab appends the page to its own adapter. A page shorter than the page size
				// ends that tab: with a page size of 10, a page of 7 items sets reachedEnd and
				// marks the list fully loaded.
				switch (currentFilter) {
					case COMPOSITE:
						for (CommentItem item : (List<CommentItem>) data.getCommentItems()) {
							compositeAdapter.addComment(item);
						}
						if (data.getCommentItems().size() < searchParams.getPageSize()) {
							reachedEnd = true;
							compositeList.setAllLoaded(true);
						}
						break;
					case ADVANTAGES:
						// Joins the keys of the good-tag statistics, each followed by a tab
						// character. The values of the map are not shown.
						StringBuilder builder = new StringBuilder();
						Iterator<String> keys = data.getGoodTagStatistics().keySet().iterator();
						while (keys.hasNext()) {
							builder.append(keys.next()).append("\t");
						}
						this.commentTags.setText(builder);
                        // Fills the count placeholder in related_comments_count with the result's
                        // total comment count, not with the size of this page.
                        this.relatedCountText.setText(String.format(getResources().getString(R.string.related_comments_count), data.getCommentCount()));
						for (CommentItem item : (List<CommentItem>) data.getCommentItems()) {
							advantagesAdapter.add(item);
						}
						if (data.getCommentItems().size() < searchParams.getPageSize()) {
							reachedEnd = true;
							advantagesList.setAllLoaded(true);
						}
						break;
					case SHORTCOMINGS:
						// This reuses the builder and iterator variables from the advantages case,
						// this time over the bad-tag statistics. Both cases write into the shared
						// header.
						builder = new StringBuilder();
						keys = data.getBadTagStatistics().keySet().iterator();
						while (keys.hasNext()) {
							builder.append(keys.next()).append("\t");
						}
						this.commentTags.setText(builder);
                        this.relatedCountText.setText(String.format(getResources().getString(R.string.related_comments_count), data.getCommentCount()));
						for (CommentItem item : (List<CommentItem>) data.getCommentItems()) {
							shortcomingsAdapter.add(item);
						}
						if (data.getCommentItems().size() < searchParams.getPageSize()) {
							reachedEnd = true;
							shortcomingsList.setAllLoaded(true);
						}
						break;
				}
				// Once a non-empty page arrives, the loading and empty views are hidden. Only the
				// current tab's list stays visible, with its refresh and load-more indicators
				// stopped.
				titleBar.setTitle(R.string.user_comments_title_label);

				loadingView.setVisibility(View.GONE);
				this.noCommentsView.setVisibility(View.GONE);
                switch (currentFilter) {
                    case COMPOSITE:
                        compositeList.stopRefresh();
                        compositeList.stopLoadMore();
                        this.compositeList.setVisibility(View.VISIBLE);
                        this.advantagesList.setVisibility(View.GONE);
                        this.shortcomingsList.setVisibility(View.GONE);
                        break;
                    case ADVANTAGES:
                        advantagesList.stopRefresh();
                        advantagesList.stopLoadMore();
                        this.advantagesList.setVisibility(View.VISIBLE);
                        this.compositeList.setVisibility(View.GONE);
                        this.shortcomingsList.setVisibility(View.GONE);
                        break;
                    case SHORTCOMINGS:
                        shortcomingsList.stopRefresh();
                        shortcomingsList.stopLoadMore();
                        this.shortcomingsList.setVisibility(View.VISIBLE);
                        this.compositeList.setVisibility(View.GONE);
                        this.advantagesList.setVisibility(View.GONE);
                        break;
                    default:
                        compositeList.stopRefresh();
                        compositeList.stopLoadMore();
                        this.compositeList.setVisibility(View.VISIBLE);
                        this.advantagesList.setVisibility(View.GONE);
                        this.shortcomingsList.setVisibility(View.GONE);
                }
			}
		}
	}

	@Override
	public final void handleError(Message msg) {
	}
}
