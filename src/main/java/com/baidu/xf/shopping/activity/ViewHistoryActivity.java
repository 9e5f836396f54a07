/*
 * Shows the browsing history kept by HistoryItemStore as a paged list, with an edit mode for
 * deleting entries. Request 1001 rebuilds page 1, and request 1002 builds the page after
 * pageIndex. handleMessage wraps each stored Product in a SelectableItem and posts result 2001 or
 * 2002. handleResult then replaces the adapter's items with the new page or appends to them.
 * buildPageItems records totalCount, which handleResult compares with the list size to decide when
 * the list is fully loaded. In adapter mode 1, item clicks toggle selection; otherwise they open
 * details or ask for confirmation first.
 */
package com.baidu.xf.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.android.benben.util.NetworkUtil;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.adapter.SelectableItem;
import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.service.HistoryItemStore;
import com.baidu.xf.shopping.service.impl.HistoryItemStoreImpl;
import com.baidu.xf.shopping.ui.confirm.ConfirmDialog;
import com.baidu.xf.shopping.ui.titlebar.TitleBar;
import com.baidu.xf.shopping.util.PagedList;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史浏览页面
 * */
public class ViewHistoryActivity extends ProductListActivity {
	TitleBar titleBar;
	private RelativeLayout loadingView;
	private LinearLayout listContainer;
	private RelativeLayout noResultView;
	private LayoutInflater inflater;
	private View headerView;
	HistoryItemStore historyService;
	SelectableItem selectedItem;
	LinearLayout deleteBar;
	Button deleteButton;
	private int pageCount;
	/**
	 * The stored item count from the last page read. This is the total across all pages, not the
	 * size of one page.
	 */
	private int totalCount;
	ConfirmDialog confirmDialog;

