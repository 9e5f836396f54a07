/*
 * Builds the search filter side menu with four collapsible sections: category, brand, shop and
 * price. At most one section is open, tracked in panelIndex. createContentView inflates the
 * layout, wires this package's listener classes, which use the fields here directly, and fills the
 * summary rows from a SearchFilter built over the host's search parameters. Choices collect in
 * that SearchFilter and take effect only when ConfirmClickListener calls applyFilter.
 * Sub-categories load on demand: CateGroupExpandListener sends a request, handleBackgroundMessage
 * fetches the list, and handleUiMessage adds the children and expands the group.
 */
package com.baidu.xf.shopping.activity.filter;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.android.benben.log.AppLog;
import com.baidu.mobstat.StatService;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.activity.SearchResultMenuActivity;
import com.baidu.xf.shopping.adapter.FilterCateAdapter;
import com.baidu.xf.shopping.adapter.FilterChild;
import com.baidu.xf.shopping.adapter.FilterExpandableAdapter;
import com.baidu.xf.shopping.adapter.FilterGroup;
import com.baidu.xf.shopping.bean.Tag;
import com.baidu.xf.shopping.util.ListViewUtils;

import java.util.List;

/**
 * Listeners in this package hold this fragment and reach its package-private fields directly, so
 * renaming a field or making it private breaks them; the views, adapters, filterState and
 * menuActivity are all assigned in createContentView.
 */
public final class FilterMenuFragment extends BaseFilterFragment {
    FilterExpandableAdapter cateAdapter;
    ExpandableListView cateList;
    FilterCateAdapter brandAdapter;
    ListView brandList;
    TextView brandNoData;
    FilterCateAdapter shopAdapter;
    ListView shopList;
    TextView shopNoData;
    LinearLayout priceView;
    private ScrollView scrollView;
    /**
     * Pending filter choices, created in createContentView over the host's search parameters; the
     * listeners write to it and ConfirmClickListener applies it.
     */
    SearchFilter filterState;
    private LinearLayout cateTitleContainer;
    private ImageView cateSelectedMark;
    private ImageView cateViewMode;
    LinearLayout cateSelectedItemsContainer;
    TextView cateSelectedItems;
    private LinearLayout brandTitleContainer;
    private ImageView brandSelectedMark;
    private ImageView brandViewMode;
    private LinearLayout brandSelectedItemsContainer;
    private TextView brandSelectedItems;
    private LinearLayout shopTitleContainer;
    private ImageView shopSelectedMark;
    private ImageView shopViewMode;
    private LinearLayout shopSelectedItemsContainer;
    private TextView shopSelectedItems;
    private LinearLayout priceTitleContainer;
    private ImageView priceSelectedMark;
    private ImageView priceViewMode;
    LinearLayout priceSelectedItemsContainer;
    TextView priceSelectedItems;
    private View contentView;
    /**
     * Which section is open: 1 category, 2 brand, 3 shop, 4 price, 0 none. Only switchPanel and
     * closePanel set it, and the toggle listeners read it to choose between closing and switching.
     */
    int panelIndex = 0;
    /**
     * The host activity, cast in createContentView; the cancel, confirm and toggle listeners and
     * the background loader reach search parameters, the search service and the sliding menu
     * through it.
     */
    SearchResultMenuActivity menuActivity;

    /**
     * Joins the names of the selected brands with " | " and cuts the final 3-character separator,
     * so "A | B | " becomes "A | B". With nothing selected, the row is made INVISIBLE, keeping its
     * space, and its text cleared.
     */
    final void refreshBrandSummary() {
        String summary = "";
        // Reads the selected flags on the filter's brand Tags, which BrandItemClickListener flips.
        for (Tag brand : this.filterState.getBrands()) {
            if (brand.isSelected()) {
                summary = new StringBuilder(String.valueOf(summary)).append(brand.getName()).append(" | ").toString();
            }
        }
        if (!"".equals(summary)) {
            this.brandSelectedItemsContainer.setVisibility(View.VISIBLE);
            this.brandSelectedItems.setText(summary.substring(0, summary.length() - 3));
            return;
        }
        this.brandSelectedItemsContainer.setVisibility(View.INVISIBLE);
        this.brandSelectedItems.setText(summary);
    }

