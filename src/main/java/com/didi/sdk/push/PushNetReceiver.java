/*
 * Asks the system for the active network and tells the shared PushClient the network is available
 * only when one exists and reports connected. A missing ConnectivityManager, no network or a
 * disconnected one are ignored.
 */
package com.didi.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity changes: when the network is back, the push client connects again.
 */
public class PushNetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            PushClient.getClient().onNetworkAvailable();
        }
    }
}
