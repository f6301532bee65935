package com.didi.map.sug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The city filter box (the screen's clear button empties it). */
public class ClearEditText extends EditText {
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
