package com.baidu.xf.shopping.activity.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.android.benben.activity.ActivityCallback;
import com.baidu.android.benben.activity.ActivityHelper;

/**
 * Base for the filter panels. It implements ActivityCallback so the ActivityHelper built in
 * createView can call back into the handle methods below, which do nothing unless a subclass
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
        // Kept because createView hands it to the helper and subclasses cast it to their host
        // activity.
        this.activity = activity;
    }

    @Override
    public final void a(Bundle savedState) {
        super.a(savedState);
    }

    @Override
    public final View createView(LayoutInflater inflater) {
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
    public final void n() {
        super.n();
        this.helper.destroy();
    }
}
