/*
 * A navigation panel in the light skin, inflated from the nav_light_view layout, that combines a
 * status bar, a title bar slot, a NavLightCardView and a NavLightAllButtonView. It mostly forwards
 * calls to the card and button views, and adds slide-in and slide-out animations for the card
 * whose animators are kept in fields between calls. Showing the card also makes the buttons
 * visible and sets the report and zoom button states, with needHideZoomBtn deciding whether zoom
 * can be tapped. After each layout it reports the space above the button view to a
 * NavTopMarginChangeListener.
 */
package com.didi.nav.sdk.driver.widget.light;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.NavAnimationHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.NavStatusBarWidget;
import com.didi.nav.sdk.driver.widget.LightNavStatusBarSkin;
import com.didi.nav.sdk.driver.widget.NavLightAllButtonView;

/**
 * 亮色皮肤下的导航面板
 */
public class NavLightView extends RelativeLayout {

    public static final String TAG = "NavLightView ";
    public LinearLayout titleBarLayout;
    public NavStatusBarWidget statusBarWidget;
    public NavLightAllButtonView allButtonView = null;
    /**
     * Each animator field holds the animation from the last call, is handed back to createAnimator
     * on the next call, and is reset to null by its end callback.
     */
    public ObjectAnimator showCardAnimator = null;
    public ObjectAnimator hideCardAnimator = null;
    /**
     * Last top margin reported, in pixels; it only changes while a listener is set.
     */
    public int topMargin = 0;
    public NavTopMarginChangeListener topMarginChangeListener;
    public NavLightCardView cardView;
    // 为 true 时缩放按钮置为不可点击
    public boolean needHideZoomBtn = false;

    public NavLightView(Context context) {
        this(context, null);
    }

    public NavLightView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void addCardView(View view) {
        // Replaces the card's message without animation.
        cardView.addMsgView(view);
    }

    public void addTitleBarView(View view) {
        titleBarLayout.removeAllViews();
        titleBarLayout.addView(view);
    }

    /**
     * In flip mode the view's current translation is used as the animation endpoint; otherwise the
     * height goes through dpToPx and is negated, giving a position above the resting place.
     */
    public final float getTranslationOffset(View view, boolean isFlipMode, Float height) {
        if (isFlipMode) {
            return view.getTranslationY();
        } else {
            return -UtilsFunction.dpToPx(getContext(), height);
        }
    }

    public void hideCardMessage() {
        cardView.hideMsgViewByAnimation();
    }

