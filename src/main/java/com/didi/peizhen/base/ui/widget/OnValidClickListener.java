package com.didi.peizhen.base.ui.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per 500 ms, so a quick double tap acts once.
 */
public abstract class OnValidClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;
    private long mLastClick = -MIN_INTERVAL_MS;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick >= MIN_INTERVAL_MS) {
            mLastClick = now;
            onValidClick(view);
        }
    }

    public abstract void onValidClick(View view);
}
