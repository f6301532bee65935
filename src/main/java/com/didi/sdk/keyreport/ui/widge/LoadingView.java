/*
 * A FrameLayout stacks a centered spinner and a failure text. The show and stop methods switch
 * which child and the view itself are visible. A tap on the failure text runs whatever Runnable
 * setRetry last stored.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;

/** A loading spinner that turns into a "failed, tap to retry" text. */
public class LoadingView extends FrameLayout {
    private final ProgressBar progress;
    private final TextView failed;
    private Runnable retry;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        failed = new TextView(context);
        failed.setGravity(Gravity.CENTER);
        // retry is read at click time, so setRetry can be called after construction; while it is
        // null, a tap does nothing.
        failed.setOnClickListener(v -> {
            if (retry != null) {
                retry.run();
            }
        });
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(failed, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The failure text starts hidden, so a fresh view shows the spinner.
        failed.setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        // Hiding the failure text also stops its clicks, so retry cannot fire again while loading.
        failed.setVisibility(GONE);
    }

    public void stopLoading() {
        // Only the container is hidden. The children keep their state, which is why both show
        // methods reset each child.
        setVisibility(GONE);
    }

    /** type 0: a video failed to play; else the event failed to load. */
    public void showLoadFailed(int type) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        failed.setText(type == 0 ? R.string.one_report_play_failed : R.string.one_report_load_failed);
        failed.setVisibility(VISIBLE);
    }

    public void setRetry(Runnable retry) {
        this.retry = retry;
    }
}
