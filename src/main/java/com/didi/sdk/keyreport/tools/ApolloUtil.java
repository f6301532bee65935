/*
 * Loads the report items into a DialogInfo, either from the copy bundled as a raw resource or from
 * the Apollo toggle's config param. Both paths go through jasonParser, which keeps items by client
 * type and keeps only the first group on the driver's half screen. getDialogInfo works
 * synchronously and falls back to an empty dialog on any read or parse error. fetchItemsConfig
 * reads the toggle and posts the result, which may be null, to the callback.
 */
package com.didi.sdk.keyreport.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.apolloparameter.DialogInfo;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The report items: {"title": "...", "groups": [{"title": "...", "items": [{"type", "name", "icon",
 * "driver_only"}]}]}. The app ships them (res/raw/keyreport_items); the Apollo toggle
 * map_one_key_report_items may give newer ones in its "config" param.
 */
public final class ApolloUtil {
    private ApolloUtil() {
    }

    public interface FetchConfigCallback {
        void onLoadDataFinish(DialogInfo lastDialogInfo);
    }

    /** Parses the items; for the driver's half screen only the first group is kept. */
    public static DialogInfo jasonParser(String json, boolean isDriver, boolean isHalfScreen, boolean isNightMode)
            throws JSONException {
        // A malformed root or a missing "groups" array throws JSONException to the caller; a
        // missing title becomes "" because optString defaults to the empty string.
        JSONObject root = new JSONObject(json);
        DialogInfo info = new DialogInfo();
        info.title = root.optString("title");
        info.isNightMode = isNightMode;
        JSONArray groups = root.getJSONArray("groups");
        // Example: with isHalfScreen true the loop ends after g = 0, so only the first group is
        // read, even when that group loses all its items and is dropped, which leaves the dialog
        // with no groups.
        for (int g = 0; g < groups.length() && !(isHalfScreen && g > 0); g++) {
            JSONObject group = groups.getJSONObject(g);
            DialogInfo.Group out = new DialogInfo.Group();
            out.title = group.optString("title");
            JSONArray items = group.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // driver_only items are skipped unless the client is a driver; a missing flag
                // reads as false, so such an item is shown to everyone.
                if (item.optBoolean("driver_only") && !isDriver) {
                    continue;
                }
                DialogInfo.Item it = new DialogInfo.Item();
                // type and name are required: an item without either throws and fails the whole
                // parse, while a missing icon becomes "".
                it.type = item.getString("type");
                it.name = item.getString("name");
                it.iconUrl = item.optString("icon");
                out.items.add(it);
            }
            // A group left with no items, such as a driver-only group for a passenger, is not
            // added.
            if (!out.items.isEmpty()) {
                info.groups.add(out);
            }
        }
        return info;
    }

    /** The items the app ships; an empty dialog if they cannot be read. */
    public static DialogInfo getDialogInfo(Context context, FixInfo fixInfo, RealTimeInfo realTimeInfo, boolean isHalfScreen) {
        // try-with-resources closes the raw stream even when reading or parsing fails.
        try (InputStream in = context.getResources().openRawResource(R.raw.keyreport_items)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the resource in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded as UTF-8 only after the whole file is read, so a multi-byte
            // character split across two chunks stays whole; without a FixInfo, night mode is
            // false.
            return jasonParser(out.toString(StandardCharsets.UTF_8.name()), CommonUtil.isDriverClient(fixInfo),
                    isHalfScreen, fixInfo != null && fixInfo.isNightMode());
        } catch (IOException | JSONException e) {
            LogUtils.d("ApolloUtil", "cannot read the report items: %s", e);
            return new DialogInfo();
        }
    }

    /** The items of the Apollo toggle, given to the callback on the main thread (null when there are none). */
    public static void fetchItemsConfig(Activity activity, FixInfo fixInfo, RealTimeInfo realTimeInfo, boolean isHalfScreen,
                                        FetchConfigCallback callback) {
        IToggle toggle = Apollo.getToggle(Constant.APOLLO_ITEMS_TOGGLE);
        // When the toggle is off or has no config, json is empty, no parse is tried and info stays
        // null.
        String json = toggle.allow() ? toggle.getExperiment().getParam("config", "") : "";
        DialogInfo info = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                info = jasonParser(json, CommonUtil.isDriverClient(fixInfo), isHalfScreen,
                        fixInfo != null && fixInfo.isNightMode());
            } catch (JSONException e) {
                LogUtils.d("ApolloUtil", "bad report items in Apollo: %s", e);
            }
        }
        // The lambda can only capture effectively final locals, and info is reassigned above, so a
        // final copy is taken.
        final DialogInfo loaded = info;
        // Without a callback nothing is posted, though the toggle is still read and parsed.
        if (callback != null) {
            MainHandler.postDelayed(() -> callback.onLoadDataFinish(loaded), 0);
        }
    }
}