    public void hideNavLightCardView(final NavAnimationHelper.AnimationEndCallback callback) {
        MR2Log.debug(TAG, "hideNavLightCardView");
        // Slides the whole card over 200 ms from rest to the offset for a fixed 100.5 height, then
        // hides it with GONE before running the caller's callback, so the callback sees the card
        // already gone.
        hideCardAnimator = (ObjectAnimator) new NavAnimationHelper().createAnimator(200,
                hideCardAnimator,
                new NavAnimationHelper.CreateAnimatorCallback() {
                    @Override
                    public Animator onCreateAnimator(boolean isFlipMode) {
                        return ObjectAnimator.ofFloat(cardView, "translationY",
                                0, getTranslationOffset(cardView, isFlipMode, 100.5f));
                    }
                },
                new NavAnimationHelper.AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        cardView.setVisibility(GONE);
                        if (callback != null) {
                            callback.onAnimationEnd();
                        }
                        hideCardAnimator = null;
                        MR2Log.debug(TAG, "hideNavLightCardView onAnimationEnd");
                    }
                });
        hideCardAnimator.start();
    }

    public final void initView() {
        inflate(getContext(), R.layout.nav_light_view, this);
        // The card starts as GONE below, so it appears only after showNavLightCardView.
        cardView = findViewById(R.id.navLightCardView);
        allButtonView = findViewById(R.id.navLightAllButtonView);
        titleBarLayout = findViewById(R.id.navTitleBarView);
        // The empty listener makes the title bar clickable, so taps on it are consumed there
        // instead of reaching views behind it.
        titleBarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        statusBarWidget = (NavStatusBarWidget) findViewById(R.id.navLightStatusBarWidget);
        statusBarWidget.setVisibility(VISIBLE);
        statusBarWidget.setSkin(new LightNavStatusBarSkin());
        cardView.setVisibility(GONE);
    }

    public void setPresenter(DiDiNavigationContract.INavigationPresenter presenter) {
        // The presenter goes to the button view, and clearViews sets it back to null.
        allButtonView.setReportPresenter(presenter);
    }

    public void setCardClickListener(OnClickListener listener) {
        cardView.setEtaEdaClickListener(listener);
    }

    public void setStartNavClickListener(OnClickListener listener) {
        cardView.setStartNavClickListener(listener);
    }

    public void setAllButtonClickListener(OnClickListener listener) {
        allButtonView.setZoomClickListener(listener);
    }

    /**
     * 布局后按按钮区域高度重新计算上边距，发生变化时通知监听者。
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // For example, a layout bottom of 1920 px and a button view 600 px high give 1320.
        int tempTopMargin = bottom - allButtonView.getMeasuredHeight();
        // Without a listener the stored margin is not updated, so the first layout after a
        // listener is registered still reports the current value.
        if (topMargin != tempTopMargin && topMarginChangeListener != null) {
            topMargin = tempTopMargin;
            MR2Log.info(TAG, "onLayout topMargin:" + tempTopMargin);
            topMarginChangeListener.onTopMarginChanged(topMargin);
        }
    }

    public void clearViews() {
        // Detaches the listeners and presenter, releases the status bar, and empties the title bar
        // and card message so this panel can be reused.
        allButtonView.setReportClickListener(null);
        titleBarLayout.setOnClickListener(null);
        allButtonView.setReportPresenter(null);
        statusBarWidget.release();
        titleBarLayout.removeAllViews();
        cardView.clearMsgView();
        cardView.clearListeners();
        allButtonView.clearClickListeners();
    }

    public void showContinueStartNavText() {
        cardView.showContinueStartNavText();
    }

    public void showCardMessageByAnimation(View view) {
        cardView.showMsgViewByAnimation(view);
    }

    public void showNavLightCardView(boolean needShowAnimation) {
        MR2Log.debug(TAG, "showNavLightCardView isRealShow :" + needShowAnimation);
        if (needShowAnimation) {
            // The card is made visible before the animation starts so the slide from the offset
            // down to rest can be seen; the buttons appear only once it ends.
            cardView.setVisibility(VISIBLE);
            showCardAnimator = (ObjectAnimator) new NavAnimationHelper().createAnimator(250,
                    showCardAnimator,
                    new NavAnimationHelper.CreateAnimatorCallback() {
                        @Override
                        public Animator onCreateAnimator(boolean isFlipMode) {
                            return ObjectAnimator.ofFloat(cardView, "translationY",
                                    getTranslationOffset(cardView, isFlipMode, 100.5f), 0);
                        }
                    },
                    new NavAnimationHelper.AnimationEndCallback() {
                        @Override
                        public void onAnimationEnd() {
                            allButtonView.setVisibility(VISIBLE);
                            allButtonView.updateReportButton(true, 0);
                            updateZoomBtnState(false, 1);
                            showCardAnimator = null;
                            MR2Log.debug(TAG, "showNavLightCardView onAnimationEnd");
                        }
                    });
            showCardAnimator.start();
        } else {
            // Without animation the card view becomes visible but its inner card layout is hidden,
            // while the buttons are set up the same way as at the end of the animated path.
            cardView.setVisibility(VISIBLE);
            cardView.hideCard();
            allButtonView.setVisibility(VISIBLE);
            allButtonView.updateReportButton(true, 0);
            updateZoomBtnState(false, 1);
        }
    }

    public void setDefaultEtaEda(String title) {
        cardView.setDefaultEtaEda(title);
    }

    public void setLightOptions(LightNavigationView.Option option) {
        // Checks allButtonView for null before forwarding the options.
        if (allButtonView != null) {
            allButtonView.setLightOptions(option);
        }
    }

    public void setNeedHideZoomBtn(boolean needHideZoomBtn) {
        this.needHideZoomBtn = needHideZoomBtn;
    }


    public void setTopMarginChangeListener(NavTopMarginChangeListener listener) {
        topMarginChangeListener = listener;
    }

    public void setDestination(String destination) {
        cardView.setDestination(destination);
    }

    public void setGpsWeakStatus(boolean gpsWeak) {
        statusBarWidget.setGpsWeak(gpsWeak);
    }

    public void updateEta(int seconds, int meters) {
        cardView.updateEtaText(seconds, meters);
    }

    public void setNavVoiceState(boolean isVoiceOpen) {
        statusBarWidget.setNavVoiceOpen(isVoiceOpen);
    }

    /**
     * canClick 为 true 时以状态 2 显示缩放按钮；否则若 needHideZoomBtn 为 true，
     * 以状态 2 置为不可点击，否则使用传入的 status。
     */
    public void updateZoomBtnState(boolean canClick, int status) {
        if (canClick) {
            allButtonView.updateZoomButton(true, 2);
        } else {
            if (needHideZoomBtn) {
                allButtonView.updateZoomButton(false, 2);
            } else {
                allButtonView.updateZoomButton(true, status);
            }
        }
    }

    public interface NavTopMarginChangeListener {
        void onTopMarginChanged(int pixels);
    }
}
