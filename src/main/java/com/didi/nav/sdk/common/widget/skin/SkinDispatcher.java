/*
 * Walks a view tree depth-first, handing the provider to each Skinable view; a Skinable group is
 * notified before its children.
 */
package com.didi.nav.sdk.common.widget.skin;

import android.view.View;
import android.view.ViewGroup;

/** Hands a skin to every Skinable view below a group. */
public final class SkinDispatcher {
    private SkinDispatcher() {
    }

    public static void dispatch(ViewGroup group, SkinProvider provider) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Skinable) {
                ((Skinable) child).onSkinChanged(provider);
            }
            if (child instanceof ViewGroup) {
                // The group passed in is never notified itself, only its descendants.
                dispatch((ViewGroup) child, provider);
            }
        }
    }
}
