/*
 * A RelativeLayout that takes part in skin changes. Its own applySkin is an empty hook for
 * subclasses to override, and dispatchSkinChange passes this view and the provider to
 * SkinDispatcher.
 */
package com.didi.nav.sdk.common.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public class SkinRelativeLayout extends RelativeLayout implements Skinable {
    public SkinRelativeLayout(Context context) {
        super(context);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applySkin(@NonNull SkinProvider provider) {

    }

    /**
     * Subclasses cannot override this because it is final; their per-skin work belongs in
     * applySkin.
     */
    public final void dispatchSkinChange(@NonNull SkinProvider provider) {
        SkinDispatcher.dispatch(this, provider);
    }
}
