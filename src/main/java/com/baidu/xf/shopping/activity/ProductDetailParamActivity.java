/*
 * Lists the parameter groups passed in the "adapterItems" extra, or shows a placeholder view when
 * there are none. It sends and handles no messages, and its back button goes through
 * ProductDetailParamBackHandler.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.adapter.ProductParamAdapter;
import com.baidu.xf.shopping.ui.titlebar.TitleBar;

import java.util.List;

public class ProductDetailParamActivity extends ShoppingActivity {

    @Override
    public final void handleIntent(Intent intent) {

    }

    @Override
    public final void handleRequestResult(Message msg) {

    }

    @Override
    public final void handleResponse(Message msg) {

    }

    @Override
    public final void forwardMessage(Message msg) {

    }

    /*
     * 初始化
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.product_detail_param);

        ListView paramView = (ListView)findViewById(R.id.detail_param_list);

        TitleBar titleBar = new TitleBar(this);
        titleBar.init();
        titleBar.setTitle(R.string.detail_param_title_label);

        titleBar.getLeftButton().setVisibility(View.VISIBLE); // 左侧按钮
        titleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);
        titleBar.setLeftCallback(new ProductDetailParamBackHandler(this));

        // The launching intent must carry extras, because getExtras() is used here without a null
        // check.
        List paramItems = (List)this.getIntent().getExtras().getSerializable("adapterItems");

        View noParamView = findViewById(R.id.no_detail_param_view);
        View list = findViewById(android.R.id.list);

        // A null or empty list both show the placeholder and hide the list.
        if(paramItems==null || paramItems.size() == 0) {
            noParamView.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }else{
            noParamView.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);

            // Each item is a ProductParamGroup built by the detail screen from its first response.
            paramView.setAdapter(new ProductParamAdapter(this, paramItems));
        }
    }
}
