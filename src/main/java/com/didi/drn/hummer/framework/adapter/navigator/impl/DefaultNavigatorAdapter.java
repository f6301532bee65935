package com.didi.drn.hummer.framework.adapter.navigator.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.drn.hummer.framework.adapter.navigator.NavCallback;
import com.didi.drn.hummer.framework.adapter.navigator.NavPage;
import com.didi.drn.hummer.framework.ui.HummerDrnActivity;

/**
 * Opens the pages the DRN pages ask for: drn:// in the DRN container, hummer:// in the Hummer
 * container, http(s) in the web page, anything else through the system. A page's result reaches
 * its callback when the page closes.
 */
public class DefaultNavigatorAdapter {

    protected final IntentCreator intentCreator;

    public DefaultNavigatorAdapter(IntentCreator intentCreator) {
        this.intentCreator = intentCreator;
    }

    /** Opens the page. */
    public void openPage(Context context, NavPage page, NavCallback callback) {
        route(context, page, callback);
    }

    /** Routes the page by its scheme. */
    public void route(Context context, NavPage page, NavCallback callback) {
        if (context == null || page == null || TextUtils.isEmpty(page.url)) {
            return;
        }
        String scheme = page.getScheme();
        if ("drn".equalsIgnoreCase(scheme)) {
            openDrnPage(context, page, callback);
        } else if ("hummer".equalsIgnoreCase(scheme)) {
            start(context, intentCreator.createHummerIntent(context, page), page, callback);
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            openWebPage(context, page, callback);
        } else {
            openOtherPage(context, page, callback);
        }
    }

    /** Opens a DRN page. */
    public void openDrnPage(Context context, NavPage page, NavCallback callback) {
        start(context, intentCreator.createDrnIntent(context, page), page, callback);
    }

    /** Opens a web page. */
    public void openWebPage(Context context, NavPage page, NavCallback callback) {
        start(context, intentCreator.createWebIntent(context, page), page, callback);
    }

    /** Hands a page of another scheme to the system. */
    public void openOtherPage(Context context, NavPage page, NavCallback callback) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(page.url)), page, callback);
    }

    protected void start(Context context, Intent intent, NavPage page, NavCallback callback) {
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        HummerDrnActivity.putResultCallback(page, callback);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HummerDrnActivity.removeResultCallback(page);
            return;
        }
        if (page.closeSelf && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
