/*
 * Hosts the light navigation screen: a status bar, an XNavLightCardView card and a button panel,
 * inflated once in initView with the card hidden and the status bar in the day skin. Most setters
 * simply forward to the card, the panel or the status bar. The card slides in or out along
 * translationY through NavAnimationHelper, and each running animator is kept in a field until its
 * end callback clears it. Every layout pass compares the bottom edge minus the panel height with
 * the last reported value and informs the registered listener when it changes. reset detaches the
 * listeners the setters installed and releases the status bar.
 */
package com.didi.nav.sdk.driver.xorder.light;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.NavAnimationHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.NavStatusBarWidget;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.driver.widget.NavLightAllButtonView;
import com.didi.nav.sdk.driver.widget.light.LightNavigationView;

public class XNavLightView extends RelativeLayout {
    public static final String TAG = "XNavLightView ";

    public NavStatusBarWidget statusBarWidget;
    public XNavLightCardView cardView;
    /**
     * Set while a show or hide animation is pending; each end callback sets its own field back to
     * null.
     */
    public ObjectAnimator showAnimator = null;
    public ObjectAnimator hideAnimator = null;
    public NavLightAllButtonView allButtonView = null;
    /**
     * Last value sent to topMarginListener; it starts at 0, so a first computed value of 0 is
     * never reported.
     */
    public int topMargin = 0;
    /**
     * Read only by updateZoomButton, and only for updates that are not forced.
     */
    public boolean needHideZoomBtn = false;
    public NavTopMarginChangeListener topMarginListener;

    public interface NavTopMarginChangeListener {
        public void onTopMarginChanged(int margin);
    }

    public XNavLightView(Context context) {
        this(context, null);
    }

