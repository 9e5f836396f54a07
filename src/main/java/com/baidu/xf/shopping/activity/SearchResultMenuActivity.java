/*
 * Shows search results for the query in the "query" extra, with a filter menu that slides in from
 * the right. onCreate logs the query as a stat event and builds SearchParams with it as the
 * keyword. It makes those params current in a ResultStoreImpl and saves the query with a timestamp
 * to the history store. It then places SearchResultFragment in the content frame and
 * FilterMenuFragment in the menu frame, and binds title bar and menu listener objects that hold
 * this activity. The public accessors expose menuOpen, searchParams, the title bar and the result
 * store to code outside the class.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.activity.filter.FilterMenuFragment;
import com.baidu.xf.shopping.activity.filter.SearchResultFragment;
import com.baidu.xf.shopping.bean.SearchParams;
import com.baidu.xf.shopping.bean.QueryRecord;
import com.baidu.xf.shopping.service.QueryHistoryStore;
import com.baidu.xf.shopping.service.ResultStore;
import com.baidu.xf.shopping.service.impl.QueryHistoryStoreImpl;
import com.baidu.xf.shopping.service.impl.ResultStoreImpl;
import com.baidu.xf.shopping.ui.titlebar.TitleBar;
import com.slidingmenu.lib.SlidingMenu;

public class SearchResultMenuActivity extends ShoppingSlideMenuActivity {

    /**
     * Set only through setMenuOpen; onKeyDown reads the sliding menu's own state, not this flag.
     */
    boolean menuOpen = false;

    SearchParams searchParams;

    protected QueryHistoryStore historyService;

    public final void setSearchParams(SearchParams searchParams) {

        this.searchParams = searchParams;
    }

    public final void setMenuOpen(boolean menuOpen) {

        this.menuOpen = menuOpen;
    }

    /**
     * Each call puts a new FilterMenuFragment in the menu frame, replacing the previous one.
     * Nothing is done once the activity is finishing.
     */
    public final void showMenuFragment() {

        if (!isFinishing()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.slide_menu_frame, new FilterMenuFragment());
            ft.commit();
        }

    }

    public final boolean isMenuOpen() {

        return this.menuOpen;
    }

    public final TitleBar getTitleBar() {

        return titleBar;
    }

    public final SearchParams getSearchParams() {

        return searchParams;
    }

    private SearchResultFragment contentFragment;

    private FilterMenuFragment menuFragment;

    private ResultStore searchService;

    public final ResultStore getSearchService() {

        return this.searchService;
    }

    private TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView below, or Android refuses the
        // feature request.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        // A missing extra gives null, which is passed on unchanged to the stat event, the keyword
        // and the history record.
        String query = this.getIntent().getStringExtra("query");

        // 百度统计
        com.baidu.mobstat.StatService.onEvent(this, "search_query", query);

        searchParams = new SearchParams(); // 查询条件
        searchParams.setKeyword(query);

        this.searchService = new ResultStoreImpl(this);
        this.searchService.setCurrent(searchParams);

        this.historyService = new QueryHistoryStoreImpl(this);
        // Each creation of this screen saves a record stamped with System.currentTimeMillis().
        this.historyService.save(new QueryRecord(query, System.currentTimeMillis()));

        setContentView(R.layout.slide_content_frame);

        // Fragement处理
        contentFragment = new SearchResultFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.slide_content_frame, contentFragment);
        transaction.commit();

        // 为右侧菜单绑定关闭或打开时的事件监听器
        getSlidingMenu().setOnOpenedListener(new SearchResultMenuOpenedListener(this));
        getSlidingMenu().setOnClosedListener(new SearchResultMenuClosedListener(this));

        // 为标题栏绑定事件监听器
        if (titleBar == null) {
            titleBar = new TitleBar(this);
        }
        titleBar.init();

        // Both title bar buttons are made visible and given a drawable and a listener object that
        // holds this activity.
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setBackgroundResource(R.drawable.beauty_filter_btn_menu);
        titleBar.setRightCallback(new SearchResultMenuUpdateListener(this));

        titleBar.getLeftButton().setVisibility(View.VISIBLE);
        titleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);
        titleBar.setLeftCallback(new SearchResultBackListener(this));

        // 绑定过滤菜单
        menuFragment = new FilterMenuFragment();
        menuFragment.markReady();

        // The behind view provides the slide_menu_frame container that the next transaction puts
        // the menu fragment into.
        setBehindContentView(getLayoutInflater().inflate(R.layout.slide_menu_frame, null));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.slide_menu_frame, menuFragment);
        ft.commit();

        // 设置左右滑动菜单的基本样式
        getSlidingMenu().setShadowWidthRes(R.dimen.shadow_width);
        getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // A scroll scale of 0 keeps the menu still while the content slides. Full-screen touch
        // mode lets a swipe anywhere on the content move it, and RIGHT mode matches the right-side
        // shadow drawable.
        getSlidingMenu().setBehindScrollScale(0.0F);
        getSlidingMenu().setFadeDegree(0.35F);
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        getSlidingMenu().setMode(SlidingMenu.RIGHT);
        getSlidingMenu().setShadowDrawable(R.drawable.slidemenu_shadow_right);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the menu is hidden, Back reopens the search screen with the query and finishes
            // this one. Otherwise the default handling applies.
            if (!getSlidingMenu().isMenuShowing()) {
                // The search screen reads "q" to refill its input, so the user returns to the same
                // query text.
                Intent intent = new Intent("xf.shopping.intent.SEARCH");
                intent.putExtra("q", searchParams.getKeyword());
                startActivity(intent);

                this.finish();
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}
