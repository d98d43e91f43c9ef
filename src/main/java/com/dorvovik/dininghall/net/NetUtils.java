/*
 * Reports whether the device has a connected active network through the platform
 * ConnectivityManager, using one eagerly created shared instance. It returns false when no network
 * is active, because getActiveNetworkInfo then returns null.
 */
package com.dorvovik.dininghall.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    private static NetUtils instance = new NetUtils();

    public static NetUtils getInstance() {
        return instance;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
