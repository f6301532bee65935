// Stand-in for the map SDK's GL animator: the engine steps it with its frames; here a ValueAnimator on
// the view's looper.
package com.didi.hawaii.mapsdkv2.core;

import android.animation.ValueAnimator;

public class GLAnimator extends ValueAnimator {
}
