/*
 * Hosts the waiting-state panel: a fixed layout inflated once, whose four container slots each
 * hold at most one caller-supplied view, plus a skinned status bar and report and zoom buttons.
 * Slot setters replace the slot's content, and the message slot can also slide in and out through
 * NavAnimationHelper. After each layout the combined heights of the top and bottom slots go to a
 * WaitMarginChangeListener, so callers can keep other content clear of the panel. The zoom
 * button's tag holds its last status: updateZoomButton writes it and getZoomStatus reads it.
 */
package com.didi.nav.sdk.driver.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.NavAnimationHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.NavButtonWidget;
import com.didi.nav.sdk.common.widget.NavStatusBarWidget;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

public class WaitWidget extends LinearLayout {
    public static final String TAG = "WaitWidget ";
    /**
     * Used only to look up the report and zoom icon ids; the two buttons get DaySkinProvider for
     * their own skin in initView.
     */
    public SkinProvider skinProvider = DaySkinProvider.getInstance();
    public LinearLayout orderStatusLayout;
    public LinearLayout titleBarLayout;
    public LinearLayout passengerInfoLayout;
    public LinearLayout msgInfoLayout;
    public NavStatusBarWidget statusBarWidget;
    public NavButtonWidget reportButton = null;
    public NavButtonWidget zoomButton = null;
    /**
     * Each animator field holds the running slide, is handed back to NavAnimationHelper when a new
     * one is built, and is reset to null when that slide ends.
     */
    public ObjectAnimator showMsgAnimator = null;
    public ObjectAnimator hideMsgAnimator = null;
    /**
     * Last margins sent to the listener, in pixels; they start at 0, so a first layout whose sums
     * are 0 sends no callback.
     */
    public int bottomMargin = 0;
    public int topMargin = 0;
    public WaitMarginChangeListener marginChangeListener;
    /**
     * Null means no restriction; only updateReportButton reads it.
     */
    public Option option;

    public WaitWidget(Context context) {
        this(context, null);
    }

    public WaitWidget(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr; every constructor ends in initView, so the slot fields are
        // set before any other method runs.
        this(context, attrs, -1);
    }

    public WaitWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private int getReportIcon() {
        return skinProvider.getResId("btnReportIcon");
    }

    public void addMsgInfoView(View view) {
        // Clearing before adding keeps one view per slot; a null view leaves the current content
        // in place and is only logged.
        if (view != null) {
            msgInfoLayout.removeAllViews();
            msgInfoLayout.addView(view);
        } else {
            MR2Log.info(TAG, "addMsgInfoView error for view is null");
        }
    }

    public void addOrderStatusView(View view) {
        if (view != null) {
            orderStatusLayout.removeAllViews();
            orderStatusLayout.addView(view);
        } else {
            MR2Log.info(TAG, "addOrderStatusView error for view is null");
        }
    }

    public void addPassengerInfoView(View view) {
        if (view != null) {
            passengerInfoLayout.removeAllViews();
            passengerInfoLayout.addView(view);
        } else {
            MR2Log.info(TAG, "addPassengerInfoView error for view is null");
        }

    }

    public int getZoomStatus() {
        // Reads back the status stored by updateZoomButton, e.g. 2 after updateZoomButton(true,
        // 2).
        return (int) zoomButton.getTag();
    }

    /**
     * In flip mode the view's current translationY is the hidden position, so the slide picks up
     * where the view stands; otherwise the height goes through dpToPx and is negated, placing the
     * view fully above its rest position.
     */
    public final float getTranslationOffset(View view, boolean isFlipMode, Float height) {
        if (isFlipMode) {
            return view.getTranslationY();
        } else {
            return -UtilsFunction.dpToPx(getContext(), height);
        }
    }

    public final int getZoomIcon(int status) {
        // Maps 1 to the zoom-all icon and 2 to the zoom-back icon; any other status yields 0.
        switch (status) {
            case 1:
                return skinProvider.getResId("btnZoomAllIcon");
            case 2:
                return skinProvider.getResId("btnZoomBackIcon");
            default:
                return 0;
        }
    }

    public void addTitleBarView(View view) {
        if (view != null) {
            titleBarLayout.removeAllViews();
            titleBarLayout.addView(view);
        } else {
            MR2Log.info(TAG, "addTitleBarView error for view is null");
        }

    }

