/*
 * Shows the stored favorites as a paged list and supports selecting and deleting them.
 * requestFavorites sends request 1001. handleMessage then loads page 1 from FavoriteItemStore,
 * wraps each Product in a SelectableItem and answers with 2001. loadNextPage sends 1002, which
 * advances pageIndex and answers with 2002. handleResult replaces the rows for 2001 and appends
 * them for 2002. loadFavorites sets totalCount and totalPages as a side effect, and handleResult
 * reads them for the header label and the end-of-list check. Adapter mode 1 is edit mode: clicks
 * toggle selection, and the delete bar is shown.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.benben.util.NetworkUtil;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.adapter.SelectableItem;
import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.service.FavoriteItemStore;
import com.baidu.xf.shopping.service.impl.FavoriteItemStoreImpl;
import com.baidu.xf.shopping.ui.confirm.ConfirmDialog;
import com.baidu.xf.shopping.ui.titlebar.TitleBar;
import com.baidu.xf.shopping.util.PagedList;

import java.util.ArrayList;
import java.util.List;

public class MyFavoritesActivity extends ProductListActivity {

    FavoriteItemStore  favoritesService;

    /**
     * Set from the store on every page load, and compared with the adapter's row count to detect
     * that the last page has arrived.
     */
    private int     totalCount;                                        // 总收藏条数

    private int     totalPages;                                        // 总页数

    private View    headerView;

    TitleBar        favTitleBar;

    LinearLayout    deleteBarContainer;

    Button          deleteButton;

    SelectableItem  selectedItem;

    private RelativeLayout noResultView;

    private RelativeLayout loadingView;

    private LayoutInflater inflater;

    private LinearLayout   listContainer;

    ConfirmDialog          confirmDialog;

    /**
     * Fetches one page, updates totalCount and totalPages, and wraps each product. An index past
     * the page count gives an empty list; for example, with 3 pages, pageIdx 4 returns no items.
     */
    private List loadFavorites(int pageIdx) {
        List result = new ArrayList();
        PagedList list = favoritesService.getPage(pageIdx);
        totalPages = list.getPageCount();
        totalCount = list.getItemCount();
        if (pageIdx <= list.getPageCount()) {
            for (Product product : (List<Product>) list.getItems()) {
                SelectableItem item = new SelectableItem(product, (byte) 0);
                result.add(item);
            }
        }
        return result;
    }

    // 删除选中的收藏，然后重新加载或显示空结果
    static void deleteSelectedFavorites(MyFavoritesActivity activity) {
        // Removes every selected row from the store and counts them. The count goes to the stat
        // event as a string, so deleting 3 sends "3".
        int deletedCount = 0;
        for (int row = 0; row < activity.adapter.getCount(); row++) {
            SelectableItem item = (SelectableItem) activity.adapter.getItem(row);
            if (item.isSelected()) {
                activity.favoritesService.remove(item.getDataId());
                deletedCount++;
            }
        }
        com.baidu.mobstat.StatService.onEvent(activity, "favo_delnum", "" + deletedCount);
        Toast.makeText(activity, R.string.delete_success, Toast.LENGTH_SHORT).show();
        activity.adapter.setMode(0);
        // An adapter with no rows goes straight to the empty view. Otherwise the list reloads from
        // page 1 through request 1001 and leaves edit mode: the title shows "编辑", the left button
        // is hidden and the delete bar is gone.
        if (activity.adapter.getCount() <= 0) {
            activity.showNoResult();
        } else {
            activity.showLoading();
            activity.requestFavorites();
            activity.adapter.setMode(0);
            activity.favTitleBar.showRightButton("编辑");
            activity.favTitleBar.getLeftButton().setVisibility(View.INVISIBLE);
            activity.deleteBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list, the empty view and the delete bar, but keeps the right title button visible.
     */
    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        deleteBarContainer.setVisibility(View.GONE);
        favTitleBar.getRightButton().setVisibility(View.VISIBLE);
    }

    // 清空全部收藏后重新加载
    static void deleteAllFavorites(MyFavoritesActivity activity) {
        // After the store is cleared, the reload answers with an empty 2001 list, and handleResult
        // then switches to the empty view.
        activity.favoritesService.clear();
        Toast.makeText(activity, R.string.delete_success, Toast.LENGTH_SHORT).show();
        activity.showLoading();
        activity.requestFavorites();
        activity.adapter.setMode(0);
        activity.favTitleBar.showRightButton("编辑");
        activity.favTitleBar.getLeftButton().setVisibility(View.INVISIBLE);
        activity.deleteBarContainer.setVisibility(View.GONE);
    }

    /**
     * The right title button is hidden because there is nothing to edit.
     */
    final void showNoResult() {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
        deleteBarContainer.setVisibility(View.GONE);
        favTitleBar.getRightButton().setVisibility(View.INVISIBLE);
    }

    /**
     * Request 1001 always restarts at page 1 in handleMessage, so this call acts as a full reload.
     */
    final void requestFavorites() {
        Message msg = helper.obtainRequest();
        msg.arg1 = 1001;
        helper.sendRequest(msg);
    }

    /**
     * Scans every adapter row on each call; handleItemClick uses the result to label the delete
     * button.
     */
    public final int countSelected() {
        int selectedCount = 0;
        for (int row = 0; row < adapter.getCount(); row++) {
            if (((SelectableItem) adapter.getItem(row)).isSelected()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 100 && msg.arg1 == 1001) {
            // pageIndex is reset here so that the next 1002 request fetches page 2.
            pageIndex = 1;
            List items = loadFavorites(pageIndex);
            Message returnMsg = helper.obtainResponse();
            returnMsg.arg1 = 2001;
            returnMsg.obj = items;
            helper.sendResponse(returnMsg);
        }
        if (msg.what == 100 && msg.arg1 == 1002) {
            // The index is advanced before loading, so after a first load at 1 this fetches page
            // 2.
            pageIndex++;
            List items = loadFavorites(pageIndex);
            Message returnMsg = helper.obtainResponse();
            returnMsg.arg1 = 2002;
            returnMsg.obj = items;
            helper.sendResponse(returnMsg);
        }
    }

    @Override
    protected final void initListView(View view) {
        super.initListView(view);
        // After the base class sets up the list with the header, paging restarts at page 1.
        pageIndex = 1;
    }

    @Override
    public final void handleItemClick(View view, int position) {
        // The clicked position is shifted by 2 to get the adapter row, and -1 is clamped to 0. For
        // example, position 5 gives row 3, and position 1 gives row 0.
        position = position - 2;
        if (position == -1)
            position = 0;
        selectedItem = (SelectableItem) adapter.getItem(position);
        // In edit mode a click flips both the item's flag and the row's checkbox view, so the two
        // stay in step.
        if (adapter.getMode() == 1) {
            ImageView checkbox = (ImageView) view.findViewById(R.id.checkbox);
            if (selectedItem.isSelected()) {
                selectedItem.setSelected(false);
                checkbox.setSelected(false);
            } else {
                selectedItem.setSelected(true);
                checkbox.setSelected(true);
            }
            // The button shows the live selection count: with 3 selected it reads "删除(3)", and
            // with none it reads "删除".
            int selectedCount = countSelected();
            if (selectedCount == 0) {
                deleteButton.setText("删除");
            } else {
                deleteButton.setText("删除(" + selectedCount + ")");
            }
        } else if (selectedItem.isCorp() || (selectedItem.getMobileUrl() != null && !"".equals(selectedItem.getMobileUrl()) )) {
            if (NetworkUtil.isNetworkAvailable(this)) {
            	openDetails(selectedItem);
            } else {
            	Toast.makeText(this, R.string.none_networks,Toast.LENGTH_SHORT ).show();
            	Intent intent = new Intent("xf.shopping.intent.NONENETWORKS");
            	intent.putExtra("from", 2);
            	startActivity(intent);
            }
            
        } else {
            // The confirm dialog is built once and reused; its message and listener are set again
            // before each show.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(this);
            }
            confirmDialog.setMessage(R.string.confirm_view_details);
            confirmDialog.setListener(new FavoriteViewDetailsConfirmListener(this));
            confirmDialog.show();
        }
    }

    /**
     * Copies the item's fields into extras. The source picks the target: 1 uses the view-details
     * action, 2 uses the web-details action, and any other value starts no activity.
     */
    public final void openDetails(SelectableItem selectedItem) {
        Intent intent = new Intent("xf.shopping.intent.VIEWDETAILS");
        intent.putExtra("dataId", selectedItem.getDataId());
        intent.putExtra("title", selectedItem.getTitle());
        intent.putExtra("description", selectedItem.getDescription());
        intent.putExtra("imagePath", selectedItem.getImagePath());
        intent.putExtra("price", selectedItem.getPrice());
        intent.putExtra("seller", selectedItem.getSeller());
        intent.putExtra("commentCount", selectedItem.getCommentCount());
        intent.putExtra("isCorp", selectedItem.isCorp());
        intent.putExtra("resultJSON", selectedItem.getResultJson());
        intent.putExtra("query", selectedItem.getQuery());
        intent.putExtra("from", 1);
        intent.putExtra("url", selectedItem.getUrl());
        intent.putExtra("mobileURL", selectedItem.getMobileUrl());
        // 添加信息
        intent.putExtra("goodsType", selectedItem.getGoodsType());
        if (selectedItem.getSource() == 1) {
            intent.setAction("xf.shopping.intent.VIEWDETAILS");
            startActivity(intent);
        } else if (selectedItem.getSource() == 2) {
            intent.setAction("xf.shopping.intent.WEBDETAILS");
            startActivity(intent);
        }

    }

    @Override
    public final void loadData() {
        requestFavorites();
    }

    @Override
    public final void handleResult(Message msg) {
        // The base class handles the result first; the 2001 and 2002 branches below only update
        // this screen.
        super.handleResult(msg);
        if (msg.what == 200 && msg.arg1 == 2001) {
            List items = (List) msg.obj;
            // An empty first page shows the empty view and turns off load-more.
            if (items == null || items.size() == 0) {
                showNoResult();
                listView.setLoadMoreEnabled(false);
            } else {
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                TextView totalCountLabel = (TextView) headerView.findViewById(R.id.total_count);
                totalCountLabel.setText("共收藏" + totalCount + "件商品");
                noResultView.setVisibility(View.GONE);

                // The delete bar appears only in mode 1, and its label is reset to "删除" without a
                // count because the rows are rebuilt.
                if (adapter.getMode() != 1) {
                    deleteBarContainer.setVisibility(View.GONE);
                } else {
                    deleteBarContainer.setVisibility(View.VISIBLE);
                    deleteButton.setText("删除");
                }
                favTitleBar.getRightButton().setVisibility(View.VISIBLE);

                // Clearing before adding makes 2001 a full replacement rather than an append.
                adapter.clear();
                for (SelectableItem item : (List<SelectableItem>) items) {
                    adapter.addItem(item);
                }
                listView.setSelection(0);
                // A first page with fewer than 10 items counts as the last one. For example, 7
                // items sets all-loaded, and 10 items leaves paging on.
                if (items.size() < 10) {
                    listView.setAllLoaded(true);
                } else {
                    listView.setAllLoaded(false);
                }
                listView.setLoadMoreEnabled(true);
                super.stopRefreshing();
            }
        }

        // Rows from the next page are appended. Paging ends once the row count equals totalCount;
        // with 25 favorites, pages of 10, 10 and 5 reach 25 and set all-loaded and isLoading.
        if (msg.what == 200 && msg.arg1 == 2002) {
            List items = (List) msg.obj;
            if (items != null && items.size() > 0) {
                for (SelectableItem item : (List<SelectableItem>) items) {
                    adapter.addItem(item);
                }
                listView.setAllLoaded(false);
                if (adapter.getCount() == totalCount) {
                    isLoading = true;
                    listView.setAllLoaded(true);
                } else {
                    listView.setAllLoaded(false);
                }
            }
            // Refreshing stops even when the page comes back empty, so the load indicator always
            // clears.
            super.stopRefreshing();
        }
    }

    @Override
    public final void loadNextPage() {
    	// A stat event is recorded before request 1002 is sent for the next page.
    	com.baidu.mobstat.StatService.onEvent(this, "loadmore_favo", "loadmore_favo");
        Message msg = helper.obtainRequest();
        msg.arg1 = 1002;
        helper.sendRequest(msg);
    }

    @Override
    public final void stopRefreshing() {
        super.stopRefreshing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.my_favorites);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent and passed to initListView; handleResult later
        // writes the total count into its label.
        headerView = inflater.inflate(R.layout.product_list_header_totalcount, null);

        // The store must exist before the first request is handled, because loadFavorites reads
        // it.
        favoritesService = new FavoriteItemStoreImpl(this);

        noResultView = (RelativeLayout) findViewById(R.id.product_noresult_view);
        loadingView = (RelativeLayout) findViewById(R.id.product_loading_view);
        listContainer = (LinearLayout) findViewById(R.id.listViewCon);
        deleteBarContainer = (LinearLayout) findViewById(R.id.deleteBtnCon);
        deleteButton = (Button) findViewById(R.id.deleteBtn);
        deleteButton.setOnClickListener(new FavoriteDeleteOneClickListener(this));
        favTitleBar = new TitleBar(this);
        favTitleBar.init();
        favTitleBar.setTitle(R.string.my_favorites_title_label);
        favTitleBar.getRightButton().setVisibility(View.VISIBLE);
        favTitleBar.getRightButton().setBackgroundResource(R.drawable.shopping_title_btn_right_no_icon);
        favTitleBar.showRightButton("编辑");
        favTitleBar.getLeftButton().setVisibility(View.VISIBLE);
        favTitleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);
        // The right callback is FavoriteEditToggleHandler and the left is
        // FavoriteDeleteAllHandler; both receive this activity.
        favTitleBar.setRightCallback(new FavoriteEditToggleHandler(this));
        favTitleBar.setLeftCallback(new FavoriteDeleteAllHandler(this));

        // initListView must run before showLoading, which hides listView.
        initListView(headerView);

        showLoading();

        // This first request fills the list through the 1001 and 2001 path; until then the loading
        // view stays shown.
        requestFavorites();

    }
}
