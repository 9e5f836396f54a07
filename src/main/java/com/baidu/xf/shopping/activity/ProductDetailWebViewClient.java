/*
 * After each page finishes loading in the product detail WebView, syncs the activity's back and
 * forward buttons with the WebView's history and then hides the loading indicator through the
 * activity's static helper.
 */
package com.baidu.xf.shopping.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for ProductDetailWebView
 */
final class ProductDetailWebViewClient extends WebViewClient {
    /**
     * Corresponding Activity
     */
    final ProductDetailWebViewActivity activity;

    /**
     * Constructor
     *
     * @param activity Activity
     */
    ProductDetailWebViewClient(ProductDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Recomputed on every finished load, so each button is enabled only while that direction
        // has history.
        if (view.canGoBack()) {
            activity.backButton.setEnabled(true);
        } else {
            activity.backButton.setEnabled(false);
        }
        if (view.canGoForward()) {
            activity.forwardButton.setEnabled(true);
        } else {
            activity.forwardButton.setEnabled(false);
        }
        ProductDetailWebViewActivity.hideLoading(activity);
    }
}
