// Stand-in for the Hummer JS engine: opens a page in HummerActivity, passing it under "PAGE_MODEL".
package com.didi.hummer.adapter.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.hummer.HummerActivity;

public class DefaultNavigatorAdapter implements INavigatorAdapter {
    @Override
    public void d(Context context, NavPage page, NavCallback callback) {
        if (context == null || page == null) {
            return;
        }
        Intent intent = new Intent(context, HummerActivity.class);
        intent.putExtra(HummerActivity.PAGE_MODEL, page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
