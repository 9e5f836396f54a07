/*
 * Settings screen with clear-cache and feedback rows and a grid of recommended apps. Clear cache
 * shows a progress dialog and starts SettingsClearCacheThread; feedback opens
 * UserFeedbackActivity. The recommendations load through the helper in stages. onCreate sends
 * request 1101; handlePrepareMessage fetches and filters the list and replies 2101.
 * handleSuccessMessage stores the list as appList, shows the titles without icons and sends one
 * 1102 request per item. Each 1102 loads that item's icon and replies 2102, and the reply rebuilds
 * the grid with the new bitmap. Tapping a grid cell opens that item's link.
 */
package com.baidu.xf.shopping.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.adapter.RecAppAdapter;
import com.baidu.xf.shopping.net.RecommendationRepository;
import com.baidu.xf.shopping.bean.ShopItem;
import com.baidu.xf.shopping.ui.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置页面
 */
public class SettingsActivity extends ShoppingActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Null until response 2101 arrives. After that, the icon steps and onItemClick index into it
     * by grid position.
     */
    List appList = null;

    /**
     * Replaced by a new list of maps keyed ItemImage and ItemText each time data or an icon
     * arrives.
     */
    ArrayList itemData = new SettingsItemList(this);

    protected LinearLayout clearCacheItem; // 用户操作：点击清除缓存

    protected LinearLayout feedbackItem; // 用户操作：点击用户反馈

    protected ImageView divider;

    protected GridView recAppGrid; // 用户操作：点击推荐应用，打开其链接

    protected RecAppAdapter recAppAdapter = null;

    private RecommendationRepository appDataSource;

    ProgressDialog progressDialog = null;

    /**
     * 替换推荐应用列表中某个应用的icon图标
     *
     * @param index
     *            应用在list中的索引
     * @param bitmap
     *            替换的icon图标
     */
    private void updateItemImage(int index, Bitmap bitmap) {

        // Each icon rebuilds every map and sets a new adapter, so N icons cause N grid rebuilds.
        // The bitmap is kept on the ShopItem, so earlier icons survive later rebuilds. Example:
        // with 3 apps, the icon for index 1 is stored on appList item 1, then rows 0 to 2 are
        // rebuilt with every icon loaded so far.
        itemData = new ArrayList();
        for (int i = 0; i < appList.size(); i++) {

            if (i == index) {
                ((ShopItem) appList.get(i)).setImage(bitmap);
            }
            HashMap map = new HashMap();
            map.put("ItemImage", ((ShopItem) appList.get(i)).getImage());
            map.put("ItemText", ((ShopItem) appList.get(i)).getTitle());
            itemData.add(map);
        }
        if (itemData != null && itemData.size() > 0) {
            recAppGrid.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            recAppAdapter = new RecAppAdapter(
                this,
                itemData,
                new String[] { "ItemImage", "ItemText", },
                new int[] {R.id.activity_setting_recapp_icon,R.id.activity_setting_recapp_label});
            recAppGrid.setAdapter(recAppAdapter);
        }
    }

    /* 主线程Handler */
    Handler messageHandler = new SettingsClearCacheHandler(this);

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 点击清除缓存按钮事件处理
            case R.id.activity_setting_clearcache:
                // The dialog is indeterminate and is shown before the thread starts, so it is
                // already up while the cache is cleared.
                progressDialog = ProgressDialog.show(this,
                    getString(R.string.activity_setting_clearcache),
                    getString(R.string.activity_setting_clearing), true);
                // 清除缓存
                SettingsClearCacheThread clearCacheThread = new SettingsClearCacheThread(this);
                clearCacheThread.start();

                // 百度统计
                com.baidu.mobstat.StatService.onEvent(this, "settings_clearbuffer",
                    "settings_clearbuffer");
                break;

            // 点击用户反馈按钮事件处理
            case R.id.activity_setting_feedback:
                Intent feedBackIntent = new Intent(SettingsActivity.this, UserFeedbackActivity.class);
                startActivity(feedBackIntent);
                // 百度统计
                com.baidu.mobstat.StatService.onEvent(this, "settings_fankui", "settings_fankui");
                break;

            default:
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This call must come before setContentView on the next line.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.settings);

        // 绑定标题栏
        TitleBar titleBar = new TitleBar(this);
        titleBar.init();
        titleBar.setTitle(R.string.settings_title_label);
        titleBar.getLeftButton().setVisibility(View.VISIBLE);
        titleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);
        titleBar.setLeftCallback(new SettingsBackListener(this));

        // 绑定按钮事件
        clearCacheItem = (LinearLayout) findViewById(R.id.activity_setting_clearcache);
        feedbackItem = (LinearLayout) findViewById(R.id.activity_setting_feedback);
        divider = (ImageView) findViewById(R.id.activity_setting_divider);
        recAppGrid = (GridView) findViewById(R.id.activity_setting_gridview_recapp);

        clearCacheItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        // The grid gets an adapter over the initial itemData right away; it is replaced once
        // response 2101 arrives.
        recAppAdapter = new RecAppAdapter(
            this,
            itemData,
            new String[] { "ItemImage", "ItemText" },
            new int[] { R.id.activity_setting_recapp_icon,
                R.id.activity_setting_recapp_label });
        recAppGrid.setAdapter(recAppAdapter);
        recAppGrid.setOnItemClickListener(this);

        // 读取推荐应用列表信息
        appDataSource = new RecommendationRepository(this);
        // The fetch is not done here. Request 1101 goes through the helper and is handled in
        // handlePrepareMessage.
        Message message = helper.obtainRequest();
        message.arg1 = 1101;
        helper.sendRequest(message);
    }

    /** {@inheritDoc} */
    @Override
    public final void handlePrepareMessage(Message message) {

        // 加载推荐应用列表
        if (message.what == 100
            && message.arg1 == 1101) {

            // 转换原始数据
            List rawData = appDataSource.fetchRecommendations();

            // 筛选合格数据
            List result = new ArrayList();
            for (ShopItem item : ((List<ShopItem>) rawData)) {
                // An item is kept only if its icon URL, title, subtitle and link are all non-empty.
                // The icon URL later keys the icon load, and the link is opened on click.
                if (!(TextUtils.isEmpty(item.getPosition() + "") || TextUtils.isEmpty(item
                    .getIconUrl()) || TextUtils.isEmpty(item.getTitle())
                    || TextUtils.isEmpty(item.getSubtitle()) || TextUtils.isEmpty(item
                    .getLink()))) {
                    result.add(item);
                }
            }

            // The filtered list travels in obj to handleSuccessMessage, which stores it as
            // appList.
            Message success = helper.obtainResponse();
            success.arg1 = 2101;
            success.obj = result;

            helper.sendResponse(success);
        }

        // 加载图标信息
        if (message.what == 100
            && message.arg1 == 1102) {
            // arg2 carries the item index from the 1102 request. 1102 requests are sent only after
            // appList is set, and nothing is done while appList is null or empty.
            if (appList != null && appList.size() != 0) {
                Bitmap bitmap = this.appDataSource
                    .loadImage(((ShopItem) appList.get(message.arg2)).getIconUrl());

                Message success = helper.obtainResponse();
                success.arg1 = 2102;
                // The index is echoed back in arg2 so the success step knows which cell gets the
                // bitmap.
                success.arg2 = message.arg2;
                success.obj = bitmap;
                helper.sendResponse(success);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void handleSuccessMessage(Message message) {

        // 列表状态变成显示
        if (message.what == 200
            && message.arg1 == 2101) {

            List result = ((List<ShopItem>) message.obj);

            appList = result;

            // 生成列表
            itemData = new ArrayList();
            for (ShopItem item : ((List<ShopItem>) result)) {
                HashMap map = new HashMap();
                map.put("ItemImage", null); // 图标尚未加载，暂时设为null
                map.put("ItemText", item.getTitle());
                itemData.add(map);
            }

            // 设置Gridview的显示信息并显示
            if (itemData != null && itemData.size() > 0) {
                recAppGrid.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                recAppAdapter = new RecAppAdapter(
                    this,
                    itemData,
                    new String[] { "ItemImage", "ItemText", },
                    new int[] {R.id.activity_setting_recapp_icon,R.id.activity_setting_recapp_label});
                recAppGrid.setAdapter(recAppAdapter);
            }

            // 异步获取所有图标
            for (int i = 0; i < result.size(); i++) {
                Message addImage = helper.obtainRequest();
                addImage.arg1 = 1102;
                addImage.arg2 = i;
                helper.sendRequest(addImage);
            }
        }

        // 加载图标成功，更新Gridview中的图标信息
        if (message.what == 200
            && message.arg1 == 2102) {
            Bitmap bitmap = ((Bitmap) message.obj);
            updateItemImage(message.arg2, bitmap);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void handleMessage(Message message) {

    }

    /** {@inheritDoc} */
    @Override
    public final void handleIntent(Intent data) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 百度统计
        com.baidu.mobstat.StatService.onEvent(this, "settings_recitem", ((ShopItem) appList.get(position)).getTitle());

        Intent recApp = new Intent();
        recApp.setAction(Intent.ACTION_VIEW);
        // The item's link is used as the URI. startActivity throws ActivityNotFoundException if no
        // installed app handles it.
        recApp.setData(Uri.parse(((ShopItem) appList.get(position)).getLink()));
        startActivity(recApp);
    }
}
