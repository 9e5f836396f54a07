package com.baidu.xf.shopping.util;

import android.os.Environment;

import com.baidu.xf.shopping.ShoppingApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 下载升级安装包
 * <p>
 * The file goes to the public Downloads directory as xfshoppingsearch.apk, where HomepageActivity
 * installs it from.
 */
public final class ApkDownloader {

    public ApkDownloader() {
    }

    /**
     * Fetches the APK with a GET through the application's shared HTTP client and writes it,
     * replacing any older file. Runs on a worker thread.
     *
     * @return true only when the whole body was written; false on any failure
     */
    public boolean downloadApk(String url) {
        try {
            byte[] bytes = ShoppingApplication.getInstance().getHttpRequester().get(url).getBytes();
            if (bytes == null) {
                return false;
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, "xfshoppingsearch.apk"));
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            // HttpRequester rethrows ApiException unchecked, so Exception is caught here.
            e.printStackTrace();
            return false;
        }
    }
}
