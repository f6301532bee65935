/*
 * Draws filled sine waves across the view in one translucent blue paint, one wave per valid line
 * given to setWaves. start records the start time and requests a redraw every animation frame, so
 * each wave's phase drifts with the seconds elapsed. velocity scales only each wave's height.
 */
package com.didi.map.sdk.assistant.ui.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Sine waves that move while listening. Each wave line is "width,offsetX,scaleX,scaleY,speed";
 * the velocity scales how fast and high they move.
 */
public class MultiWaveHeader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<float[]> waves = new ArrayList<>();
    private float velocity = 3;
    private boolean running;
    private long startTime;

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x80, 0x3C, 0x7C, 0xFC));
    }

    public void setWaves(String raw) {
        waves.clear();
        for (String line : raw.split("\n")) {
            String[] parts = line.split(",");
            // A line without exactly five comma-separated fields is skipped; a field that is not a
            // number makes parseFloat throw.
            if (parts.length == 5) {
                float[] wave = new float[5];
                for (int i = 0; i < 5; i++) {
                    wave[i] = Float.parseFloat(parts[i].trim());
                }
                waves.add(wave);
            }
        }
        invalidate();
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public void start() {
        running = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float t = (System.currentTimeMillis() - startTime) / 1000f;
        for (float[] wave : waves) {
            path.reset();
            path.moveTo(0, h);
            // Amplitude is scaleY times velocity over 2, capped at half the view height. scaleY 10
            // and velocity 3 give 15 px, but in a 20 px tall view the cap of 10 px applies.
            float amplitude = Math.min(h / 2f, wave[3] * velocity / 2f);
            for (int x = 0; x <= w; x += 8) {
                // One cycle spans width/scaleX px, so width 200 and scaleX 1 repeat every 200 px.
                // offsetX shifts the start, the wave moves by speed/10 radians per second, and a
                // width under 1 counts as 1.
                double phase = 2 * Math.PI * (x * wave[2] + wave[1]) / Math.max(1f, wave[0]) + t * wave[4] / 10f;
                path.lineTo(x, h / 2f + (float) Math.sin(phase) * amplitude);
            }
            path.lineTo(w, h);
            path.close();
            canvas.drawPath(path, paint);
        }
        // Once started, the view asks for a redraw on every frame.
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
