/*
 * Shows a navigation card with the destination name, a remaining distance and time line, a
 * start-navigation control and a message slot. setDestination installs a draw-down listener on the
 * destination text that re-margins the destination and ETA texts by draw mode. updateEtaText
 * rebuilds one shared SpannableStringBuilder on each call, bolding and colouring only the number
 * parts, and appendEtaSpan supplies the time pieces. The message slot is filled directly or slid
 * in and out with NavAnimationHelper; its animators are kept in two fields until their end
 * callbacks clear them.
 */
package com.didi.nav.sdk.driver.widget.light;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.utils.NavAnimationHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.AutoFitTextView;

public class NavLightCardView extends LinearLayout {
    public static final String DEFAULT_RESIDUE_LABEL = "剩余";
    /**
     * Margin in dp used for draw mode 0, at the top of the destination text and the bottom of the
     * ETA text.
     */
    private static final float NAV_PLAN_INITIAL_TX_OFFSET = 22.5f;
    public AutoFitTextView destinationText;
    public TextView etaEdaText;
    public TextView startNavText;
    public LinearLayout msgViewLayout;
    public LinearLayout startNavLayout;
    public ObjectAnimator showMsgAnimator = null;
    public ObjectAnimator hideMsgAnimator = null;
    /**
     * Reused across updateEtaText calls and cleared at the start of each, so it holds only the
     * latest line.
     */
    public SpannableStringBuilder spannableText = new SpannableStringBuilder();

    public NavLightCardView(Context context) {
        this(context, null);
    }

