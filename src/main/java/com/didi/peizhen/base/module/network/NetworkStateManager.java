package com.didi.peizhen.base.module.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Knows the device's network state ("wifi", "mobile", "none" or another type name), refreshed
 * every minute once interval fetching has started, and read afresh on demand.
 */
public class NetworkStateManager {

    public static final long FETCH_INTERVAL_MS = 60 * 1000L;

    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    private Context mContext;
    private volatile String mState = "none";
    private Handler mHandler;
    private final Runnable mFetch = new Runnable() {
        @Override
        public void run() {
            syncNetWorkState();
            mHandler.postDelayed(this, FETCH_INTERVAL_MS);
        }
    };

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        syncNetWorkState();
    }

    public synchronized void startIntervalFetchNetState() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(mFetch);
        }
    }

    /** Reads the state now and keeps it. */
    public String syncNetWorkState() {
        if (mContext == null) {
            return mState;
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            mState = "none";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mState = "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            mState = "mobile";
        } else {
            mState = info.getTypeName();
        }
        return mState;
    }
}
