/*
 * The LinearLayout form of the skinnable containers. dispatchSkinChange hands itself and the
 * provider to SkinDispatcher, while applySkin does nothing until a subclass overrides it with its
 * own restyling.
 */
package com.didi.nav.sdk.common.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public class SkinLinearLayout extends LinearLayout implements Skinable{
    public SkinLinearLayout(Context context) {
        super(context);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Because this is final, every subclass dispatches the same way, and only the applySkin
     * override differs between them.
     */
    public final void dispatchSkinChange(@NonNull SkinProvider provider) {
        SkinDispatcher.dispatch(this, provider);
    }

    @Override
    public void applySkin(@NonNull SkinProvider provider) {

    }
}