    public NavLightCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavLightCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * add message card view
     *
     * @param view the message card view to add
     */
    public void addMsgView(View view) {
        // Replaces any current message view; the new one fills the width and wraps its height.
        msgViewLayout.removeAllViews();
        msgViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Flip mode starts or ends at the view's current translationY; otherwise the measured height
     * goes through dpToPx and is negated, putting the slot fully above its rest position.
     */
    public final float getTranslationOffset(View view, boolean isFlipMode, Float height) {
        if (isFlipMode) {
            return view.getTranslationY();
        } else {
            return -UtilsFunction.dpToPx(getContext(), height);
        }
    }

    public final int getColor(int colorResId) {
        return getContext().getResources().getColor(colorResId);
    }

    public void hideMsgViewByAnimation() {
        // Slides the slot from 0 up to the hidden offset over 200 ms; the slot is emptied only in
        // the end callback, so its content stays visible while moving.
        hideMsgAnimator = (ObjectAnimator) new NavAnimationHelper().createAnimator(200,
                hideMsgAnimator,
                new NavAnimationHelper.CreateAnimatorCallback() {
                    @Override
                    public Animator onCreateAnimator(boolean isFlipMode) {
                        return ObjectAnimator.ofFloat(msgViewLayout, "translationY",
                                0, getTranslationOffset(msgViewLayout, isFlipMode, (float) msgViewLayout.getMeasuredHeight()));
                    }
                },
                new NavAnimationHelper.AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        clearMsgView();
                        hideMsgAnimator = null;
                    }
                });
        hideMsgAnimator.start();

    }

    public void hideCard() {
        // Hides only the navcardLayout child inflated from nav_light_card_view; GONE also frees
        // the space it took.
        findViewById(R.id.navcardLayout).setVisibility(View.GONE);
    }

    public final void initView() {
        inflate(getContext(), R.layout.nav_light_card_view, this);
        setOrientation(VERTICAL);
        destinationText = findViewById(R.id.navLightDestinationText);
        etaEdaText = findViewById(R.id.navLightEtaEdaText);
        msgViewLayout = findViewById(R.id.navLightMsgViewLayout);
        startNavLayout = findViewById(R.id.navStartNavClick);
        startNavText = findViewById(R.id.start_nav_text);
    }

    public void setStartNavClickListener(OnClickListener listener) {
        startNavLayout.setOnClickListener(listener);
    }

    public void setEtaEdaClickListener(final OnClickListener listener) {
        // The wrapper forwards taps only while the text equals the data-fetch failure message
        // exactly, so a normal ETA line ignores taps; a null listener is skipped.
        etaEdaText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etaEdaText.getText().equals("获取数据失败，请稍后重试")) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        });
    }

    public void clearListeners() {
        // Drops the draw-down listener installed by setDestination together with both click
        // listeners.
        destinationText.setDrawDownListener(null);
        startNavLayout.setOnClickListener(null);
        etaEdaText.setOnClickListener(null);
    }

    public void clearMsgView() {
        msgViewLayout.removeAllViews();
    }

    public void showContinueStartNavText() {
        startNavText.setText(R.string.map_router_continue_start_nav_text);
    }

    public void showMsgViewByAnimation(View view) {
        msgViewLayout.removeAllViews();
        msgViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The reverse of the hide slide: from the hidden offset to 0 over 250 ms, with the new
        // view already added when the animator is built.
        showMsgAnimator = (ObjectAnimator) new NavAnimationHelper().createAnimator(250,
                showMsgAnimator,
                new NavAnimationHelper.CreateAnimatorCallback() {
                    @Override
                    public Animator onCreateAnimator(boolean isFlipMode) {
                        return ObjectAnimator.ofFloat(msgViewLayout, "translationY",
                                getTranslationOffset(msgViewLayout, isFlipMode, (float) msgViewLayout.getMeasuredHeight()), 0);
                    }
                },
                new NavAnimationHelper.AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        showMsgAnimator = null;
                    }
                });
        showMsgAnimator.start();

    }

    public void setDestination(String destination) {
        // Passes -1 to setCheckMark before the new text is set.
        destinationText.setCheckMark(-1);
        destinationText.setText(destination);
        destinationText.setDrawDownListener(new AutoFitTextView.OnTextDrawDownListener() {
            @Override
            public void onDrawDown(int drawMode) {
                // Mode 0 gives the destination 22.5 dp top and 4 dp bottom margin and the ETA text
                // 22.5 dp bottom margin; mode 1 uses 11, 4 and 9 dp; other modes keep the current
                // params. Each case builds fresh params, so earlier margins do not carry over.
                switch (drawMode) {
                    case 0: {
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams1.setMargins(0, UtilsFunction.dpToPx(getContext(), NAV_PLAN_INITIAL_TX_OFFSET), 0, UtilsFunction.dpToPxInt(getContext(), 4));
                        destinationText.setLayoutParams(layoutParams1);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams2.setMargins(0, 0, 0, UtilsFunction.dpToPx(getContext(), NAV_PLAN_INITIAL_TX_OFFSET));
                        etaEdaText.setLayoutParams(layoutParams2);
                    }
                    break;

                    case 1: {
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams1.setMargins(0, UtilsFunction.dpToPxInt(getContext(), 11), 0, UtilsFunction.dpToPxInt(getContext(), 4));
                        destinationText.setLayoutParams(layoutParams1);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams2.setMargins(0, 0, 0, UtilsFunction.dpToPxInt(getContext(), 9));
                        etaEdaText.setLayoutParams(layoutParams2);
                    }
                    break;

                    default:
                        break;
                }
            }
        });
    }

    public void setDefaultEtaEda(String title) {
        etaEdaText.setText(title);
    }

    public final void appendEtaSpan(int seconds, int startIndex, boolean isMin) {
        // startIndex is the length before the value is appended, so the bold and colour spans
        // cover only the number; the space and unit after it stay plain.
        spannableText.append(UtilsFunction.formatTimeValue(seconds, isMin));
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(getColor(R.color.nav_light_eta_eda_number_color)), startIndex, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.append(" ");
        spannableText.append(UtilsFunction.formatTimeUnit(getContext(), seconds, isMin));
    }

    public void updateEtaText(int seconds, int meters) {
        spannableText.clear();
        // Falls back to the built-in label when there is no context.
        spannableText.append(getContext() == null ? DEFAULT_RESIDUE_LABEL : getContext().getString(R.string.nav_common_residue));
        spannableText.append(" ");

        // Index taken before the distance value, so the spans cover the number but not the unit
        // appended after it.
        int indexFirst = spannableText.length();
        spannableText.append(UtilsFunction.formatDistanceValue(meters));
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), indexFirst, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(getColor(R.color.nav_light_eta_eda_number_color)), indexFirst, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.append(" ");
        spannableText.append(UtilsFunction.formatDistanceUnit(meters));

        spannableText.append(" ");
        // The first time piece is formatted with isMin false.
        appendEtaSpan(seconds, spannableText.length(), false);
        // A second, minute-based time piece follows only above 60 s: 90 s gives both pieces, 60 s
        // gives only the first.
        if (seconds > 60) {
            spannableText.append(" ");
            appendEtaSpan(seconds, spannableText.length(), true);
        }
        // The built line also stays in the shared builder until the next call clears it.
        etaEdaText.setText(spannableText);
    }
}
