/*
 * Shows one product's detail screen: a header with image, description, spec summary and pros/cons,
 * a paged list of related offers below it, and a favorite toggle in the title bar. Work goes
 * through the helper as request messages (what 100), which handleRequestResult runs. Their results
 * come back as response messages (what 200), and handleResponse updates the views from them.
 * onCreate builds the product from intent extras and fires the first page request, and later pages
 * reuse requestProductDetail. The fields pageIndex, allLoaded and dataLoaded are shared by both
 * sides, so the header is filled once and paging stops after a short page. openWebDetail launches
 * the web detail screen for one related offer.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.benben.cache.ImageCache;
import com.baidu.android.benben.cache.ImageLoader;
import com.baidu.android.benben.util.NetworkUtil;
import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.adapter.ProductListAdapter;
import com.baidu.xf.shopping.adapter.ProductParamGroup;
import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.request.ProductDetailRequest;
import com.baidu.xf.shopping.result.ProductDetailResult;
import com.baidu.xf.shopping.result.ProductResult;
import com.baidu.xf.shopping.service.FavoriteItemStore;
import com.baidu.xf.shopping.service.HistoryItemStore;
import com.baidu.xf.shopping.service.SearchProvider;
import com.baidu.xf.shopping.service.impl.FavoriteItemStoreImpl;
import com.baidu.xf.shopping.service.impl.HistoryItemStoreImpl;
import com.baidu.xf.shopping.service.impl.SearchProviderImpl;
import com.baidu.xf.shopping.ui.confirm.ConfirmDialog;
import com.baidu.xf.shopping.ui.listview.PullToRefreshListView;
import com.baidu.xf.shopping.ui.titlebar.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * 商品详细界面
 */
public class ProductDetailActivity extends ShoppingActivity implements OnClickListener {

    /**
     * Shared image loader from the application; it draws the header picture and receives the image
     * responses routed in handleResponse.
     */
    private ImageLoader imageLoader;
    private Handler handler;
    private SearchProvider productDataService;
    private HistoryItemStore historyService;
    private FavoriteItemStore favoriteService;
    private PullToRefreshListView productListView;
    private RelativeLayout loadingView;
    private LinearLayout bottomBar;
    /**
     * Set after the first successful page response, so the parameter groups, spec line and
     * pros/cons are built once and not again on load-more pages.
     */
    private boolean dataLoaded;

    TitleBar titleBar;
    ConfirmDialog confirmDialog;
    private LayoutInflater inflater;

    Product productInfo;
    ProductListAdapter productAdapter;
    private TextView standardParamView;
    private View goodImpressionsHolder;
    private TextView goodImpressionsView;
    private View badImpressionsHolder;
    private TextView badImpressionsView;
    private View relatedCountHolder;
    private TextView relatedCountView;
    Button btnComments;
    Button btnDetailParams;
    /**
     * Parameter groups built from the first response and handed to the parameter screen as a
     * Serializable list; still empty if that button is pressed before the first response arrives.
     */
    private List paramItems = new ArrayList<ProductParamGroup>();
    /**
     * Pages requested so far; requestProductDetail multiplies it by the page size to get the next
     * start offset.
     */
    private int pageIndex;
    /**
     * Set when a page comes back shorter than the page size; from then on pageIndex stops
     * advancing.
     */
    private boolean allLoaded = false;

    /**
     * Request object used by both sides: onCreate fills the product, the from value and the page
     * size, and each page request sets its start index before searching.
     */
    ProductDetailRequest searchParams;
    /**
     * Kept in step with the title bar label; every place that calls showFavorited or
     * showUnfavorited also sets it.
     */
    boolean isFavorite = false;

