package com.baidu.xf.shopping.ui.titlebar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

/**
 * 
 * TitleBar is a component that can set title, left/right button, and also set progress bar on title bar
 */
public final class TitleBar {

	private Activity activity;
	private TextView titleView;
	private Button leftButton;
	private Button rightButton;
	private ProgressBar leftProgress;
	private ProgressBar centerProgress;
	private ProgressBar rightProgress;
	private LinearLayout titleLayout = null;
	private boolean useCustomTitle = false;
	private int layoutId;
	/**
	 * Package-private so the click listeners can read the current callback.
	 */
	LeftClickCallback leftCallback;
	RightClickCallback rightCallback;
	/**
	 * initialization
	 * 
	 * @param activity
	 */
	public TitleBar(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * Call only after the activity has requested FEATURE_CUSTOM_TITLE and set its content. Every
	 * other method uses views looked up here, so calling one before init throws
	 * NullPointerException.
	 */
	public final void init() {
		useCustomTitle = false;
		Window window = activity.getWindow();

		if (this.useCustomTitle) {
			// window title
			layoutId = R.layout.beauty_app_title_default_title_custom;
		} else {
			layoutId = R.layout.beauty_app_title_default_title;
		}

		// The title layout must be installed before the findViewById calls below, because the
		// buttons, title text and progress bars live in it.
		window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, layoutId);
		leftButton = (Button) activity.findViewById(R.id.leftLabel);
		// Both buttons start hidden; showLeftButton and showRightButton reveal them.
		leftButton.setVisibility(View.GONE);
		// The listener reads leftCallback at click time, so setLeftCallback works whether it is
		// called before or after init.
		leftButton.setOnClickListener(new LeftClickListener(this));

		rightButton = (Button) activity.findViewById(R.id.rightLabel);
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(new RightClickListener(this));

		// This is the window's title text view, filled with the activity's own label until
		// setTitle is called.
		titleView = (TextView) activity.findViewById(android.R.id.title);
		titleView.setText(activity.getTitle());

		// progress bar
		leftProgress = (ProgressBar) activity
				.findViewById(R.id.beautyTitleLeftProgress);
		centerProgress = (ProgressBar) activity
				.findViewById(R.id.beautyTitleCenterProgress);
		rightProgress = (ProgressBar) activity
				.findViewById(R.id.beautyTitleRightProgress);
	}

	/**
	 * 设置页面title
	 * 
	 * @param stringId
	 */
	public final void setTitle(int stringId) {
		titleView.setText(stringId);
	}

	/**
	 * 设置title左侧按钮点击事件
	 * 
	 * @param callback
	 */
	public final void setLeftCallback(LeftClickCallback callback) {
		this.leftCallback = callback;
	}

	/**
	 * 设置title右侧按钮点击事件
	 * 
	 * @param callback
	 */
	public final void setRightCallback(RightClickCallback callback) {
		this.rightCallback = callback;
	}

	/**
	 * show left button and set the text in it
	 * 
	 * @param name
	 */
	public final void showLeftButton(final CharSequence name) {
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(name);
	}

	/**
	 * get left button
	 * 
	 * @return
	 */
	public final Button getLeftButton() {
		return leftButton;
	}

	/**
	 * show right button and change the text in it
	 * 
	 * @param name
	 */
	public final void showRightButton(final CharSequence name) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(name);
	}

	/**
	 * get right button
	 * 
	 * @return
	 */
	public final Button getRightButton() {
		return rightButton;
	}

	/**
	 * set a title in textview
	 * 
	 * @param title
	 */
	public final void setTitle(final CharSequence title) {
		titleView.setText(title);
	}
}