    /**
     * Builds the shop summary the same way refreshBrandSummary builds the brand one: with shops A
     * and C selected the text becomes "A | C", and with none selected the row is hidden but keeps
     * its space.
     */
    final void refreshShopSummary() {
        String summary = "";
        for (Tag shop : this.filterState.getShops()) {
            if (shop.isSelected()) {
                summary = new StringBuilder(String.valueOf(summary)).append(shop.getName()).append(" | ").toString();
            }
        }
        if (!"".equals(summary)) {
            this.shopSelectedItemsContainer.setVisibility(View.VISIBLE);
            this.shopSelectedItems.setText(summary.substring(0, summary.length() - 3));
            return;
        }
        this.shopSelectedItemsContainer.setVisibility(View.INVISIBLE);
        this.shopSelectedItems.setText(summary);
    }

    /**
     * Collapses the category panel. The list is GONE so it takes no space, while the marker is
     * INVISIBLE so the title row keeps its layout.
     */
    final void closeCateFilter() {
        // Logs a close event on every call, including the calls switchPanel makes for sections
        // that are already closed, so opening one section logs three close events.
        StatService.onEvent(this.activity, "filter_cate_close", "filter_cate_close");
        this.cateSelectedMark.setVisibility(View.INVISIBLE);
        this.cateViewMode.setImageResource(R.drawable.filter_spand_down);
        this.cateList.setVisibility(View.GONE);
    }

    /**
     * Also hides the no-data label, which BrandToggleClickListener shows when the brand list is
     * empty.
     */
    final void closeBrandFilter() {
        StatService.onEvent(this.activity, "filter_brand_close", "filter_brand_close");
        this.brandSelectedMark.setVisibility(View.INVISIBLE);
        this.brandViewMode.setImageResource(R.drawable.filter_spand_down);
        this.brandList.setVisibility(View.GONE);
        this.brandNoData.setVisibility(View.GONE);
    }

    /**
     * Same as closeBrandFilter for the shop section, including the no-data label.
     */
    final void closeShopFilter() {
        StatService.onEvent(this.activity, "filter_shop_close", "filter_shop_close");
        this.shopSelectedMark.setVisibility(View.INVISIBLE);
        this.shopViewMode.setImageResource(R.drawable.filter_spand_down);
        this.shopList.setVisibility(View.GONE);
        this.shopNoData.setVisibility(View.GONE);
    }

    final void closePriceFilter() {
        StatService.onEvent(this.activity, "filter_price_close", "filter_price_close");
        this.priceSelectedMark.setVisibility(View.INVISIBLE);
        this.priceViewMode.setImageResource(R.drawable.filter_spand_down);
        this.priceView.setVisibility(View.GONE);
    }

    // Closes the given panel and marks no panel as open.
    final void closePanel(int panel) {
        // panelIndex is reset first, so the next tap on any title takes the opening path; a number
        // outside 1 to 4 still resets it but closes nothing.
        this.panelIndex = 0;
        switch (panel) {
            case 1:
                closeCateFilter();
                return;
            case 2:
                closeBrandFilter();
                return;
            case 3:
                closeShopFilter();
                return;
            case 4:
                closePriceFilter();
                return;
            default:
                return;
        }
    }

