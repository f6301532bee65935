/*
 * Extends the base detect page with a vertical action area and a horizontal progress bar inserted
 * into the root, and a spinner centred over the preview. The show*View methods switch which of
 * these are visible for the silent, colourful and FPP modes, while the update methods drive the
 * bar. These views exist only after onViewCreated, so the show and update methods need it to have
 * run first.
 */
package com.didi.security.diface.bioassay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didichuxing.saimageloader.DiSafetyImageLoader;

/**
 * The face detect page: over the preview it shows the action area, the colour the colourful
 * liveness lights the screen with, the collect progress and the comparing indicator.
 */
public class DiFaceDetectView extends BaseDetectView {
    private LinearLayout actionContainer;
    private ProgressBar progress;
    private ProgressBar compareIndicator;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        actionContainer = new LinearLayout(view.getContext());
        actionContainer.setOrientation(LinearLayout.VERTICAL);
        // The action area goes in at index 1 and the bar at index 2, so they follow the root's
        // first child in that order.
        root.addView(actionContainer, 1);
        progress = new ProgressBar(view.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        root.addView(progress, 2);
        compareIndicator = new ProgressBar(view.getContext());
        compareIndicator.setVisibility(View.GONE);
        // -2 is WRAP_CONTENT for both sides, so the indicator keeps its own size in the centre of
        // the preview.
        previewContainer.addView(compareIndicator, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        super.onViewCreated(view, savedInstanceState);
    }

    public ViewGroup getActionContainer() {
        return actionContainer;
    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    public void setPageText(String text) {
        setHintText(text);
    }

    public void setTipText(String text) {
        showTip(text);
    }

    public void showActionTip(String title, String tip) {
        if (title != null) {
            setHintTitle(title);
        }
        showTip(tip);
    }

    public void setWireframeUrl(String url) {
        if (url != null && !url.isEmpty() && getContext() != null) {
            DiSafetyImageLoader.with(getContext()).load(url).into(frameImage);
        }
    }

    public void showSilentView() {
        actionContainer.setVisibility(View.GONE);
    }

    public void showColorfulView() {
        actionContainer.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    public void showFppView() {
        actionContainer.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
    }

    public void showCountdown(int seconds) {
        startCountdown(seconds * 1000);
    }

    public void updateActionProgress(int index, int total) {
        // Integer percent of the actions done: index 1 of 3 gives 100*1/3 = 33; a total of 0 or
        // less gives 0 rather than dividing by zero.
        progress.setProgress(total <= 0 ? 0 : 100 * index / total);
    }

    public void updateCollectProgress(int percent) {
        progress.setProgress(percent);
    }

    /** The colour of colourful liveness step (step -1: none, back to the page colour). */
    public void updateGuideColor(int step, int color) {
        // A negative step resets the background to white; any other step shows the given colour as
        // is.
        setBackgroundColor(step < 0 ? Color.WHITE : color);
    }

    public void showCompareAnimation(int alivePlan) {
        setControlsEnabled(false);
        compareIndicator.setVisibility(View.VISIBLE);
    }

    public void hideCompareAnimation() {
        // The null check makes this a no-op before onViewCreated; the controls are re-enabled only
        // when the indicator exists.
        if (compareIndicator != null) {
            compareIndicator.setVisibility(View.GONE);
            setControlsEnabled(true);
        }
    }
}
