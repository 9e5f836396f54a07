package com.baidu.xf.shopping.activity.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.benben.activity.ActivityCallback;
import com.baidu.android.benben.activity.ActivityHelper;

/**
 * Base for the filter panels. It implements ActivityCallback so the ActivityHelper built in
 * onCreateView can call back into the handle methods below, which do nothing unless a subclass
 * overrides them.
 */
public abstract class BaseFilterFragment extends Fragment implements ActivityCallback {
    protected Activity activity;
    protected ActivityHelper helper;
    protected View rootView;
    protected boolean ready = false;

    public final void markReady() {
        this.ready = true;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because onCreateView hands it to the helper and subclasses cast it to their host
        // activity.
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helper is created, initialised and started before createContentView, so a subclass
        // may use it while building its views.
        this.helper = new ActivityHelper(this.activity, this);
        this.helper.init();
        this.helper.start();
        this.rootView = createContentView(inflater);
        return this.rootView;
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
    }

    @Override
    public void handleUiMessage(Message msg) {
    }

    protected abstract View createContentView(LayoutInflater layoutInflater);

    @Override
    public void handleExtraMessage(Message msg) {
    }

    @Override
    public final void handleIntent(Intent data) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.helper.destroy();
    }
}
