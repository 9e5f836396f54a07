package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.xf.shopping.ui.flowview.FlowViewListener;

final class GuideFlowListener implements FlowViewListener {
    final GuideActivity activity;

    GuideFlowListener(GuideActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onFlowSelected(int position, int index) {
        // Only page 4, the last guide image, is handled. Index 1 there (a swipe past it) leaves
        // the guide for the home search screen.
        switch (position) {
            case 4:
                if (index == 1) {
                    // 显示并跳转
                    String str = "加载中...";
                    Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                    // 显示主界面
                    Intent startMainIntent = new Intent("xf.shopping.intent.HOMESEARCH");
                    activity.startActivity(startMainIntent);
                    // The guide finishes after starting the next screen, so Back does not return
                    // to it.
                    activity.finish();
                }
                break;
        }

    }

    @Override
    public void onFlowReset() {
    }

}
