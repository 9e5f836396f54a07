package com.baidu.xf.shopping.ui.titlebar;

/**
 * TitleBar左侧按钮事件
 */
public interface LeftClickCallback {

	/**
	 * 点击回调，左侧按钮点击会回调此方法
	 */
	void onLeftClick();
}
