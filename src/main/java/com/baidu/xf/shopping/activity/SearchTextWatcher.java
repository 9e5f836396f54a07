/*
 * Keeps the search box's clear button in step with its text: after each change the button shows
 * when the activity's query is non-empty and hides otherwise.
 */
package com.baidu.xf.shopping.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher for SearchActivity
 */
final class SearchTextWatcher implements TextWatcher {
    /**
     * Corresponding activity
     */
    final SearchActivity activity;

    /**
     * Constructor of TextWatcher
     *
     * @param activity Corresponding activity
     */
    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The query is read from the activity, not from s; INVISIBLE keeps the button's layout
        // space, so the row does not shift as it toggles.
        if (!"".equals(activity.getQuery())) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
