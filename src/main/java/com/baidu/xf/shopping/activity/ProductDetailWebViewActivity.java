/*
 * Shows a product's store page inside a WebView, loading the mobile URL when one is given and the
 * plain URL otherwise, with back, forward and refresh buttons in a nav bar. Each navigation first
 * calls showLoading, and hideLoading brings the page back; its comment says it runs once a page
 * has loaded. The favorite toggle works as in ProductDetailActivity. A 1002 or 1003 request
 * changes the store in handleRequestResult, and the 2002 or 2003 response updates the label and
 * isFavorite. The 1001 request sent at the end of onCreate only records history, and only when the
 * from value is 1.
 */
package com.baidu.xf.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.request.ProductDetailRequest;
import com.baidu.xf.shopping.service.FavoriteItemStore;
import com.baidu.xf.shopping.service.HistoryItemStore;
import com.baidu.xf.shopping.service.impl.FavoriteItemStoreImpl;
import com.baidu.xf.shopping.service.impl.HistoryItemStoreImpl;
import com.baidu.xf.shopping.ui.titlebar.TitleBar;

/*
 * 商品详细界面
 */
public class ProductDetailWebViewActivity extends ShoppingActivity implements OnClickListener {

    private HistoryItemStore historyService;
    private FavoriteItemStore favoriteService;

    WebView webView;
    RelativeLayout loadingView;
    LinearLayout navBar;

    private String url;

    TitleBar titleBar;
    ImageButton backButton;
    ImageButton forwardButton;
    private ImageButton refreshButton;

    Product productInfo;
    private ProductDetailRequest searchParams;
    /**
     * Kept in step with the title bar label; it is set wherever showFavorited or showUnfavorited
     * is called.
     */
    boolean isFavorite = false;

