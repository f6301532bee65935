/*
 * Suggestion-list microphone icon that picks its layout and images from Utils.isPsnger instead of
 * from a Bundle. It starts invisible; setStatus chooses the normal or forbidden image but, through
 * trySetOrangeViewVisible, shows it only when the bound SugOrangePresenter reports the keyboard as
 * shown. Click listeners go to the inner container rather than this layout.
 */
package com.didi.map.sdk.assistant.orange.sug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.log.NaviAssistantLogger;
import com.didi.map.sdk.assistant.orange.IAssistantOrangeView;
import com.didi.map.sdk.assistant.util.Utils;

public class SugOrangeView extends LinearLayout implements IAssistantOrangeView<SugOrangePresenter> {

    private static final String TAG = "SugOrangeView";
    private ViewGroup container;
    private SugOrangePresenter presenter;
    private ImageView orangeImageView;

    public SugOrangeView(Context context) {
        this(context, null);
    }

    public SugOrangeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SugOrangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Non-passenger builds use the _white variants of the forbidden and wait icons.
     */
    private int getForbiddenRes() {
        if (Utils.isPsnger()) {
            return R.drawable.orange_icon_forbidden;
        } else {
            return R.drawable.orange_icon_forbidden_white;
        }
    }

    private int getNormalRes() {
        if (Utils.isPsnger()) {
            return R.drawable.orange_icon_wait;
        } else {
            return R.drawable.orange_icon_wait_white;
        }
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The passenger layout is the same one FloatOrangeView uses by default; both layouts need
        // orange_image and container ids.
        inflate(getContext(), Utils.isPsnger() ? R.layout.ddvoice_layout_orange_in_sug_for_psnger : R.layout.ddvoice_layout_orange_in_sug, this);
        // Hidden with INVISIBLE rather than GONE, so it keeps its space in the suggestion layout
        // until a status shows it.
        setVisibility(INVISIBLE);
        orangeImageView = findViewById(R.id.orange_image);
        container = findViewById(R.id.container);
        setClickable(false);
        container.setClickable(true);
        // Marks the view as a scroll container, so the window may resize it when an input method
        // opens in resize mode.
        setScrollContainer(true);
    }

    public void log(String msg) {
        NaviAssistantLogger.getInstance().log2sd(TAG, msg + " this is " + this);
    }

    @Override
    public void bindPresenter(SugOrangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        container.setOnClickListener(onClickListener);
    }

    @Override
    public void setStatus(int state) {
        log("setState state=" + state);
        if (state == 300) {
            trySetOrangeViewVisible(getForbiddenRes());
        } else if (state == 0) {
            trySetOrangeViewVisible(getNormalRes());
        } else if (state == 1) {
            setVisibility(INVISIBLE);
        } else if (state == 400) {
            setVisibility(INVISIBLE);
        } else if (state == 500) {
            trySetOrangeViewVisible(getForbiddenRes());
        } else if (state == 200) {
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Without a bound presenter this branch always hides the view, so any status before
     * bindPresenter keeps the icon invisible.
     */
    private void trySetOrangeViewVisible(int forbiddenRes) {
        if (presenter != null && presenter.isKeyboardShow()) {
            log(" state normal and  isKeyboardShow");
            setVisibility(VISIBLE);
            orangeImageView.setImageResource(forbiddenRes);
        } else {
            log(" state normal and no isKeyboardShow");
            setVisibility(INVISIBLE);
        }
    }
}
