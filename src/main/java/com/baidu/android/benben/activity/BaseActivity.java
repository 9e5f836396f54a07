package com.baidu.android.benben.activity;

import android.app.Activity;

/**
 * Base for plain screens. The callbacks come from ActivityCallback and do nothing unless
 * overridden. Nothing is set in onCreate, so subclasses may still request window features after
 * super.onCreate.
 */
public abstract class BaseActivity extends Activity implements ActivityCallback {
}