    private void showFavorited() {
        titleBar.showRightButton("已收藏");
        titleBar.getRightButton().setCompoundDrawablePadding(0);
        titleBar.getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void showUnfavorited() {
        titleBar.showRightButton("收藏");
        titleBar.getRightButton().setCompoundDrawablePadding(3);
        titleBar.getRightButton().setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.btn_favorites_icon), null, null, null);
    }

    private void showLoading(){
        // Hides the page and nav bar behind the loading view; every navigation calls it before
        // loading, so the page stays hidden until hideLoading.
        webView.setVisibility(View.GONE);
        navBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    // 请求取消收藏
    static void requestCancelFavorite(ProductDetailWebViewActivity activity) {
        // Queues 1003; handleRequestResult removes the favorite by data id and answers with 2003.
        Message msg = activity.helper.obtainRequest();
        msg.arg1 = 1003;
        activity.helper.sendRequest(msg);
    }

    // 请求收藏
    static void requestFavorite(ProductDetailWebViewActivity activity) {
        // Queues 1002; handleRequestResult saves productInfo and answers with 2002.
        Message msg = activity.helper.obtainRequest();
        msg.arg1 = 1002;
        activity.helper.sendRequest(msg);
    }

    // 页面加载完成后显示网页
    static void hideLoading(ProductDetailWebViewActivity activity) {
        // Undoes showLoading and also resets the title.
        activity.loadingView.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        activity.navBar.setVisibility(View.VISIBLE);
        activity.titleBar.setTitle(R.string.product_detail_title_label);
    }

    @Override
    public final void handleIntent(Intent intent) {

    }

    @Override
    public final void handleRequestResult(Message msg) {
        if (msg.what == 100
                && msg.arg1 == 1001) {

            // History is saved only when from is 1, which is also the default when the extra is
            // absent; no response is sent for 1001.
            if(searchParams.getFrom() == 1){
                historyService.save(productInfo);
            }
        }

        if (msg.what == 100
                && msg.arg1 == 1002) {
            // Saves productInfo itself, which carries source 2.
            this.favoriteService.save(productInfo);

            Message targetMsg = this.helper.obtainResponse();
            targetMsg.arg1 = 2002;
            this.helper.sendResponse(targetMsg);
        }

        if (msg.what == 100
                && msg.arg1 == 1003) {
            this.favoriteService.remove(productInfo.getDataId());

            Message targetMsg = this.helper.obtainResponse();
            targetMsg.arg1 = 2003;
            this.helper.sendResponse(targetMsg);
        }
    }

    @Override
    public final void handleResponse(Message msg) {

        if(msg.what == 200
                && msg.arg1 == 2002){
            Toast.makeText(this, "收藏商品成功", Toast.LENGTH_SHORT).show();
            showFavorited();
            isFavorite = true;
        }

        if(msg.what == 200
                && msg.arg1 == 2003){
            Toast.makeText(this, "收藏删除成功", Toast.LENGTH_SHORT).show();
            showUnfavorited();
            isFavorite = false;
        }
    }

    @Override
    public final void forwardMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
        // Each button logs a stat event with the product title. Back and forward show loading and
        // navigate only when the WebView has a page in that direction, and otherwise do nothing.
        // Refresh always shows loading and reloads the current URL.
        switch (v.getId()) {
            case R.id.btn_back:
                // webView 是否能返回
                // true 有上一页面
                // false 无上一页面 即为webView 的第一个页面
                com.baidu.mobstat.StatService.onEvent(this, "detail_shop_back", productInfo.getTitle());
                if(webView.canGoBack()){
                    showLoading();
                    webView.goBack();
                }
                break;
            case R.id.btn_forward:
                // 同上
                com.baidu.mobstat.StatService.onEvent(this, "detail_shop_forward", productInfo.getTitle());
                if(webView.canGoForward()){
                    showLoading();
                    webView.goForward();
                }
                break;
            case R.id.btn_refresh:
                com.baidu.mobstat.StatService.onEvent(this, "detail_shop_refresh", productInfo.getTitle());
                showLoading();
                webView.loadUrl(webView.getUrl());
                break;
            default:
        }

    }

    /*
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.product_detail_web_view);

        // Reads the same extra keys that ProductDetailActivity.openWebDetail puts, including url
        // and mobileURL.
        productInfo = new Product();
        Intent intent = getIntent();
        productInfo.setCorp(intent.getBooleanExtra("isCorp", false));
        productInfo.setTitle(intent.getStringExtra("title"));
        productInfo.setDescription(intent.getStringExtra("description"));
        productInfo.setDataId(intent.getStringExtra("dataId"));
        productInfo.setQuery(intent.getStringExtra("query"));
        productInfo.setCommentCount(intent.getIntExtra("commentCount", 0));
        productInfo.setImagePath(intent.getStringExtra("imagePath"));
        productInfo.setPrice(intent.getDoubleExtra("price", 0.0));
        productInfo.setResultJson(intent.getStringExtra("resultJSON"));
        productInfo.setSeller(intent.getStringExtra("seller"));

        productInfo.setUrl(intent.getStringExtra("url"));
        productInfo.setMobileUrl(intent.getStringExtra("mobileURL"));
        // Source is 2 here, while ProductDetailActivity sets 1.
        productInfo.setSource(2);

        searchParams = new ProductDetailRequest();
        searchParams.setProduct(productInfo);
        // The from value defaults to 1 when the extra is absent, which turns on history saving.
        searchParams.setFrom(intent.getIntExtra("from", 1));

        this.historyService = new HistoryItemStoreImpl(this);
        this.favoriteService = new FavoriteItemStoreImpl(this);

        if(titleBar == null){
            titleBar = new TitleBar(this);
        }
        titleBar.init();
        titleBar.setTitle(R.string.product_detail_title_label);

        titleBar.getLeftButton().setVisibility(View.VISIBLE); // 左侧按钮
        titleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);

        titleBar.getRightButton().setVisibility(View.VISIBLE); // 右侧按钮
        titleBar.getRightButton().setBackgroundResource(
                R.drawable.shopping_title_btn_left_no_icon);

        // The starting label comes from the favorite store: a stored entry for this data id means
        // favorited.
        if(favoriteService.load(productInfo.getDataId()) != null ){
            showFavorited();
            isFavorite = true;
        }else{
            showUnfavorited();
            isFavorite = false;
        }

        titleBar.setLeftCallback(new ProductDetailWebBackHandler(this));
        titleBar.setRightCallback(new DetailFavoriteListener(this));

        // The mobile URL is used when it is non-null and non-empty; otherwise the plain URL is
        // used, and it may itself be null.
        if (productInfo.getMobileUrl() != null && !"".equals(productInfo.getMobileUrl())) {
            url = productInfo.getMobileUrl();
        } else {
            url = productInfo.getUrl();
        }

        webView = (WebView) findViewById(R.id.product_detail_web_view);

        // 允许WebView使用javascript
        webView.getSettings().setJavaScriptEnabled(true);

        // 根据HTML的Meta来设置页面的大小
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 缩放功能
        webView.getSettings().setSupportZoom(true);
        // 显示缩放控件
        webView.getSettings().setBuiltInZoomControls(true);
        // 开启DomStorage缓存
        webView.getSettings().setDomStorageEnabled(true);
        // 开启Database缓存
        webView.getSettings().setDatabaseEnabled(true);
        // 设置数据库属性
        String dbPath = getDir("database", Context.MODE_PRIVATE).getPath();
        // Database storage goes in an app-private directory obtained from getDir.
        webView.getSettings().setDatabasePath(dbPath);

        loadingView = (RelativeLayout)findViewById(R.id.product_loading_view);
        navBar = (LinearLayout)findViewById(R.id.nav_bar);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        forwardButton = (ImageButton) findViewById(R.id.btn_forward);
        refreshButton = (ImageButton) findViewById(R.id.btn_refresh);

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // Loading is shown before the client is set and the page requested, so the first page
        // appears only after hideLoading.
        showLoading();

        webView.setWebViewClient(new ProductDetailWebViewClient(this));
        webView.loadUrl(url);

        // Sends 1001, which handleRequestResult uses to save history.
        Message msg = this.helper.obtainRequest();
        msg.arg1 = 1001;
        msg.obj = url;
        this.helper.sendRequest(msg);
    }
}