	/**
	 * Shows the loading view while a page is requested; handleResult shows the list once items
	 * arrive.
	 */
	final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(ListView.GONE);
		noResultView.setVisibility(View.GONE);
		deleteBar.setVisibility(View.GONE);
		titleBar.getRightButton().setVisibility(View.VISIBLE);

	}

	/**
	 * Also hides the right title button, since an empty history offers nothing to edit.
	 */
	final void showEmptyView() {
		loadingView.setVisibility(LinearLayout.GONE);
		listView.setVisibility(ListView.GONE);
		noResultView.setVisibility(RelativeLayout.VISIBLE);
		deleteBar.setVisibility(View.GONE);
		titleBar.getRightButton().setVisibility(View.INVISIBLE);
	}

	/**
	 * No page number is sent; handleMessage resets pageIndex to 1 when it serves this request.
	 */
	final void requestFirstPage() {
		Message firstPageRequest = this.helper.obtainRequest();
		firstPageRequest.arg1 = 1001;
		this.helper.sendRequest(firstPageRequest);
	}

	@Override
	protected final void initListView(View customHeaderView) {
		super.initListView(customHeaderView);
		// Set after the superclass init, so paging for this activity counts from page 1.
		this.pageIndex = 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.view_history);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.headerView = inflater.inflate(
				R.layout.product_list_header_totalcount, null);
		historyService = new HistoryItemStoreImpl(this);
		this.noResultView = (RelativeLayout) findViewById(R.id.product_noresult_view);
		this.loadingView = (RelativeLayout) findViewById(R.id.product_loading_view);
		this.listContainer = (LinearLayout) findViewById(R.id.listViewCon);
		this.deleteBar = (LinearLayout) findViewById(R.id.deleteBtnCon);
		this.deleteButton = (Button) findViewById(R.id.deleteBtn);
		this.deleteButton.setOnClickListener(new HistoryDeleteOneClickListener(this));
		// Add custom title
		titleBar = new TitleBar(this);
		titleBar.init();
		titleBar.setTitle(R.string.view_history_title_label);
		titleBar.getRightButton().setVisibility(View.VISIBLE);
		titleBar.getRightButton().setBackgroundResource(R.drawable.shopping_title_btn_right_no_icon);
		titleBar.showRightButton("编辑");
		titleBar.getLeftButton().setVisibility(View.VISIBLE);
		titleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);
		titleBar.setRightCallback(new HistoryEditToggleHandler(this));
		titleBar.setLeftCallback(new HistoryDeleteAllHandler(this));
		initListView(null);

		// Start at first page
		showLoading();
		requestFirstPage();
	}

	public final void handleItemClick(View view, int position) {
		// Positions are shifted by one; clamp to the first item
		int targetPosition = position - 1;
		if (targetPosition == -1) {
			targetPosition = 0;
		}
		this.selectedItem = (SelectableItem) adapter.getItem(targetPosition);
        // Mode 1 is selection mode. The tap flips the item's flag and its checkbox view together.
        // Then every item is recounted to label the delete button: with 2 items selected, the
        // label shows the count 2 in parentheses after the delete text.
        if (adapter.getMode() == 1) {
            ImageView checkbox = (ImageView) view.findViewById(R.id.checkbox);
            if (selectedItem.isSelected()) {
                selectedItem.setSelected(false);
                checkbox.setSelected(false);
            } else {
                selectedItem.setSelected(true);
                checkbox.setSelected(true);
            }
            int selectCount = countSelected();
            if (selectCount == 0) {
                this.deleteButton.setText("删除");
            } else {
                this.deleteButton.setText("删除" + "(" + selectCount + ")");
            }
        } else {
            // Items marked corp, or with a non-empty mobile URL, open directly when the network is
            // up. Without a network, a toast is shown and the no-network screen starts with from
            // set to 3.
            if (selectedItem.isCorp()
                    || (selectedItem.getMobileUrl() != null && !"".equals(selectedItem.getMobileUrl()))) {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    openDetails(this.selectedItem);
                } else {
                    Toast.makeText(this, R.string.none_networks, Toast.LENGTH_SHORT)
                            .show();
                    Intent none = new Intent("xf.shopping.intent.NONENETWORKS");
                    none.putExtra("from", 3);
                    startActivity(none);
                }
            } else {
                // All other items go through a single reused ConfirmDialog; its listener is
                // replaced on each click.
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(this);
                }
                confirmDialog.setMessage(R.string.confirm_view_details);
                confirmDialog.setListener(new HistoryViewDetailsConfirmListener(
                        this));
                confirmDialog.show();
            }
        }
	}

	/**
	 * Copies every display field into the intent. Source 1 opens the native details screen and
	 * source 2 the web details screen; any other source value starts nothing.
	 */
	public final void openDetails(SelectableItem item) {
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
		intent.putExtra("goodsType", item.getGoodsType());
		if (item.getSource() == 1) {
			intent.setAction("xf.shopping.intent.VIEWDETAILS");
			startActivity(intent);
		} else if (item.getSource() == 2) {
			intent.setAction("xf.shopping.intent.WEBDETAILS");
			startActivity(intent);
		}
	}

	/**
	 * Removes each selected item's data id from the store, then logs how many were removed. The
	 * adapter itself is not changed here, and the visible list is refreshed by reloading the first
	 * page.
	 */
	final void deleteSelectedItems() {
		int deleted = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			SelectableItem item = (SelectableItem) adapter.getItem(i);
			if (item.isSelected()) {
				historyService.remove(item.getDataId());
				deleted++;
			}
		}
		com.baidu.mobstat.StatService.onEvent(this, "favo_delnum", "" + deleted);
		Toast.makeText(this, R.string.delete_success, Toast.LENGTH_SHORT).show();
		adapter.setMode(0);
		if (adapter.getCount() <= 0) {
			showEmptyView();
		} else {
			showLoading();
			requestFirstPage();
			adapter.setMode(0);
			titleBar.showRightButton("编辑");
			titleBar.getLeftButton().setVisibility(View.INVISIBLE);
			deleteBar.setVisibility(View.GONE);
		}
	}

	/**
	 * After the store is cleared, the reload returns an empty first page, and handleResult
	 * switches to the empty view.
	 */
	final void clearAllHistory() {
		historyService.clear();
		Toast.makeText(this, R.string.delete_success, Toast.LENGTH_SHORT).show();
		showLoading();
		requestFirstPage();
		adapter.setMode(0);
		titleBar.showRightButton("编辑");
		titleBar.getLeftButton().setVisibility(View.INVISIBLE);
		deleteBar.setVisibility(View.GONE);
	}

	public final int countSelected() {
		int count = 0;
		SelectableItem tmpItem = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			tmpItem = (SelectableItem) adapter.getItem(i);
			if (tmpItem.isSelected()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public final void handleIntent(Intent intent) {
	}

	@Override
	public final void handleMessage(Message msg) {
		// The two request codes are checked separately: 1001 restarts at page 1, while 1002
		// advances pageIndex before reading, so each load-more reads the page after the last one
		// requested.
		if (msg.what == 100
				&& msg.arg1 == 1001) {
			this.pageIndex = 1;
			List<SelectableItem> items = buildPageItems(pageIndex);
			Message resultMsg = helper.obtainResponse();
			resultMsg.arg1 = 2001;
			resultMsg.obj = items;
			helper.sendResponse(resultMsg);
		}
		if (msg.what == 100
				&& msg.arg1 == 1002) {
			this.pageIndex += 1;
			List<SelectableItem> items = buildPageItems(pageIndex);
			Message resultMsg = helper.obtainResponse();
			resultMsg.arg1 = 2002;
			resultMsg.obj = items;
			helper.sendResponse(resultMsg);
		}

	}

	@SuppressWarnings("unchecked")
	private List<SelectableItem> buildPageItems(int targetPage) {
		List<SelectableItem> result = new ArrayList<SelectableItem>();

		PagedList pagedProducts = historyService.getPage(targetPage);
		// handleResult compares the adapter size with totalCount to detect the end.
		this.pageCount = pagedProducts.getPageCount();
		this.totalCount = pagedProducts.getItemCount();

		if (targetPage <= pagedProducts.getPageCount()) {
			List<Product> products = (List<Product>) pagedProducts.getItems();
			for (Product p : products) {
				result.add(new SelectableItem(p, (byte) 0));
			}
		}
		return result;
	}

	/**
	 * Requests the next page (1002), while loadData reloads the first page.
	 */
	@Override
	public final void loadNextPage() {
		Message loadRequest = helper.obtainRequest();
		loadRequest.arg1 = 1002;
		helper.sendRequest(loadRequest);
	}

	@Override
    public final void loadData() {
		// Logs a statistics event and reloads the first page.
		com.baidu.mobstat.StatService.onEvent(this, "loadmore_his", "loadmore_his");
		requestFirstPage();
	}

    @SuppressWarnings("unchecked")
	@Override
	public final void handleResult(Message msg) {
		super.handleResult(msg);
		// If the first page returned no items, the history list is empty;
		// otherwise the activity displays the list.
		if (msg.what == 200
				&& msg.arg1 == 2001) {
			List<SelectableItem> items = (List<SelectableItem>) msg.obj;
			// With no items at all, load-more is turned off as well, so the list cannot request
			// further pages.
			if (items == null || items.size() == 0) {
				// The history list contains no items, show empty view
				showEmptyView();
				listView.setLoadMoreEnabled(false);
			} else {
				loadingView.setVisibility(LinearLayout.GONE);
				listView.setVisibility(ListView.VISIBLE);
				noResultView.setVisibility(RelativeLayout.GONE);
				// A reload keeps edit mode. The delete bar stays visible and its label drops the
				// count, because the adapter is refilled below.
				if (adapter.getMode() != 1) {
					deleteBar.setVisibility(View.GONE);
				} else {
					deleteBar.setVisibility(View.VISIBLE);
					this.deleteButton.setText("删除");
				}
				titleBar.getRightButton().setVisibility(View.VISIBLE);
				// Clearing first makes a 2001 result replace the list rather than append to it.
				adapter.clear();
				for (SelectableItem item : items) {
					adapter.addItem(item);
				}
				this.listView.setSelection(0);
				// A first page with fewer than 10 items, or with every stored item, marks the list
				// fully loaded.
				if (items.size() < 10 || items.size() == this.totalCount) {
					listView.setAllLoaded(true);
				} else {
					listView.setAllLoaded(false);
				}
				listView.setLoadMoreEnabled(true);
				super.stopRefreshing();
			}
		}
		if (msg.what == 200
				&& msg.arg1 == 2002) {
			List<SelectableItem> items = (List<SelectableItem>) msg.obj;
			// Appends a load-more page. With 25 stored items, the list is marked fully loaded once
			// the adapter reaches 25, and the inherited isLoading flag is set at the same time. An
			// empty page changes nothing except stopping the refresh indicator.
			if (items != null && items.size() > 0) {
				for (SelectableItem item : items) {
					adapter.addItem(item);
				}

				listView.setAllLoaded( false);

				if (adapter.getCount() == this.totalCount) {
					isLoading = true;
					listView.setAllLoaded( true);
				} else {
					listView.setAllLoaded( false);
				}
			}
			super.stopRefreshing();
		}
	}

	@Override
	public final void stopRefreshing() {
		super.stopRefreshing();
	}

}