    public XNavLightView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public XNavLightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public void hideCardView(final NavAnimationHelper.AnimationEndCallback callback) {
        MR2Log.d(TAG, "hideNavLightCardView");
        NavAnimationHelper helper = new NavAnimationHelper();
        // The previous hideAnimator goes to prepareAnimator together with a factory and an end
        // callback; the duration passed is 200.
        hideAnimator = (ObjectAnimator) helper
                .prepareAnimator(200, hideAnimator, new NavAnimationHelper.CreateAnimatorCallback() {
                    @Override
                    public Animator createAnimator(boolean autoStart) {
                        // Slides from the resting offset 0 to whatever computeTranslation returns:
                        // the card's current translationY when autoStart is true, otherwise
                        // 100.5dp upward.
                        return ObjectAnimator.ofFloat(cardView, "translationY",
                                0.0f,
                                computeTranslation(cardView, autoStart, 100.5f));
                    }
                }, new NavAnimationHelper.AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // The card leaves the layout only after the slide ends, and then the
                        // caller's callback runs.
                        cardView.setVisibility(View.GONE);

                        if (callback != null) {
                            callback.onAnimationEnd();
                        }

                        // Cleared so that the next hide passes a null previous animator to
                        // prepareAnimator.
                        hideAnimator = null;
                        MR2Log.d(TAG, "hideNavLightCardView onAnimationEnd");
                    }
                });
        hideAnimator.start();
    }

    public final void initView() {
        inflate(getContext(), R.layout.x_nav_light_view, this);
        cardView = findViewById(R.id.navLightCardView);
        allButtonView = (NavLightAllButtonView) findViewById(R.id.navLightAllButtonView);

        statusBarWidget = (NavStatusBarWidget) findViewById(R.id.navLightStatusBarWidget);
        statusBarWidget.setVisibility(View.VISIBLE);

        statusBarWidget.updateSkin(DaySkinProvider.getDaySkin());
        // The card stays hidden until showNavLightCardView makes it visible.
        cardView.setVisibility(View.GONE);
    }

    public void setBackButton(boolean isShow, OnClickListener listener) {
        cardView.setBackButton(isShow, listener);
    }

    public void setPresenter(DiDiNavigationContract.INavigationPresenter presenter) {
        allButtonView.setReportPresenter(presenter);
    }

    public void setEtaEdaClickListener(OnClickListener listener) {
        cardView.setEtaEdaClickListener(listener);
    }

    public void setStartNavClickListener(OnClickListener listener) {
        cardView.setStartNavClickListener(listener);
    }

    public void setAllButtonListener(OnClickListener listener) {
        allButtonView.setZoomClickListener(listener);
    }

    public void reset() {
        // Removes what the setters installed on the button panel and the card; the status bar is
        // released as well.
        allButtonView.setReportClickListener(null);
        allButtonView.setReportPresenter(null);
        statusBarWidget.release();
        cardView.clearListeners();
        allButtonView.clearClickListeners();
    }

    public void showContinueStartNav() {
        cardView.showContinueStartNav();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // For example, a bottom of 1920 and a panel measuring 400 give 1520.
        int yMargin = b - allButtonView.getMeasuredHeight();
        // Nothing is recorded while no listener is set, so a listener registered later still hears
        // the first differing value on the next layout pass.
        if (topMargin != yMargin && topMarginListener != null) {
            topMargin = yMargin;
            MR2Log.log(TAG, "onLayout topMargin:" + topMargin);
            topMarginListener.onTopMarginChanged(topMargin);
        }
    }

    public void showNavLightCardView(boolean isAutoStart) {
        MR2Log.d(TAG, "showNavLightCardView isRealShow :" + isAutoStart);
        if (isAutoStart) {
            // The card is made visible before animating so it is drawn while it slides from above
            // down to 0, with duration 250; the buttons appear only when the slide ends.
            cardView.setVisibility(View.VISIBLE);
            NavAnimationHelper helper = new NavAnimationHelper();
            showAnimator = (ObjectAnimator) helper
                    .prepareAnimator(250, showAnimator, new NavAnimationHelper.CreateAnimatorCallback() {
                        @Override
                        public Animator createAnimator(boolean autoStart) {
                            return ObjectAnimator.ofFloat(cardView, "translationY",
                                    computeTranslation(cardView, autoStart, 100.5f), 0f);
                        }
                    }, new NavAnimationHelper.AnimationEndCallback() {
                        @Override
                        public void onAnimationEnd() {
                            allButtonView.setVisibility(View.VISIBLE);
                            allButtonView
                                    .updateReportButton(true, 0);
                            // Zoom type 1, not forced, so needHideZoomBtn can still hide the
                            // button.
                            updateZoomButton(false, 1);
                            showAnimator = null;
                            MR2Log.d(TAG, "showNavLightCardView onAnimationEnd");
                        }
                    });
            showAnimator.start();
        } else {
            // Without animation, the card view is visible but its inner root is hidden, and the
            // buttons appear at once.
            cardView.setVisibility(View.VISIBLE);
            cardView.hideCardRoot();
            allButtonView.setVisibility(View.VISIBLE);
            allButtonView.updateReportButton(true, 0);
            updateZoomButton(false, 1);
        }
    }

    /**
     * click is the autoStart flag that NavAnimationHelper passes to the factory. When it is true,
     * the animation starts or ends at the card's current offset; when false, it uses the fixed
     * distance, negated so the card sits above its resting place.
     */
    public final float computeTranslation(View v, boolean click, Float offset) {
        if (click) {
            return v.getTranslationY();
        }
        return -UtilsFunction.dip2pxFloat(getContext(), offset);
    }

    public void setDestinationText(String destinationStr) {
        cardView.setDestinationText(destinationStr);
    }

    public void setGpsWeak(boolean isWeakGPS) {
        statusBarWidget.setGpsWeak(isWeakGPS);
    }

    public void updateEta(int etaS, int etaM) {
        cardView.updateEtaEda(etaS, etaM);
    }

    public void setDefaultEtaEda(String text) {
        cardView.setDefaultEtaEda(text);
    }

    public void setLightOptions(LightNavigationView.Option options) {
        // The null check lets options be set even when the layout has no button panel.
        if (allButtonView != null) {
            allButtonView.setLightOptions(options);
        }
    }

    /**
     * 为 true 时，非强制的全览按钮更新都会将其隐藏
     */
    public void setNeedHideZoomBtn(boolean needHideZoomBtn) {
        this.needHideZoomBtn = needHideZoomBtn;
    }

    public void setTopMarginChangeListener(NavTopMarginChangeListener listener) {
        this.topMarginListener = listener;
    }

    public void setVoiceOpen(boolean isOpen) {
        statusBarWidget.setNavVoiceOpen(isOpen);
    }

    /**
     * forceChange 为 true 时强制显示；否则由 needHideZoomBtn 决定是否隐藏。
     */
    public void updateZoomButton(boolean forceChange, int zoomType) {
        // A forced update always uses type 2 and ignores zoomType; an unforced update hides the
        // button with type 2 when needHideZoomBtn is set and otherwise shows it with the given
        // type. For example, the (false, 1) call in showNavLightCardView shows type 1 unless
        // hiding was requested.
        if (forceChange) {
            allButtonView.updateZoomButton(true, 2);
        } else {
            if (needHideZoomBtn) {
                allButtonView.updateZoomButton(false, 2);
            } else {
                allButtonView.updateZoomButton(true, zoomType);
            }
        }
    }
}
