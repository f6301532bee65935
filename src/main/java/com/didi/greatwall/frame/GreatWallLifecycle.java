package com.didi.greatwall.frame;

import android.content.Context;

/** A part that follows GreatWall's init and destroy (found through ServiceLoader). */
public interface GreatWallLifecycle {
    void onInit(Context context);

    void onDestroy(Context context);
}
