/*
 * Turns a page's openPage request into a NavPage and hands it to the config's navigatorAdapter,
 * with the current activity or, when there is none, the application context. When JS passes a
 * callback, the adapter's result map is converted to a native map and delivered through it. With
 * no callback, the adapter receives null.
 */
package com.didi.drn.hummer.framework.module;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.didi.drn.hummer.framework.HummerDrn;
import com.didi.drn.hummer.framework.adapter.navigator.NavPage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.Map;

/**
 * Opens the pages a page asks for through the app's navigator adapter; the callback gets the
 * result the opened page closes with.
 */
public class HMDRNNavigator extends HMDRNModule {

    public static final String NAME = "HMDRNNavigator";

    public HMDRNNavigator(ReactApplicationContext reactContext) {
        super(reactContext, NAME);
    }

    /** page: {url, id, animated, closeSelf, params}. */
    @ReactMethod
    @SuppressWarnings("unchecked")
    public void openPage(ReadableMap page, @Nullable Callback callback) {
        Map<String, Object> fields = page.toHashMap();
        NavPage navPage = new NavPage();
        navPage.url = (String) fields.get("url");
        navPage.id = (String) fields.get("id");
        // animated defaults to true, and only an explicit false turns it off, while closeSelf
        // needs an explicit true. For example, {} gives animated true and closeSelf false.
        navPage.animated = !Boolean.FALSE.equals(fields.get("animated"));
        navPage.closeSelf = Boolean.TRUE.equals(fields.get("closeSelf"));
        // params must be a map or absent. toHashMap turns nested maps into Java maps, so the cast
        // holds for a map.
        navPage.params = (Map<String, Object>) fields.get("params");
        Activity activity = getCurrentActivity();
        HummerDrn.getInstance().getConfig().navigatorAdapter.openPage(activity != null ? activity : getReactApplicationContext(), navPage,
                callback == null ? null : result -> callback.invoke(Arguments.makeNativeMap(result)));
    }
}
