/*
 * Drives the app from a search result or from a cluster's offer list into
 * ProductDetailWebViewActivity and checks which URL it loads and when a confirmation dialog comes
 * first. ProductDetailJobsTest supplies the helpers that open results and tap rows, and AppDriver
 * clicks, idles and returns the next started activity. Robolectric's ShadowWebView stands in for
 * the engine: the test pushes history entries and fires page-load callbacks itself, then reads how
 * the loading view, nav bar and back and forward buttons follow them.
 */
package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.result.ProductResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The shop's page in the web detail, opened from a search result or from an offer of a cluster.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDetailJobsTest {

    @Before
    public void newProcess() {
        // Reset before each test so that preferences written by an earlier test in the same JVM
        // cannot change what these screens show.
        GuidePrefs.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void webDetailConfirmsThenLoadsAndNavigates() {
        ListView results = ProductDetailJobsTest.results("Nova");
        // Row 3 of the "Nova" results needs confirming, so no activity may have started yet and
        // peekNextStartedActivity must stay null.
        ProductDetailJobsTest.tap(results, 3);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.confirm_view_details),
                ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // OK both closes the dialog and starts the web screen; Cancel would start nothing, as
        // offersOpenTheirOwnPage checks.
        AppDriver.click(confirm.findViewById(R.id.okBtn));
        assertFalse(confirm.isShowing());

        ProductDetailWebViewActivity web = (ProductDetailWebViewActivity) AppDriver.next();
        ShadowWebView page = shadowOf(web.webView);
        assertEquals("http://shop.example/205/item/p1004", page.getLastLoadedUrl());
        // No load has been reported to the client yet, so the spinner shows and the navigation bar
        // stays hidden.
        assertEquals(View.VISIBLE, web.loadingView.getVisibility());
        assertEquals(View.GONE, web.navBar.getVisibility());

        // the engine: its history, and page loads reported to the page's client from here on
        page.pushEntryToHistory("http://shop.example/205/item/p1004");
        // History gets its one entry first, so when the refresh's load finishes the back button is
        // computed against a single entry and stays disabled.
        page.performSuccessfulPageLoadClientCallbacks();
        AppDriver.click(web.findViewById(R.id.btn_refresh));
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        assertEquals(View.VISIBLE, web.navBar.getVisibility());
        assertFalse(web.backButton.isEnabled());
        // the user follows a link in the page
        web.webView.loadUrl("http://shop.example/205/item/p1004#comments");
        page.pushEntryToHistory("http://shop.example/205/item/p1004#comments");
        AppDriver.idle(0);
        assertTrue(web.backButton.isEnabled());

        AppDriver.click(web.backButton);
        // One goBack call moves the shadow's current URL back one entry, to the page first opened.
        assertEquals(1, page.getGoBackInvocations());
        assertEquals("http://shop.example/205/item/p1004", web.webView.getUrl());
        // Going back reports no load here, so onPageFinished is called directly to make the
        // activity re-check history and enable forward.
        page.getWebViewClient().onPageFinished(web.webView, web.webView.getUrl());
        assertTrue(web.forwardButton.isEnabled());
        AppDriver.click(web.forwardButton);
        assertEquals(1, page.getGoForwardInvocations());
        assertEquals("http://shop.example/205/item/p1004#comments", web.webView.getUrl());
        // Refresh reloads the current entry, the "#comments" URL reached by going forward, not the
        // URL the screen opened with.
        AppDriver.click(web.findViewById(R.id.btn_refresh));
        assertEquals("http://shop.example/205/item/p1004#comments", page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.navBar.getVisibility());
    }

    /** Offers: one with a mobile page opens it at once; without, the confirmed offer is the one tapped last. */
    @Test
    public void offersOpenTheirOwnPage() {
        // Opens the detail of result row 2 and sorts offer rows 2 to 11 by whether their mobile
        // URL is the empty string; there must be at least one with a mobile URL and two without,
        // or get(0) and get(1) throw.
        ProductDetailActivity detail = ProductDetailJobsTest.openDetail(ProductDetailJobsTest.results("Nova"), 2);
        ListView offers = detail.findViewById(android.R.id.list);
        List<Integer> withMobile = new ArrayList<Integer>();
        List<Integer> without = new ArrayList<Integer>();
        for (int i = 2; i < 12; i++) {
            ("".equals(((ProductResult) offers.getItemAtPosition(i)).getMobileUrl()) ? without : withMobile).add(i);
        }
        ProductResult mobile = (ProductResult) offers.getItemAtPosition(withMobile.get(0));
        // An offer with a mobile URL skips the dialog and loads that URL directly.
        ProductDetailJobsTest.tap(offers, withMobile.get(0));
        ProductDetailWebViewActivity direct = (ProductDetailWebViewActivity) AppDriver.next();
        assertEquals(mobile.getMobileUrl(), shadowOf(direct.webView).getLastLoadedUrl());

        ProductDetailJobsTest.tap(offers, without.get(0));
        // Cancel on the first offer without a mobile URL starts nothing.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ProductResult wanted = (ProductResult) offers.getItemAtPosition(without.get(1));
        ProductDetailJobsTest.tap(offers, without.get(1));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        // The confirmed offer is the second one tapped: its product URL is loaded and its data id
        // reaches the screen's productInfo.
        ProductDetailWebViewActivity web = (ProductDetailWebViewActivity) AppDriver.next();
        assertEquals(wanted.getProductUrl(), shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(wanted.getDataId(), web.productInfo.getDataId());
    }
}
