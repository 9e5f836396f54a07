/*
 * Asks ConnectivityManager for the active network; both methods treat a missing active network as
 * not connected, and getNetworkType also checks whether that network is WiFi.
 */
package com.baidu.android.benben.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 3 for a connected WiFi network, 0 for any other link or none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A connected mobile network also gives 0, the same as having no network at all.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? 3 : 0;
    }
}
