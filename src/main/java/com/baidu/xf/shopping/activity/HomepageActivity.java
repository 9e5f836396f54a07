/*
 * Home screen: wires the search box and the favorite, history and setting buttons to listeners,
 * and restarts the message service. It also runs the app-upgrade flow. An intent with what 1 and
 * an http URL shows a confirm dialog. A helper request with what 100 and arg1 1005 downloads the
 * APK and answers with response 2005 holding a Boolean. handleResult then dismisses progressDialog
 * and, on success, opens the package installer, releases the helper, stops the service and
 * finishes. Pressing Back twice within 4 seconds exits.
 */
package com.baidu.xf.shopping.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.benben.log.AppLog;
import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.util.ApkDownloader;

import java.io.File;

public class HomepageActivity extends ShoppingActivity {

    private TextView        searchInput;

    private ImageButton     favButton;

    private ImageButton     historyButton;

    private ImageButton     settingButton;

    private ShoppingApplication app;

    private GuidePrefs      guidePrefs;

    private long            lastBackTime;

    ProgressDialog          progressDialog;

	/**
	 * The service is stopped through an action intent limited to this app's package; onCreate
	 * builds the same intent to start it.
	 */
	private void stopMessageService() {
        Intent intent = new Intent("xf.shopping.service.MESSAGE_SERVICE").setPackage(getPackageName());
        stopService(intent);
    }

    @Override
    public final void handleIntent(Intent intent) {
        // A missing extra reads as 0, and only what 1, the upgrade prompt, is handled.
        int what = intent.getIntExtra("what", 0);
        if (what == 1) {
            String url = intent.getStringExtra("apk_url");
            AppLog.log();
            if (url != null && url.startsWith("http://")) {
            	new AlertDialog.Builder(this).setTitle("应用升级").setMessage(
                        R.string.app_update_msg).setPositiveButton("确定",
                        new DownloadConfirmClickListener(this, url)).setNegativeButton("取消",
                        new EmptyDialogClickListener(this)).create().show();
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 100 && msg.arg1 == 1005) {
            String url = (String) msg.obj;
            ApkDownloader downloader = new ApkDownloader();
            // downloadApk runs inside this handler call and returns only true or false, which is
            // passed on unchanged.
            boolean success = downloader.downloadApk(url);
            AppLog.log();
            Message resultMsg = helper.obtainResponse();
            resultMsg.arg1 = 2005;
            // The boolean is autoboxed so it fits in obj; handleResult unboxes it with a Boolean
            // cast.
            resultMsg.obj = success;
            helper.sendResponse(resultMsg);
        }
    }

    @Override
    public final void handleResult(Message msg) {
        if (msg.what == 200 && msg.arg1 == 2005) {
            boolean success = (Boolean) msg.obj;
            // progressDialog must be assigned before a 2005 result arrives, or this dismiss throws
            // NullPointerException.
            progressDialog.dismiss();
            if (success) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                // The installer is pointed at xfshoppingsearch.apk in the public Downloads
                // directory, so the download is expected at that path under that name.
                File file = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "xfshoppingsearch.apk");
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                startActivity(install);
                // After the installer starts, the helper is released and the service stopped
                // before finish, so the app leaves nothing running during the install.
                releaseHelper();
                stopMessageService();
                finish();
            } else {
            	 Toast.makeText(this, R.string.download_apk_file_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void handleError(Message msg) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);
        searchInput = (TextView) findViewById(R.id.search_input);
        favButton = (ImageButton) findViewById(R.id.img_btn_fav);
        historyButton = (ImageButton) findViewById(R.id.img_btn_his);
        settingButton = (ImageButton) findViewById(R.id.img_btn_setting);

        app = ShoppingApplication.getInstance();
        guidePrefs = GuidePrefs.getInstance(this);

        searchInput.setOnClickListener(new HomeSearchClickListener(this));
        favButton.setOnClickListener(new HomeFavoriteClickListener(this));
        historyButton.setOnClickListener(new HomeHistoryClickListener(this));
        settingButton.setOnClickListener(new HomeSettingsClickListener(this));

        Intent intent = new Intent("xf.shopping.service.MESSAGE_SERVICE").setPackage(getPackageName());
        // Stopping before starting makes each onCreate restart the service, even if it is already
        // running.
        stopMessageService();
        startService(intent);

        // The layout runnable runs 100 ms after onCreate on the main thread's Handler, once the
        // first layout pass has had time to finish.
        new Handler().postDelayed(new HomeSearchLayoutRunnable(this), 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastBackTime starts at 0, so the first press always shows the toast. For example, a
            // toast at t = 10000 ms followed by a second press at 13000 ms exits, but a second
            // press at 15000 ms shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - lastBackTime) > 4000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
            } else {
                // On exit the guide preferences are reset and the service and helper are shut down
                // before finish.
                guidePrefs.reset();
                stopMessageService();
                helper.release();
                finish();
            }
            // Back is consumed in both branches, so the default handling never closes the activity
            // directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
