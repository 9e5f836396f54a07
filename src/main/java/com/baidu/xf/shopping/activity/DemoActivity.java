/*
 * Lists items fetched from a content repository behind a button, using the inherited helper's
 * request and response messages. requestData sends a request tagged 1001. handleMessage answers
 * requests with what 100: it reads the items from dataStore and sends them back as response 2001.
 * handleResult takes results with what 200 and puts them into the adapter. onCreate must run
 * before any request, because it creates dataStore and the adapter that these handlers read.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.android.benben.log.AppLog;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.adapter.DemoAdapter;
import com.baidu.xf.shopping.bean.Shortcut;
import com.baidu.xf.shopping.net.RemoteContentRepository;
import com.baidu.xf.shopping.ui.titlebar.TitleBar;

import java.util.List;

public class DemoActivity extends ShoppingActivity {

    private Button         fetchButton;

    DemoAdapter            adapter;

    private ListView       resultList;

    private RemoteContentRepository dataStore;

    private TitleBar       titleBar;

    /**
     * Only handleMessage's check for what 100 and arg1 1001 acts on this request; no other field
     * of the message is set.
     */
    public final void requestData() {
        Message msg = helper.obtainRequest();
        msg.arg1 = 1001;
        helper.sendRequest(msg);
    }

    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void handleMessage(Message msg) {
        // 取数据后以 2001 结果消息返回
        if (msg.what == 100 && msg.arg1 == 1001) {
            // handleResult later casts every element of this list to Shortcut, so fetchItems must
            // return Shortcut objects or the cast throws.
            List items = dataStore.fetchItems();
            Message returnMsg = helper.obtainResponse();
            returnMsg.arg1 = 2001;
            returnMsg.obj = items;
            helper.sendResponse(returnMsg);
        }
        // Request 1002 carries a URL string in obj. The result of fetchItems is dropped and no
        // response is sent, so nothing reaches handleResult.
        if (msg.what == 100 && msg.arg1 == 1002) {
            String url = (String) msg.obj;
            dataStore.loadItem(url).fetchItems();
            AppLog.log();
        }
    }

    @Override
    public final void handleResult(Message msg) {
        if (msg.what == 200 && msg.arg1 == 2001) {
            List shortcuts = (List) msg.obj;
            for (Object shortcut : shortcuts) {
                adapter.add((Shortcut) shortcut);
            }
            // The adapter is notified once, after all rows are added, so the list redraws a single
            // time per result.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void handleError(Message msg) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android only accepts requestWindowFeature before setContentView, so this order must
        // stay.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_main);
        // The title bar is built only on the first onCreate for this instance; init and the button
        // setup below run every time.
        if (titleBar == null) {
            titleBar = new TitleBar(this);
        }
        titleBar.init();
        titleBar.getLeftButton().setVisibility(View.VISIBLE);
        titleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_filter_btn_menu);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setBackgroundResource(R.drawable.beauty_filter_btn_menu);
        titleBar.setLeftCallback(new DemoBackHandler(this));

        // dataStore must exist before handleMessage receives a 1001 or 1002 request, or the fetch
        // throws NullPointerException.
        dataStore = new RemoteContentRepository(this);
        dataStore.initCache();

        fetchButton = (Button) findViewById(R.id.getBtn);
        resultList = (ListView) findViewById(android.R.id.list);

        OnItemClickListener itemClickListener = new ListItemClickListener(this);
        resultList.setOnItemClickListener(itemClickListener);

        fetchButton.setOnClickListener(new DemoClickListener(this));

        // The adapter is made after the list view is found and is linked both ways: the list gets
        // the adapter, and the adapter gets the list.
        adapter = new DemoAdapter(this);
        resultList.setAdapter(adapter);
        adapter.setListView(resultList);
    }
}
