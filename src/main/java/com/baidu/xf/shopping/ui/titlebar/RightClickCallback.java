package com.baidu.xf.shopping.ui.titlebar;

/**
 * TitleBar右侧按钮事件
 */
public interface RightClickCallback {

    /**
     * 点击回调，右侧按钮点击会回调此方法
     */
    void onRightClick();
}
