package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The destination line of the light cards: at most two lines, and after each draw it tells its
 * listener how the text fell (0 on one line, 1 over two), so the card can fix its margins.
 */
public class AutoFitTextView extends AppCompatTextView {
    private OnTextDrawDownListener drawDownListener;
    private int lastDrawMode = -1;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(2);
    }

    /** A drawable shown after the text; -1 shows none. */
    public void setCheckMark(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId == -1 ? 0 : resId, 0);
    }

    public void setDrawDownListener(OnTextDrawDownListener listener) {
        drawDownListener = listener;
        lastDrawMode = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mode = getLineCount() > 1 ? 1 : 0;
        if (drawDownListener != null && mode != lastDrawMode) {
            lastDrawMode = mode;
            drawDownListener.onDrawDown(mode);
        }
    }

    /** Callers implement one of the two names. */
    public interface OnTextDrawDownListener {
        default void onDrawDown(int drawMode) {
            onTextDrawDown(drawMode);
        }

        default void onTextDrawDown(int drawMode) {
            onDrawDown(drawMode);
        }
    }
}