    /**
     * Opens one section and closes the other three, recording it in panelIndex; 0 or any value
     * outside 1 to 4 closes all four, which createContentView uses to start collapsed.
     */
    void switchPanel(int panel) {
        this.panelIndex = panel;
        switch (panel) {
            case 1:
                StatService.onEvent(this.activity, "filter_cate_open", "filter_cate_open");
                this.scrollView.scrollTo(0, 0);
                this.cateSelectedMark.setVisibility(View.VISIBLE);
                this.cateViewMode.setImageResource(R.drawable.filter_spand_up);
                this.cateList.setVisibility(View.VISIBLE);
                closeBrandFilter();
                closeShopFilter();
                closePriceFilter();
                return;
            case 2:
                closeCateFilter();
                StatService.onEvent(this.activity, "filter_brand_open", "filter_brand_open");
                // Each section after the first scrolls to the category title's height times the
                // number of sections above it, using that one height for every row: with a 48 px
                // title, brand goes to 48, shop to 96 and price to 144.
                this.scrollView.scrollTo(0, this.cateTitleContainer.getHeight() * 1);
                this.brandSelectedMark.setVisibility(View.VISIBLE);
                this.brandViewMode.setImageResource(R.drawable.filter_spand_up);
                this.brandList.setVisibility(View.VISIBLE);
                closeShopFilter();
                closePriceFilter();
                return;
            case 3:
                closeCateFilter();
                closeBrandFilter();
                StatService.onEvent(this.activity, "filter_shop_open", "filter_shop_open");
                this.scrollView.scrollTo(0, this.cateTitleContainer.getHeight() * 2);
                this.shopSelectedMark.setVisibility(View.VISIBLE);
                this.shopViewMode.setImageResource(R.drawable.filter_spand_up);
                this.shopList.setVisibility(View.VISIBLE);
                closePriceFilter();
                return;
            case 4:
                closeCateFilter();
                closeBrandFilter();
                closeShopFilter();
                StatService.onEvent(this.activity, "filter_price_open", "filter_price_open");
                this.scrollView.scrollTo(0, this.cateTitleContainer.getHeight() * 3);
                this.priceSelectedMark.setVisibility(View.VISIBLE);
                this.priceViewMode.setImageResource(R.drawable.filter_spand_up);
                this.priceView.setVisibility(View.VISIBLE);
                return;
            default:
                closeCateFilter();
                closeBrandFilter();
                closeShopFilter();
                closePriceFilter();
                return;
        }
    }

