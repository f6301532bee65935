/*
 * Adds a FullLoadingView that fills a parent, and takes every such view back off, calling destory
 * on each before removing it.
 */
package com.didi.map.sdk.assistant.ui.loading;

import android.view.View;
import android.view.ViewGroup;

/** Puts the full-screen loading view over a page and takes it off. */
public final class LoadingViewAttachHelper {
    private LoadingViewAttachHelper() {
    }

    public static FullLoadingView attachFullLoadingView(ViewGroup parent) {
        FullLoadingView view = new FullLoadingView(parent.getContext());
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void detachFullLoadingView(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        // Walking backwards keeps the indexes still to be visited valid as children are removed,
        // and every loading view goes, not only the last one added.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof FullLoadingView) {
                ((FullLoadingView) child).destory();
                parent.removeViewAt(i);
            }
        }
    }
}
