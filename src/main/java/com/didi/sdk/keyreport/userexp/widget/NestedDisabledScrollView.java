/*
 * Lets a flag turn scrolling off: while it is false, touches are neither intercepted nor consumed,
 * so they pass on to other views, and nested scrolls started by children are refused.
 */
package com.didi.sdk.keyreport.userexp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/** A NestedScrollView that can be kept from scrolling. */
public class NestedDisabledScrollView extends NestedScrollView {
    private boolean scrollingEnabled = true;

    public NestedDisabledScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the superclass never sees the event while scrolling is off.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(android.view.View child, android.view.View target, int axes, int type) {
        return scrollingEnabled && super.onStartNestedScroll(child, target, axes, type);
    }
}