    // Loads the sub-categories of a group off the UI thread and posts them back.
    @Override
    public final void handleBackgroundMessage(Message msg) {
        // Both checks must match. CateGroupExpandListener sets arg1 1001 on a message from
        // obtainRequest, and carries the group in obj.
        if (msg.what == 100 && msg.arg1 == 1001) {
            FilterGroup filterGroup = (FilterGroup) msg.obj;
            // The sub-categories are fetched through the host's search service for the group's own
            // Tag; the group travels with them in a ResultBundle so the UI side knows which group
            // receives them.
            List<Tag> subCategories = this.menuActivity.getSearchService().getCategoryResults(filterGroup.getCategory());
            ResultBundle result = new ResultBundle();
            result.items = subCategories;
            result.filter = filterGroup;
            // msg is reused for a fresh response message; handleUiMessage accepts it only with
            // what 200 and arg1 2001.
            msg = this.helper.obtainResponse();
            msg.arg1 = 2001;
            msg.obj = result;
            this.helper.sendResponse(msg);
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        // The host must be a SearchResultMenuActivity, or this cast throws ClassCastException;
        // every later step reads search parameters through it.
        this.menuActivity = (SearchResultMenuActivity) this.activity;
        AppLog.trace();
        // filterState has to exist before the summary rows below are filled, since they read
        // cate1, cate2, brands, shops and the price range from it.
        this.filterState = new SearchFilter(this, this.menuActivity.getSearchParams());
        this.contentView = inflater.inflate(R.layout.fragment_filter_menu, null);
        this.contentView.findViewById(R.id.rightLabel).setOnClickListener(new ConfirmClickListener(this));
        this.contentView.findViewById(R.id.leftLabel).setOnClickListener(new CancelClickListener(this));
        this.scrollView = (ScrollView) this.contentView.findViewById(R.id.fragment_filter_scrollview);

        this.cateTitleContainer = (LinearLayout) this.contentView.findViewById(R.id.cate_title_container);
        this.cateSelectedMark = (ImageView) this.contentView.findViewById(R.id.cate_selectedMark);
        this.cateViewMode = (ImageView) this.contentView.findViewById(R.id.cate_viewMode);
        this.cateSelectedItemsContainer = (LinearLayout) this.contentView.findViewById(R.id.cate_selected_items_container);
        this.cateSelectedItems = (TextView) this.contentView.findViewById(R.id.cate_selected_items);
        this.cateList = (ExpandableListView) this.contentView.findViewById(R.id.cate_list);
        // A null indicator removes the list's default expand arrow.
        this.cateList.setGroupIndicator(null);
        // All four category listeners share this adapter; its groups are filled later, when
        // CateToggleClickListener opens the section.
        this.cateAdapter = new FilterExpandableAdapter(this.activity);
        this.cateList.setAdapter(this.cateAdapter);
        this.cateList.setOnChildClickListener(new CateChildClickListener(this));
        this.cateList.setOnGroupClickListener(new CateGroupClickListener(this));
        this.cateList.setOnGroupCollapseListener(new CateGroupCollapseListener(this));
        this.cateList.setOnGroupExpandListener(new CateGroupExpandListener(this));
        Tag cate1 = this.filterState.getCate1();
        Tag cate2 = this.filterState.getCate2();
        // The summary prefers the sub-category: cate2's name if non-empty, else cate1's, else the
        // row is hidden with empty text. With cate1 "X" and cate2 "Y" it shows "Y".
        if (cate2 == null || "".equals(cate2.getName())) {
            if (cate1 == null || "".equals(cate1.getName())) {
                this.cateSelectedItemsContainer.setVisibility(View.INVISIBLE);
                this.cateSelectedItems.setText("");
            } else {
                this.cateSelectedItemsContainer.setVisibility(View.VISIBLE);
                this.cateSelectedItems.setText(cate1.getName());
            }
        } else {
            this.cateSelectedItemsContainer.setVisibility(View.VISIBLE);
            this.cateSelectedItems.setText(cate2.getName());
        }
        this.brandTitleContainer = (LinearLayout) this.contentView.findViewById(R.id.brand_title_container);
        this.brandSelectedMark = (ImageView) this.contentView.findViewById(R.id.brand_selectedMark);
        this.brandViewMode = (ImageView) this.contentView.findViewById(R.id.brand_viewMode);
        this.brandSelectedItemsContainer = (LinearLayout) this.contentView.findViewById(R.id.brand_selected_items_container);
        this.brandSelectedItems = (TextView) this.contentView.findViewById(R.id.brand_selected_items);
        this.brandList = (ListView) this.contentView.findViewById(R.id.brand_list);
        this.brandAdapter = new FilterCateAdapter(this.activity);
        // Rows are added only when BrandToggleClickListener opens the section; until then the
        // adapter is empty.
        this.brandAdapter.setListView(this.brandList);
        this.brandList.setAdapter(this.brandAdapter);
        this.brandList.setOnItemClickListener(new BrandItemClickListener(this));
        // Shows the brands already selected in filterState before the section is ever opened.
        refreshBrandSummary();
        this.brandList = (ListView) this.contentView.findViewById(R.id.brand_list);
        this.brandNoData = (TextView) this.contentView.findViewById(R.id.brand_nodata);
        this.shopTitleContainer = (LinearLayout) this.contentView.findViewById(R.id.shop_title_container);
        this.shopSelectedMark = (ImageView) this.contentView.findViewById(R.id.shop_selectedMark);
        this.shopViewMode = (ImageView) this.contentView.findViewById(R.id.shop_viewMode);
        this.shopSelectedItemsContainer = (LinearLayout) this.contentView.findViewById(R.id.shop_selected_items_container);
        this.shopSelectedItems = (TextView) this.contentView.findViewById(R.id.shop_selected_items);
        this.shopList = (ListView) this.contentView.findViewById(R.id.shop_list);
        this.shopAdapter = new FilterCateAdapter(this.activity);
        this.shopAdapter.setListView(this.shopList);
        this.shopList.setAdapter(this.shopAdapter);
        this.shopList.setOnItemClickListener(new ShopItemClickListener(this));
        // As with brands, the shop summary reflects filterState's selections from the start.
        refreshShopSummary();
        this.shopList = (ListView) this.contentView.findViewById(R.id.shop_list);
        this.shopNoData = (TextView) this.contentView.findViewById(R.id.shop_nodata);
        this.priceTitleContainer = (LinearLayout) this.contentView.findViewById(R.id.price_title_container);
        this.priceSelectedMark = (ImageView) this.contentView.findViewById(R.id.price_selectedMark);
        this.priceViewMode = (ImageView) this.contentView.findViewById(R.id.price_viewMode);
        this.priceSelectedItemsContainer = (LinearLayout) this.contentView.findViewById(R.id.price_selected_items_container);
        this.priceSelectedItems = (TextView) this.contentView.findViewById(R.id.price_selected_items);
        this.priceView = (LinearLayout) this.contentView.findViewById(R.id.price_view);
        // Starts with every section collapsed and panelIndex 0; this also logs four close events.
        switchPanel(0);
        // Each title row toggles its section; each listener compares panelIndex with its own
        // number to choose between closePanel and switchPanel.
        this.cateTitleContainer.setOnClickListener(new CateToggleClickListener(this));
        this.brandTitleContainer.setOnClickListener(new BrandToggleClickListener(this));
        this.shopTitleContainer.setOnClickListener(new ShopToggleClickListener(this));
        this.priceTitleContainer.setOnClickListener(new PriceToggleClickListener(this));
        // A min and max both of 0.0 mean no price range is set, the same test
        // PriceToggleClickListener uses.
        if (this.filterState.getPriceMin() == 0.0d && this.filterState.getPriceMax() == 0.0d) {
            this.priceSelectedItemsContainer.setVisibility(View.INVISIBLE);
            this.priceSelectedItems.setVisibility(View.INVISIBLE);
            this.priceSelectedItems.setText("");
        } else {
            this.priceSelectedItemsContainer.setVisibility(View.VISIBLE);
            this.priceSelectedItems.setVisibility(View.VISIBLE);
            // Both bounds are cut to int for display, so 99.5 and 500.0 show as "99~500", the same
            // format PriceRangeListener writes.
            this.priceSelectedItems.setText((int) this.filterState.getPriceMin() + "~" + (int) this.filterState.getPriceMax());
        }
        return this.contentView;
    }

    @Override
    public final void handleUiMessage(Message msg) {
        // Handles the sub-category result posted by handleBackgroundMessage: it clears the group's
        // loading flag, builds children for type 0 groups, then expands the group and resizes the
        // list.
        if (msg.what == 200 && msg.arg1 == 2001) {
            ResultBundle result = (ResultBundle) msg.obj;
            result.filter.setLoading(false);
            // Only type 0 groups get children here; any other type is just marked expanded with
            // whatever children it already has.
            if (result.filter.getType() == 0) {
                if (this.filterState.getCate2() == null || !("全部" + result.filter.getCategory().getName()).equals(this.filterState.getCate2().getName())) {
                    // Each type 0 group first gets a "全部"-prefixed child whose id is the negated
                    // category id, so category 12 named X yields child (-12, "全部X"); it is created
                    // checked only when the pending cate2 has that same name.
                    FilterChild filterChild = new FilterChild(new Tag(-result.filter.getCategory().getId(), "全部" + result.filter.getCategory().getName()), false);
                    result.filter.addChild(filterChild);
                } else {
                    FilterChild filterChild = new FilterChild(new Tag(-result.filter.getCategory().getId(), "全部" + result.filter.getCategory().getName()), true);
                    result.filter.addChild(filterChild);
                }
                // A null result adds no real children, leaving only the prefixed one.
                if (result.items != null) {
                    for (Tag tag : (List<Tag>) result.items) {
                        // Real children are checked against filterState too, so a pending choice
                        // not yet confirmed decides which child shows checked.
                        if (this.filterState.getCate2() == null || !tag.equals(this.filterState.getCate2())) {
                            FilterChild filterChild = new FilterChild(tag, false);
                            result.filter.addChild(filterChild);
                        } else {
                            FilterChild filterChild = new FilterChild(tag, true);
                            result.filter.addChild(filterChild);
                        }
                    }
                }
            }
            // Expanded is set for every accepted result, even when the fetch produced no real
            // children.
            result.filter.setExpanded(true);
            this.cateAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightBasedOnChildren(this.cateList);
        }
    }
}
