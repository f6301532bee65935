/*
 * Forwards every Window.Callback call to the callback it was built around, so a subclass can
 * override only the events it watches and call super to keep the window's usual handling. When the
 * original is null, boolean methods answer false, methods returning a view or action mode answer
 * null, and void methods do nothing, so the window sees each event as unhandled instead of
 * failing.
 */
package com.garvilix.prism.monitor.core;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * A window callback that hands every call on to the one it replaced.
 */
public class WindowCallbacks implements Window.Callback {

    /**
     * May be null; it is kept as given and checked before each forwarded call.
     */
    private final Window.Callback mOriginal;

    public WindowCallbacks(Window.Callback original) {
        mOriginal = original;
    }

    /**
     * Returns the callback that each call goes to, which may be null.
     */
    public Window.Callback getOriginalCallback() {
        return mOriginal;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The && stops at a null original, so the key event counts as not consumed and nothing is
        // called.
        return mOriginal != null && mOriginal.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return mOriginal != null && mOriginal.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches reach the original callback only through this line, so a subclass that skips
        // super cuts the window off from touch events.
        return mOriginal != null && mOriginal.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return mOriginal != null && mOriginal.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return mOriginal != null && mOriginal.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return mOriginal != null && mOriginal.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        // A null panel view tells the window to use its default panel.
        return mOriginal == null ? null : mOriginal.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // False from here keeps the panel menu from being shown, which is also the answer when
        // there is no original.
        return mOriginal != null && mOriginal.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return mOriginal != null && mOriginal.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return mOriginal != null && mOriginal.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return mOriginal != null && mOriginal.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        // Void calls are dropped silently when there is no original.
        if (mOriginal != null) {
            mOriginal.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onContentChanged() {
        if (mOriginal != null) {
            mOriginal.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mOriginal != null) {
            mOriginal.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (mOriginal != null) {
            mOriginal.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mOriginal != null) {
            mOriginal.onDetachedFromWindow();
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (mOriginal != null) {
            mOriginal.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        return mOriginal != null && mOriginal.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // Forwarded to the original's own SearchEvent overload, not to onSearchRequested(), so the
        // original decides how the two relate.
        return mOriginal != null && mOriginal.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return mOriginal == null ? null : mOriginal.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The type argument is passed on unchanged, so the original chooses the kind of action
        // mode.
        return mOriginal == null ? null : mOriginal.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (mOriginal != null) {
            mOriginal.onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (mOriginal != null) {
            mOriginal.onActionModeFinished(mode);
        }
    }
}