    /**
     * Joins the values with " | ", putting the keys in leadingKeys first in that order, then the
     * rest in the map's own iteration order. Keys found in leadingKeys are removed from the map,
     * so the caller's map is changed. E.g. {A=x, B=y, C=z} with leadingKeys {C} gives "z | x | y"
     * if the map iterates A then B. At least one value must be appended, or the final substring
     * gets a negative end index and throws; callers check that the map is not empty.
     */
    private static String joinMapValues(Map map, String[] leadingKeys) {
        StringBuilder sb = new StringBuilder();

        // 如果此属性在前面的常见属性中,则按照此顺序排列,并删除map中已排列属性
        for (String key : leadingKeys) {
            // Keys in leadingKeys that are absent from the map are skipped, not output as blanks.
            if (map.containsKey(key)) {
                // Values must be Strings; any other type throws ClassCastException at this cast.
                String value = (String)map.get(key);
                sb.append(value).append(" | ");
                map.remove(key);
            }
        }
        // 再将所有剩余属性按照原来的顺序连接起来
        Iterator iterator = map.values().iterator();
        // Only keys not already taken from leadingKeys are left here, so no value is output twice.
        while (iterator.hasNext()) {
            sb.append((String)iterator.next()).append(" | ");
        }
        return sb.substring(0, sb.length() - 3);
    }

    /**
     * Sends a 1001 request for the current offset and then advances the page counter. The offset
     * is read before the increment, so with page size 10 the calls ask for 0, 10, 20 and so on.
     * Once allLoaded is set the counter stops, and any further call asks for the same next offset
     * again.
     */
    final void requestProductDetail() {
        Message msg = this.helper.obtainRequest();
        msg.arg1 = 1001;
        msg.arg2 = 0;
        // Boxed as an Integer; handleRequestResult unboxes it with an (Integer) cast, so the type
        // must stay the same.
        msg.obj = pageIndex * searchParams.getPageSize();
        if(!allLoaded){
            pageIndex++;
        }
        this.helper.sendRequest(msg);
    }

    // 打开商品的网页详情
    static void openWebDetail(ProductDetailActivity activity, ProductResult product) {
        // Fills the web detail intent from the chosen related offer, adding the isCorp flag,
        // result JSON and query of the product shown here and the current from value. Its extra
        // keys match the ones ProductDetailWebViewActivity.onCreate reads.
        Intent intent = new Intent();
        intent.putExtra("dataId", product.getDataId());
        intent.putExtra("title", product.getTitle());
        intent.putExtra("description", product.getDescription());
        intent.putExtra("imagePath", product.getImageUrl());
        intent.putExtra("price", product.getPrice());
        intent.putExtra("seller", product.getStore());
        intent.putExtra("commentCount", product.getCommentsCount());
        intent.putExtra("isCorp", activity.productInfo.isCorp());
        intent.putExtra("resultJSON", activity.productInfo.getResultJson());
        intent.putExtra("query", activity.productInfo.getQuery());
        intent.putExtra("from", activity.searchParams.getFrom());
        intent.putExtra("url", product.getProductUrl());
        intent.putExtra("mobileURL", product.getMobileUrl());
        intent.putExtra("goodsType", product.getFirstCategoryId());
        // The target screen is resolved from this action string, not from a class name.
        intent.setAction("xf.shopping.intent.WEBDETAILS");
        activity.startActivity(intent);
    }

