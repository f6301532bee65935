package com.didi.map.sdk.assistant.util;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** Passes layout changes on to a listener it holds weakly, so the view tree does not keep it alive. */
public class NoLeakOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> target;

    public NoLeakOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = target.get();
        if (listener != null) {
            listener.onGlobalLayout();
        }
    }
}
