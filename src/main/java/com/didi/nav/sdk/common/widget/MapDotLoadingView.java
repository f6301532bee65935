/*
 * Animates three dots by moving the lit index every 300 ms, using a Runnable posted on the view's
 * own queue, then redrawing. startLoading and stopLoading set the loading flag that decides
 * whether the Runnable posts itself again; the other start, stop and release methods only forward
 * to them.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Three dots lighting up in turn while something loads. */
public class MapDotLoadingView extends View {
    private static final int DOTS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loading;
    private int lit;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Cycles 0, 1, 2, 0; the first run already advances the index, so dot 1 is the first
            // to light after a start.
            lit = (lit + 1) % DOTS;
            invalidate();
            if (loading) {
                postDelayed(this, 300);
            }
        }
    };

    public MapDotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        if (!loading) {
            loading = true;
            post(step);
        }
    }

    public void stopLoading() {
        loading = false;
        removeCallbacks(step);
    }

    public void startAnimation() {
        startLoading();
    }

    public void stopAnimation() {
        stopLoading();
    }

    public void release() {
        stopLoading();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot takes a 3r slot, so r is the largest that fits three slots across the width and
        // one across the height; e.g. 90 x 20 px gives r 10 and centres at 15, 45 and 75.
        float r = Math.min(getHeight() / 2f, getWidth() / (DOTS * 3f));
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i == lit ? Color.rgb(0x3C, 0x7C, 0xFC) : Color.LTGRAY);
            canvas.drawCircle(r * (1.5f + 3 * i), getHeight() / 2f, r, paint);
        }
    }
}