    /**
     * Favorited look: the label only, with the icon and its padding removed.
     */
    private void showFavorited() {
        titleBar.showRightButton("已收藏");
        titleBar.getRightButton().setCompoundDrawablePadding(0);
        titleBar.getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Unfavorited look: the label with the favorites icon on its left and 3 pixels of padding
     * between them.
     */
    private void showUnfavorited() {
        titleBar.showRightButton("收藏");
        titleBar.getRightButton().setCompoundDrawablePadding(3);
        titleBar.getRightButton().setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.btn_favorites_icon), null, null, null);

    }

    // 请求取消收藏
    static void requestCancelFavorite(ProductDetailActivity activity) {
        // Queues a 1003 request; handleRequestResult removes the favorite by data id and answers
        // with 2003, which restores the unfavorited label.
        Message msg = activity.helper.obtainRequest();
        msg.arg1 = 1003;
        msg.arg2 = 2;
        activity.helper.sendRequest(msg);
    }

    // 请求收藏
    static void requestFavorite(ProductDetailActivity activity) {
        // Queues a 1002 request; handleRequestResult saves the product and answers with 2002,
        // which switches the label to favorited.
        Message msg = activity.helper.obtainRequest();
        msg.arg1 = 1002;
        msg.arg2 = 1;
        activity.helper.sendRequest(msg);
    }

    @Override
    public final void handleIntent(Intent intent) {

    }

    @Override
    public final void handleRequestResult(Message msg) {
        // Only messages with what 100 are handled, and arg1 picks the job. For 1001 the start
        // offset in obj goes into the request, one page is searched, the product is recorded in
        // history, and the result, null included, is posted as response 2001.
        if (msg.what == 100
                && msg.arg1 == 1001) {
            int startIndex = (Integer)msg.obj;
            searchParams.setStartIndex(startIndex);
            // The result may be null; handleResponse treats a null result as having no network.
            ProductDetailResult productDetailResult = this.productDataService.search(searchParams);

            // Runs on every page request, not just the first, so loading more pages saves the
            // product again.
            historyService.save(productInfo);

            Message targetMsg = this.helper.obtainResponse();
            targetMsg.arg1 = 2001;
            targetMsg.obj = productDetailResult;
            this.helper.sendResponse(targetMsg);
        }

        if (msg.what == 100
                && msg.arg1 == 1002) {
            // searchParams.getProduct() is productInfo, attached in onCreate.
            this.favoriteService.save(searchParams.getProduct());

            Message targetMsg = this.helper.obtainResponse();
            targetMsg.arg1 = 2002;
            this.helper.sendResponse(targetMsg);
        }

        if (msg.what == 100
                && msg.arg1 == 1003) {
            this.favoriteService.remove(searchParams.getProduct().getDataId());

            Message targetMsg = this.helper.obtainResponse();
            targetMsg.arg1 = 2003;
            this.helper.sendResponse(targetMsg);
        }
    }

    @Override
    public final void handleResponse(Message msg) {
        // Responses tagged 1003 are handed to imageLoader.handleDisplay.
        if (msg.what == 200
                && msg.arg1 == 1003) {
            imageLoader.handleDisplay(msg);
        }

        if (msg.what == 200
                && msg.arg1 == 2001) {

            ProductDetailResult productDetailResult = (ProductDetailResult)msg.obj;

            // A null result opens the no-network screen with the query and from value and closes
            // this one; the return skips every view update below.
            if(productDetailResult==null){
                Toast.makeText(this, R.string.none_networks, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent("xf.shopping.intent.NONENETWORKS");
                intent.putExtra("query", productInfo.getQuery());
                intent.putExtra("from", searchParams.getFrom());
                startActivity(intent);
                finish();
                return;
            }

            if(!dataLoaded){
                // Each detail-param entry maps a group name to a map of its parameters, and each
                // entry becomes one ProductParamGroup for the parameter screen.
                for (Iterator iterator = productDetailResult.getDetailParams().entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ProductParamGroup item = new ProductParamGroup();
                    item.setType((String) entry.getKey());

                    // 参数信息中的规格信息
                    item.getParams().putAll((Map) entry.getValue());
                    paramItems.add(item);
                }

                // 规格信息
                if (productDetailResult.getStandardParams().values().size() > 0) {
                    String[] leadingKeys = {"上市时间", "操作系统", "摄像头", "主屏尺寸", "内存容量"};
                    String s = joinMapValues(productDetailResult.getStandardParams(), leadingKeys);
                    standardParamView.setText(s);
                    standardParamView.setVisibility(View.VISIBLE);
                }

                // 优点
                if (productDetailResult.getAdvantages().size() > 0) {
                    goodImpressionsHolder.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    // Each entry is cut at its first '_', keeping the text before it, and the
                    // parts are joined with two spaces and trimmed; for example ["a_1", "b_2"]
                    // gives "a  b".
                    for (String goodImpressions : (List<String>) productDetailResult.getAdvantages()) {
                        sb.append(goodImpressions.substring(0, goodImpressions.indexOf('_'))).append("  ");
                    }
                    goodImpressionsView.setText(sb.toString().trim());
                }

                // 缺点
                if (productDetailResult.getShortcomings().size() > 0) {
                    badImpressionsHolder.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    for (String badImpressions : (List<String>) productDetailResult.getShortcomings()) {
                        sb.append(badImpressions.substring(0, badImpressions.indexOf('_'))).append("  ");
                    }
                    badImpressionsView.setText(sb.toString().trim());
                }

                dataLoaded = true;
            }

            // A missing or empty product list ends paging but keeps the items already in the
            // adapter.
            if(productDetailResult.getProducts()==null
                    || productDetailResult.getProducts().size() == 0){ //无结果
                productListView.setAllLoaded(true);
            }else{
                // The count shown is the total reported in the result, not the number of items
                // added so far.
                relatedCountView.setText(String.format("相同商品(%d款)", productDetailResult.getResultCount()));
                relatedCountHolder.setVisibility(View.VISIBLE);
                for(ProductResult productResult: (List<ProductResult>) productDetailResult.getProducts()){
                    productAdapter.addProduct(productResult);
                }
                // A page shorter than the page size is taken as the last one. With page size 10, a
                // page of 7 sets allLoaded and stops load-more, while a full page of 10 leaves
                // paging on, and the next page may then come back empty.
                if(productDetailResult.getProducts().size() < searchParams.getPageSize()
                        ){

                    allLoaded = true;
                    productListView.setAllLoaded(true);
                }
            }

            // Runs for every non-null page: it ends any refresh or load-more spinner, then swaps
            // the loading view for the list and bottom bar.
            productListView.stopRefresh();
            productListView.stopLoadMore();
            titleBar.setTitle(R.string.product_detail_title_label);
            loadingView.setVisibility(View.GONE);
            productListView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);

            GuidePrefs guidePrefs = GuidePrefs.getInstance(this);
            // First-time guide: the flag is set right after the overlay is shown, so it appears
            // only once. The right title button and both bottom buttons are hidden while the
            // overlay is up.
            if(!guidePrefs.isDetailsGuideSeen()){
                titleBar.getRightButton().setVisibility(View.INVISIBLE);
                btnComments.setVisibility(View.INVISIBLE);
                btnDetailParams.setVisibility(View.INVISIBLE);

                View contentView = inflater.inflate(R.layout.guide_product_details, null, false);
                // A full-screen, focusable popup; a tap on its content goes to
                // ProductDetailPopupDismissListener, which is given the window.
                PopupWindow window = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                contentView.setOnClickListener(new ProductDetailPopupDismissListener(this, window));

                window.update();
                window.showAtLocation((View) findViewById(R.id.activity_base_layout_main), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                guidePrefs.markDetailsGuideSeen();
            }
        }

        if(msg.what == 200
                && msg.arg1 == 2002){
            // Favorite replies update the label and isFavorite together so the two stay in step.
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
        // Forwarded messages are passed straight to the helper.
        this.helper.forwardMessage(msg);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both buttons register this activity in onCreate, and any other id is ignored. Each
        // branch logs a stat event with the product title before it starts its screen.
        switch (v.getId()) {
            case R.id.btn_comments:
                com.baidu.mobstat.StatService.onEvent(this, "detail_cluster_cmt", productInfo.getTitle());
                intent = new Intent("xf.shopping.intent.USERCOMMENTS");
                Bundle bundle = new Bundle();
                bundle.putString("title", productInfo.getTitle());
                bundle.putString("goodsType", productInfo.getGoodsType());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_detail_params:
                com.baidu.mobstat.StatService.onEvent(this, "detail_cluster_parms", productInfo.getTitle());
                intent = new Intent("xf.shopping.intent.DETAILPARAMS");
                bundle = new Bundle();
                // paramItems is an ArrayList, so the cast holds; ProductDetailParamActivity reads
                // it back under "adapterItems".
                bundle.putSerializable("adapterItems", (Serializable) paramItems);
                intent.putExtras(bundle);
                startActivity(intent);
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
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.product_detail);

        inflater = LayoutInflater.from(this);

        this.loadingView = (RelativeLayout)findViewById(R.id.product_loading_view);

        btnComments = (Button)findViewById(R.id.btn_comments);
        btnComments.setOnClickListener(this);

        btnDetailParams = (Button)findViewById(R.id.btn_detail_params);
        btnDetailParams.setOnClickListener(this);

        bottomBar = (LinearLayout)findViewById(R.id.bottom_bar);

        this.imageLoader = ShoppingApplication.getInstance().getImageLoader();
        this.handler = this.helper.getHandler();

        this.productDataService = new SearchProviderImpl(this);
        this.historyService = new HistoryItemStoreImpl(this);
        this.favoriteService = new FavoriteItemStoreImpl(this);

        // Rebuilds the product from intent extras. Missing boolean and number extras fall back to
        // false and 0, and missing strings to null.
        productInfo = new Product();
        Intent intent = getIntent();
        productInfo.setCorp(intent.getBooleanExtra("isCorp", false));
        productInfo.setTitle(intent.getStringExtra("title"));
        productInfo.setDescription(intent.getStringExtra("description"));
        productInfo.setDataId(intent.getStringExtra("dataId"));
        productInfo.setQuery(intent.getStringExtra("query"));
        productInfo.setCommentCount(intent.getIntExtra("commentCount", 0));
        productInfo.setImagePath(intent.getStringExtra("imagePath"));
        productInfo.setPrice(intent.getDoubleExtra("price", 0));
        productInfo.setResultJson(intent.getStringExtra("resultJSON"));
        productInfo.setSeller(intent.getStringExtra("seller"));
        productInfo.setGoodsType(intent.getStringExtra("goodsType"));
        // Source is 1 here, while ProductDetailWebViewActivity sets 2.
        productInfo.setSource(1);

        searchParams = new ProductDetailRequest();
        searchParams.setProduct(productInfo);
        // The from value defaults to 1 when the extra is absent.
        searchParams.setFrom(intent.getIntExtra("from", 1));

        // Must run before the first request, since requestProductDetail reads the page size to
        // compute the offset.
        this.searchParams.resetPageSize();

        titleBar = new TitleBar(this);
        titleBar.init();
        titleBar.setTitle(R.string.product_detail_title_label);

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

        titleBar.getLeftButton().setVisibility(View.VISIBLE); // 左侧按钮
        titleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);

        titleBar.setLeftCallback(new ProductDetailBackHandler(this));
        titleBar.setRightCallback(new ProductDetailFavoriteToggleHandler(this));

        View headerView = LayoutInflater.from(this).inflate(R.layout.product_detail_list_header, null);
        ImageView productImage = (ImageView)headerView.findViewById(R.id.product_image);
        TextView productDesc = (TextView)headerView.findViewById(R.id.product_desc);

        // Picks the image variant by network: type 3 gets w160 and any other type gets w120, with
        // shopitem_pic_bg passed as the default drawable.
        imageLoader.display(
                NetworkUtil.getNetworkType(this) == 3 ?
                        ImageCache.buildImageUrl(productInfo.getImagePath(), "w160") :
                        ImageCache.buildImageUrl(productInfo.getImagePath(), "w120"),
                productImage,
                handler, R.drawable.shopitem_pic_bg);

        productDesc.setText(productInfo.getDescription());

        standardParamView = (TextView)headerView.findViewById(R.id.product_standard_param);
        goodImpressionsHolder = headerView.findViewById(R.id.good_impressions_holder);
        goodImpressionsView = (TextView)headerView.findViewById(R.id.good_impressions);
        badImpressionsHolder = headerView.findViewById(R.id.bad_impressions_holder);
        badImpressionsView = (TextView)headerView.findViewById(R.id.bad_impressions);
        relatedCountHolder = headerView.findViewById(R.id.related_products_count_holder);
        relatedCountView = (TextView)headerView.findViewById(R.id.related_products_count);

        // Header parts stay hidden until the first response fills them. INVISIBLE keeps the spec
        // line and count row's space, while GONE collapses the pros and cons rows.
        standardParamView.setVisibility(View.INVISIBLE);
        goodImpressionsHolder.setVisibility(View.GONE);
        badImpressionsHolder.setVisibility(View.GONE);
        relatedCountHolder.setVisibility(View.INVISIBLE);

        productAdapter = new ProductListAdapter(this);
        productListView = (PullToRefreshListView)findViewById(android.R.id.list);
        productListView.initFooterView();

        productListView.setLoadMoreEnabled(true);
        productListView.setVerticalScrollBarEnabled(false);
        // The header is added before setAdapter, which older Android versions require, and it is
        // not selectable.
        productListView.addHeaderView(headerView, null, false);
        productListView.setAdapter(productAdapter);
        productListView.setOnItemClickListener(new ProductDetailItemClickListener(this));
        productListView.setOnListLoadListener(new ProductDetailPullListener(this));

        // The loading view covers the screen until the first response, with the list and bottom
        // bar hidden until then.
        loadingView.setVisibility(View.VISIBLE);
        productListView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);

        // First page, offset 0.
        requestProductDetail();

    }
}
