/*
 * An AppCompatTextView subclass in which each of the three constructors calls the matching super
 * constructor and then initView, whose body is empty, so the view as shown draws text exactly like
 * its parent.
 */
package com.didi.map.setting.sdk.pathprefer;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CenterTextView extends AppCompatTextView {

    private StaticLayout myStaticLayout;//文本构造器
    private TextPaint tp;//文本画笔

    public CenterTextView(Context context) {
        super(context);
        initView();
    }

    public CenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CenterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs last in every constructor, after the parent has applied any XML attributes.
     */
    private void initView() {

    }
}
