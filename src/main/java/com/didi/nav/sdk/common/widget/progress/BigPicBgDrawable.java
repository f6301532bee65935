/*
 * Draws a rounded card clipped to its bounds. The background colour fills the whole card, then a
 * foreground bar covers the left share set by the progress. The progress and colour setters
 * invalidate the drawable so it redraws, and alpha and the colour filter go to both paints.
 */
package com.didi.nav.sdk.common.widget.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A rounded card background whose left part, up to the progress, is filled in the foreground colour. */
public class BigPicBgDrawable extends Drawable {
    private final float radius;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public BigPicBgDrawable(float radius, int backgroundColor, int foregroundColor) {
        this.radius = radius;
        background.setColor(backgroundColor);
        foreground.setColor(foregroundColor);
    }

    public void setProgress(float progress) {
        // Clamped to 0..1 so the bar never draws past either edge; e.g. 1.4 becomes 1 and -0.2
        // becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    public void setBgColor(int color) {
        background.setColor(color);
        invalidateSelf();
    }

    public void setProgressColor(int color) {
        foreground.setColor(color);
        invalidateSelf();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        Path clip = new Path();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        // The clip rounds the corners of both rectangles; save and restore keep it from affecting
        // later drawing on the same canvas.
        canvas.clipPath(clip);
        canvas.drawRect(bounds, background);
        // For a card 200 px wide at progress 0.3, the bar covers the first 60 px.
        canvas.drawRect(bounds.left, bounds.top, bounds.left + bounds.width() * progress, bounds.bottom, foreground);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        foreground.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        background.setColorFilter(filter);
        foreground.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
