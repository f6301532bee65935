package com.didi.drn.hummer.framework.adapter.navigator.impl;

import android.content.Context;
import android.content.Intent;

import com.didi.drn.hummer.framework.adapter.navigator.NavPage;

/**
 * Makes the intent that opens a page: the DRN page, the Hummer page or the web page; null
 * means the page cannot be opened that way.
 */
public interface IntentCreator {
    Intent createDrnIntent(Context context, NavPage page);

    Intent createHummerIntent(Context context, NavPage page);

    Intent createWebIntent(Context context, NavPage page);
}
