/*
 * Persists two things in one private SharedPreferences file: the last recorder info as Gson JSON,
 * and an int flag for whether the driver has a recorder. Every write uses apply, so the disk write
 * happens later, while reads in the same process already see the new value.
 */
package com.didi.loc.btclient.btinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps the recorder info and whether the driver has a recorder (-1 unknown, 0 none, 1 one).
 */
public final class CacheUtils {
    private static final String PREFS = "bt_client_recorder";
    private static final String KEY_INFO = "recorder_info";
    private static final String KEY_STATE = "recorder_state";

    private CacheUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setCacheEnabled(Context context, boolean enable) {
        prefs(context).edit().putInt(KEY_STATE, enable ? 1 : 0).apply();
    }

    public static int getCacheState(Context context) {
        // A null context yields -1 (unknown) instead of throwing. The other methods need a
        // non-null context.
        return context == null ? -1 : prefs(context).getInt(KEY_STATE, -1);
    }

    public static void clearCachedState(Context context) {
        prefs(context).edit().remove(KEY_STATE).apply();
    }

    public static void saveCachedInfo(Context context, RecoderInfoResponse.RemoteBLEInfo info) {
        // Stamps the caller's own object before serialising, so its cacheTime changes too.
        info.cacheTime = System.currentTimeMillis();
        prefs(context).edit().putString(KEY_INFO, new Gson().toJson(info)).apply();
    }

    public static RecoderInfoResponse.RemoteBLEInfo getCachedInfo(Context context) {
        String json = prefs(context).getString(KEY_INFO, null);
        // No stored entry gives null, so callers must handle a missing cache.
        return json == null ? null : new Gson().fromJson(json, RecoderInfoResponse.RemoteBLEInfo.class);
    }

    public static void clearCachedInfo(Context context) {
        prefs(context).edit().remove(KEY_INFO).apply();
    }
}
