/*
 * Abstract base for the app's plain screens. onCreate creates an ActivityHelper for this activity,
 * then calls init and start on it. It also builds a bottom popup menu whose six entries each get a
 * listener object holding this activity. The MENU key shows that popup in place of the system
 * options menu, and onDestroy destroys the helper. Static dismissMenu and showQuitDialog act on
 * the given instance's popup and on a quit dialog that is created lazily.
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
import com.baidu.android.benben.activity.BaseActivity;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.ui.confirm.ConfirmDialog;

/**
 * <p>
 * 购物应用层Activity
 * </p>
 */
public abstract class ShoppingActivity extends BaseActivity {

    /**
     * Created in onCreate, so subclasses can use it only after super.onCreate; it is destroyed in
     * onDestroy.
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
    static void dismissMenu(ShoppingActivity activity) {

        // Requires that onCreate has run, since menuPopup is built there.
        if (activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
        }
    }

    /** 显示退出确认对话框 */
    static void showQuitDialog(ShoppingActivity activity) {

        // The dialog is built on first use and reused afterwards, keeping its message and
        // listener.
        if (activity.quitDialog == null) {
            activity.quitDialog = new ConfirmDialog(activity);
            activity.quitDialog.setMessage(R.string.menu_quit_app_tips);
            activity.quitDialog.setListener(new ShoppingQuitConfirmListener(activity));
        }
        activity.quitDialog.show();
    }

    /**
     * 在Activity初始化时加载的方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        helper = new ActivityHelper(this, this);
        helper.init();
        helper.start();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.menu_layout, null);

        // The popup is full width and as tall as its content. It is focusable so the key listener
        // on its view receives key presses while it shows.
        menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        menuPopup.update();
        menuPopup.setTouchable(true);
        menuPopup.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new ShoppingKeyListener(this));
        view.setOnClickListener(new ShoppingMenuCloseListener(this));
        view.findViewById(R.id.menu_home).setOnClickListener(new ShoppingHomeMenuListener(this));
        view.findViewById(R.id.menu_favor).setOnClickListener(new ShoppingFavoriteMenuListener(this));
        view.findViewById(R.id.menu_history).setOnClickListener(new ShoppingHistoryMenuListener(this));
        view.findViewById(R.id.menu_search).setOnClickListener(new ShoppingSearchMenuListener(this));
        view.findViewById(R.id.menu_setting).setOnClickListener(new ShoppingSettingsMenuListener(this));
        view.findViewById(R.id.menu_quit).setOnClickListener(new ShoppingLogoutListener(this));
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        helper.destroy();
    }

    /** 用户按下MENU键调用这个生成菜单 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One placeholder item is added; what the user actually sees is the popup shown in
        // onMenuOpened.
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 打开菜单时在底部显示菜单浮层
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The popup is shown at the bottom of the base layout only if it is not already up.
        // Returning false keeps the system menu from opening.
        if(null != menuPopup && !menuPopup.isShowing()) {
            menuPopup.showAtLocation((View) findViewById(R.id.activity_base_layout_main), Gravity.BOTTOM, 0, 0);
        }
        return false;
    }

}
