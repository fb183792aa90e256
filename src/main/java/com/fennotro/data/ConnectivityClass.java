/*
 * Reports whether an active network is connected; a missing ConnectivityManager or no active
 * network both count as offline.
 */
package com.fennotro.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check made before the app starts its first request.
 */
public class ConnectivityClass {

    public static boolean checkNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Connected only means a link is up, not that a server answers.
        return info != null && info.isConnected();
    }
}
