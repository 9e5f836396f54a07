/*
 * Screen shown when there is no network. It sets up a custom title bar whose left button has a
 * back handler, and it records which caller opened it from the "from" extra. The message handlers
 * are empty, so no helper requests are served here.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.service.QueryHistoryStore;
import com.baidu.xf.shopping.ui.titlebar.TitleBar;

public class NoneNetworkActivity extends ShoppingActivity {

    protected QueryHistoryStore historyService;

    private TitleBar      titleBar;

    int fromSource;

    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void handleMessage(Message msg) {
    }

    @Override
    public final void handleResult(Message msg) {
    }

    @Override
    public final void handleError(Message msg) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature is requested before setContentView, the order Android requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        Intent intent = getIntent();
        // A missing extra gives 0; the favorites screen passes 2. The value is kept in fromSource,
        // which has package access.
        fromSource=intent.getIntExtra("from", 0);
        setContentView(R.layout.none_network);
        // The title bar is created only once per instance, but it is re-initialised and its back
        // handler is set on every onCreate.
        if (titleBar == null) {
            titleBar = new TitleBar(this);
        }
        titleBar.init();
        titleBar.getLeftButton().setVisibility(View.VISIBLE);
        titleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);
        titleBar.setLeftCallback(new NoneNetworkBackHandler(this));
    }
}
