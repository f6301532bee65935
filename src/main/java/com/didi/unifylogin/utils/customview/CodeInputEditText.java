/*
 * An EditText that tells its DelKeyEventListener about every delete key-down it dispatches,
 * including those on an empty box that change no text.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * One box of a CodeInputView; it tells its listener of each delete key pressed in it.
 */
public class CodeInputEditText extends EditText {

    public interface DelKeyEventListener {
        void onDeleteClick(CodeInputEditText editText);
    }

    private DelKeyEventListener mDelKeyEventListener;

    public CodeInputEditText(Context context) {
        super(context);
    }

    public CodeInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelKeyEventListener(DelKeyEventListener listener) {
        mDelKeyEventListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down counts, so one press reports once, though the repeats of a held key are
        // key-downs too.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && mDelKeyEventListener != null) {
            mDelKeyEventListener.onDeleteClick(this);
        }
        // The event still goes on to EditText afterwards, so the listener runs before the
        // character is deleted.
        return super.dispatchKeyEvent(event);
    }
}
