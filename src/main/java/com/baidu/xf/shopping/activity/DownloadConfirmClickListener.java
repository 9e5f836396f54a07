/*
 * Dialog button handler for HomepageActivity that starts a download of the given URL. It first
 * shows an indeterminate spinner ProgressDialog and stores it in the activity's progressDialog
 * field, then sends a request through the activity's helper.
 */
package com.baidu.xf.shopping.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Message;

final class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    final HomepageActivity activity;
    final String url;

    DownloadConfirmClickListener(HomepageActivity outerActivity, String url) {
        this.activity = outerActivity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 创建下载进度条窗口
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle("正在下载“星河商城”");
        activity.progressDialog.setMessage("请稍候...");
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.show();

        // 开始下载
        final Message msg = activity.helper.obtainRequest();
        msg.arg1 = 1005;
        msg.obj = url;
        activity.helper.sendRequest(msg);
    }

}
