package com.didi.drn.hummer.framework.adapter.navigator.impl;

import android.content.Context;
import android.content.Intent;

import com.didi.drn.hummer.framework.adapter.navigator.NavPage;

/**
 * Makes the intent that opens a page: a is the DRN page, b the Hummer page, c the web page; null
 * means the page cannot be opened that way.
 */
public interface IntentCreator {
    Intent a(Context context, NavPage page);

    Intent b(Context context, NavPage page);

    Intent c(Context context, NavPage page);
}
