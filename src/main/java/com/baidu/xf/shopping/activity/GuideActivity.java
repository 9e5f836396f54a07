/*
 * Shows the first-run guide as five swipeable images in a FlowView, with a circle indicator that
 * tracks the page. The image list and indicator are attached in onCreate, and then GuidePrefs
 * records that the guide was seen. The message handlers do nothing.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.adapter.FlowGuideAdapter;
import com.baidu.xf.shopping.ui.flowview.CircleFlowIndicator;
import com.baidu.xf.shopping.ui.flowview.FlowView;

import java.util.ArrayList;

public class GuideActivity extends ShoppingActivity {

    GuidePrefs guidePrefs;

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

        guidePrefs = GuidePrefs.getInstance(this);

        setContentView(R.layout.guide);

        FlowView flowView = (FlowView) findViewById(R.id.photoFlow);
        flowView.setListener(new GuideFlowListener(this));
        CircleFlowIndicator indicator = (CircleFlowIndicator) findViewById(R.id.photoIndicator);

        // The drawable IDs are autoboxed Integers, and their order here is the page order, guide1
        // through guide5.
        ArrayList imageList = new ArrayList();
        imageList.add(R.drawable.guide1);
        imageList.add(R.drawable.guide2);
        imageList.add(R.drawable.guide3);
        imageList.add(R.drawable.guide4);
        imageList.add(R.drawable.guide5);
        FlowGuideAdapter adapter = new FlowGuideAdapter(this, imageList);
        flowView.setAdapter(adapter);
        flowView.setIndicator(indicator);
        // The guide counts as seen as soon as it is shown, not when the user reaches the last
        // page.
        guidePrefs.markAppGuideSeen();
    }
}
