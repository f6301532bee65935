/*
 * A progress bar set to indeterminate, so it spins without a value; it is made from layout
 * attributes.
 */
package com.didi.sdk.keyreport.media.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The buffering spinner over a video. */
public class ProgressView extends ProgressBar {
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
