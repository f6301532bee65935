// Stand-in for the barcode scanner SDK's viewfinder: a view that knows whether its scan line runs.
package com.didi.zxing.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    private boolean animating;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimeFlag(boolean animate) {
        animating = animate;
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }
}