    public void hideMsgInfoViewByAnimation() {
        // Slides the message slot from 0 to the hidden offset over 200 ms; only the end callback
        // empties the slot and clears the field, so the content stays visible while it moves.
        hideMsgAnimator = (ObjectAnimator) new NavAnimationHelper().createAnimator(200,
                hideMsgAnimator, new NavAnimationHelper.CreateAnimatorCallback() {
                    @Override
                    public Animator onCreateAnimator(boolean isFlipMode) {
                        return ObjectAnimator.ofFloat(msgInfoLayout, "translationY", 0, getTranslationOffset(msgInfoLayout, isFlipMode, (float) msgInfoLayout.getMeasuredHeight()));
                    }
                },
                new NavAnimationHelper.AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        clearMsgInfoView();
                        hideMsgAnimator = null;
                    }
                });
        hideMsgAnimator.start();
    }

    public final void initView() {
        // Inflates into this view itself, so the ids below resolve to children of this widget.
        inflate(getContext(), R.layout.wait_widget, this);
        setOrientation(VERTICAL);
        reportButton = findViewById(R.id.navLightReportBtn);
        zoomButton = findViewById(R.id.navLightZoomBtn);
        orderStatusLayout = findViewById(R.id.navOrderStatusView);
        titleBarLayout = findViewById(R.id.navTitleBarView);
        passengerInfoLayout = findViewById(R.id.navPassengerInfoView);
        msgInfoLayout = findViewById(R.id.navWaitMsgView);
        statusBarWidget = findViewById(R.id.navWaitStatusBarWidget);
        statusBarWidget.setVisibility(VISIBLE);
        statusBarWidget.setSkin(new LightNavStatusBarSkin());
        // An empty listener still makes the title bar clickable, so taps on it are consumed there
        // instead of passing to views beneath.
        titleBarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        reportButton.setSkinProvider(DaySkinProvider.getInstance());
        zoomButton.setSkinProvider(DaySkinProvider.getInstance());
    }

    public void setReportClickListener(OnClickListener listener) {
        reportButton.setOnClickListener(listener);
    }

    public void setZoomClickListener(OnClickListener listener) {
        zoomButton.setOnClickListener(listener);
    }

    public void resetViews() {
        orderStatusLayout.removeAllViews();
        titleBarLayout.removeAllViews();
        passengerInfoLayout.removeAllViews();
        // Clears all four slots and releases the status bar; the stored margins are kept, so the
        // next layout reports the new sums.
        clearMsgInfoView();
        statusBarWidget.release();
    }

    /**
     * 布局后重新计算上下边距，发生变化时通知监听者。
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bottom margin is the sum of the order-status and passenger slots; e.g. 120 px + 80 px
        // gives 200.
        int tempBottomMargin = orderStatusLayout.getMeasuredHeight() + passengerInfoLayout.getMeasuredHeight();
        // Without a listener the stored value is kept, so a listener set later still gets the
        // current value on the next layout. It fires only when the value differs from the last
        // stored one.
        if (bottomMargin != tempBottomMargin && marginChangeListener != null) {
            bottomMargin = tempBottomMargin;
            marginChangeListener.onBottomMarginChanged(tempBottomMargin);
        }
        // Top margin sums the status bar, message slot and title bar heights; a translation during
        // a slide does not change the measured height counted here.
        int tempTopMargin = statusBarWidget.getMeasuredHeight() + msgInfoLayout.getMeasuredHeight() + titleBarLayout.getMeasuredHeight();
        if (topMargin != tempTopMargin && marginChangeListener != null) {
            topMargin = tempTopMargin;
            marginChangeListener.onTopMarginChanged(tempTopMargin);
        }
        MR2Log.info(TAG, "onLayout topMargin:" + tempTopMargin + " bottomMargin :" + tempBottomMargin);
    }

    public void clearMsgInfoView() {
        msgInfoLayout.removeAllViews();
    }

    public void showMsgInfoViewByAnimation(View view) {
        if (view != null) {
            msgInfoLayout.removeAllViews();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the view is added before
            // the animator is built.
            msgInfoLayout.addView(view, new ViewGroup.LayoutParams(-1, -2));
            // Slides the slot from the hidden offset back to 0 over 250 ms; the end callback only
            // clears the field.
            showMsgAnimator = (ObjectAnimator) new NavAnimationHelper().createAnimator(250, showMsgAnimator, new NavAnimationHelper.CreateAnimatorCallback() {
                @Override
                public Animator onCreateAnimator(boolean isFlipMode) {
                    return ObjectAnimator.ofFloat(msgInfoLayout, "translationY", getTranslationOffset(msgInfoLayout, isFlipMode, (float) msgInfoLayout.getMeasuredHeight()), 0);
                }
            }, new NavAnimationHelper.AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    showMsgAnimator = null;
                }
            });
            showMsgAnimator.start();
        } else {
            MR2Log.info(TAG, "showMsgInfoViewByAnimation error for view is null");
        }

    }

    public void updateReportButton(boolean canClick, int reportFrom) {
        // A disabled option returns before anything changes, so the button's state and icon stay
        // as they were.
        if (option != null && !option.enabled) {
            return;
        }
        if (canClick) {
            reportButton.enable();
        } else {
            reportButton.disable();
        }
        // -1 leaves the icon alone; any other value sets the same skin icon, whatever the value.
        if (reportFrom == -1) {
            return;
        }
        int resId = getReportIcon();
        reportButton.setIcon(resId);
    }

    public void updateZoomButton(boolean canClick, int zoomStatus) {
        if (canClick) {
            zoomButton.enable();
        } else {
            zoomButton.disable();
        }

        // -1 updates only the enabled state; otherwise icon and tag are set together, e.g. status
        // 5 sets icon id 0 and tag 5.
        if (zoomStatus == -1) {
            return;
        }
        int resId = getZoomIcon(zoomStatus);
        zoomButton.setIcon(resId);
        zoomButton.setTag(zoomStatus);
    }

    public void setWaitMarginChangeListener(WaitMarginChangeListener listener) {
        marginChangeListener = listener;
    }

    public void setWidgetViewOp(Option option) {
        this.option = option;
    }

    /**
     * Receives pixel sums from onLayout, only when they differ from the last values sent.
     */
    public interface WaitMarginChangeListener {
        void onBottomMarginChanged(int pixels);

        void onTopMarginChanged(int pixels);
    }

    public static class Option {
        public boolean enabled = true;
    }
}
