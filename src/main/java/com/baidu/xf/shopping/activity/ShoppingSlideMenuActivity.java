/*
 * Counterpart of ShoppingActivity for screens built on SlideMenuActivity, with the same helper
 * life cycle and bottom popup menu. onCreate creates an ActivityHelper, calls init and start on
 * it, then wires six menu entries to SlideMenu listener objects holding this activity. MENU shows
 * the popup instead of the options menu, and onDestroy destroys the helper. The static dismissMenu
 * and showQuitDialog take this type, so the listener classes can drive a given instance.
 */
package com.baidu.xf.shopping.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.android.benben.activity.ActivityHelper;
import com.baidu.android.benben.activity.SlideMenuActivity;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.ui.confirm.ConfirmDialog;

/**
 * <p>
 * 购物应用层继承了SlideMenuActivity的Activity
 * </p>
 */
public abstract class ShoppingSlideMenuActivity extends SlideMenuActivity {

    /**
     * Created in onCreate; subclasses such as SearchResultMenuActivity may use it only after
     * calling super.onCreate.
     */
    protected ActivityHelper helper;

    /**
     * 释放helper
     */
    public final void releaseHelper() {

        helper.release();
    }

    /**
     * 菜单浮层
     */
    PopupWindow menuPopup;

    /** 确认对话框 */
    ConfirmDialog quitDialog;

    /** 隐藏菜单浮层 */
    static void dismissMenu(ShoppingSlideMenuActivity activity) {

        // Requires that onCreate has run, since menuPopup is built there.
        if (activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
        }
    }

    /** 显示退出确认对话框 */
    static void showQuitDialog(ShoppingSlideMenuActivity activity) {

        // The dialog is created once per activity and then reused, keeping the
        // SlideMenuQuitConfirmListener set here.
        if (activity.quitDialog == null) {
            activity.quitDialog = new ConfirmDialog(activity);
            activity.quitDialog.setMessage(R.string.menu_quit_app_tips);
            activity.quitDialog.setListener(new SlideMenuQuitConfirmListener(activity));
        }
        activity.quitDialog.show();
    }

    /**
     * 在Activity初始化时加载的方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // init and then start are both called before subclasses get control back from
        // super.onCreate.
        helper = new ActivityHelper(this, this);
        helper.init();
        helper.start();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.menu_layout, null);

        // The popup is full width and as tall as its content; being focusable lets the view's key
        // listener receive keys while it shows.
        menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        menuPopup.update();
        menuPopup.setTouchable(true);
        menuPopup.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new SlideMenuKeyListener(this));
        view.setOnClickListener(new SlideMenuCloseListener(this));
        view.findViewById(R.id.menu_home).setOnClickListener(new SlideMenuHomeListener(this));
        view.findViewById(R.id.menu_favor).setOnClickListener(new SlideMenuFavoriteListener(this));
        view.findViewById(R.id.menu_history).setOnClickListener(new SlideMenuHistoryListener(this));
        view.findViewById(R.id.menu_search).setOnClickListener(new SlideMenuSearchListener(this));
        view.findViewById(R.id.menu_setting).setOnClickListener(new SlideMenuSettingsListener(this));
        view.findViewById(R.id.menu_quit).setOnClickListener(new SlideMenuLogoutListener(this));
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        helper.destroy();
    }

    /** 用户按下MENU键调用这个生成菜单 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One placeholder item is added; the visible menu is the popup shown in onMenuOpened.
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 打开菜单时在底部显示菜单浮层
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The popup is shown only when it is not already showing. Returning false stops the system
        // options menu from opening.
        if(null != menuPopup && !menuPopup.isShowing()) {
            menuPopup.showAtLocation((View) findViewById(R.id.activity_base_layout_main), Gravity.BOTTOM, 0, 0);
        }
        return false;
    }

}
