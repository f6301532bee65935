/*
 * Hosts the layers of a cruise pickup screen. initView inflates one layout and binds the report
 * and zoom buttons, a status bar and four container layouts. Callers fill the containers through
 * the add methods, each of which replaces whatever the container held before. The message
 * container can also slide in and out with ObjectAnimators built through NavAnimationHelper, and
 * the two animator fields let a new show cancel a pending hide. After each layout pass the widget
 * sums the heights of its upper and lower containers and reports changes to a
 * WaitMarginChangeListener, while clearViews empties every container and resets the status bar.
 */
package com.didi.nav.sdk.driver.staticorder.cruise;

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
import com.didi.nav.sdk.driver.widget.LightNavStatusBarSkin;

public class CruisePickupWidget extends LinearLayout {
    public static final String TAG = "CruisePickupView ";
    /**
     * The report and zoom icons are looked up by name through this provider; it starts as the day
     * skin and nothing in this class replaces it.
     */
    public SkinProvider skinProvider = DaySkinProvider.getInstance();
    public NavButtonWidget reportButton = null;//查看举报信息按钮
    public NavButtonWidget zoomButton = null;//放大缩小按钮
    public LinearLayout orderStatusView;//订单状态view
    public LinearLayout titleBarView;//title bar view
    public LinearLayout passengerInfoView;//用户信息view
    public LinearLayout msgInfoView;//message显示view
    public NavStatusBarWidget statusBarWidget;
    public ObjectAnimator showMsgAnimator = null;//message view出现时的动画
    public ObjectAnimator hideMsgAnimator = null;//message view消失时的动画
    public WaitMarginChangeListener marginChangeListener;// 监听Top Bottom的margin变化
    /**
     * Last bottom inset reported, in pixels from measured heights; it starts at 0, so a first
     * layout whose sum is also 0 sends no callback.
     */
    public int bottomMargin = 0;// bottom margin
    public int topMargin = 0;// top margin
    /**
     * Null means no restriction; when it is set with enabled false, updateReportButton returns
     * before touching the report button.
     */
    public Option option;
    public CruisePickupWidget(Context context) {
        this(context, null);
    }

    public CruisePickupWidget(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr; every constructor ends in initView, so the child views exist
        // as soon as construction returns.
        this(context, attrs, -1);
    }

    public CruisePickupWidget(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public static class Option {
        //是否显示举报信息按钮，默认显示
        public boolean enabled = true;
    }
    /**
     * Both callbacks receive pixel sums computed in onLayout, and each is called only when its sum
     * differs from the last stored one.
     */
    public interface WaitMarginChangeListener {
        void onTopMarginChanged(int topMargin);

        void onBottomMarginChanged(int bottomMargin);
    }
    /**
     * Replaces rather than appends, so afterwards the container holds only the given view; a null
     * view is logged and the current child stays in place.
     */
    public void addMsgInfoView(View view) {
        if (null != view) {
            msgInfoView.removeAllViews();
            msgInfoView.addView(view);
        } else {
            MR2Log.log(TAG, "addMsgInfoView error for view is null");
        }
    }

    /**
     * Same replace-or-log pattern for the order status container, whose height counts toward the
     * bottom inset.
     */
    public void addOrderStatusView(View view) {
        if (null != view) {
            orderStatusView.removeAllViews();
            orderStatusView.addView(view);
        } else {
            MR2Log.log(TAG, "addOrderStatusView error for view is null");
        }
    }

    /**
     * Same pattern for the passenger container, also counted in the bottom inset.
     */
    public void addPassengerInfoView(View view) {
        if (null != view) {
            passengerInfoView.removeAllViews();
            passengerInfoView.addView(view);
        } else {
            MR2Log.log(TAG, "addPassengerInfoView error for view is null");
        }
    }

    /**
     * Same pattern for the title bar container, counted in the top inset.
     */
    public void addTitleBarView(View view) {
        if (null != view) {
            titleBarView.removeAllViews();
            titleBarView.addView(view);
        } else {
            MR2Log.log(TAG, "addTitleBarView error for view is null");
        }
    }

    /**
     * 隐藏msg的View 存在动画
     */
    public void hideMsgInfoViewByAnimation() {

        // The current hideMsgAnimator and a duration of 200 are handed to NavAnimationHelper,
        // which calls createAnimator with a direction flag; the cast assumes the helper returns an
        // ObjectAnimator.
        hideMsgAnimator = (ObjectAnimator) (new NavAnimationHelper()).buildAnimator(200,
                hideMsgAnimator,
                new NavAnimationHelper.CreateAnimatorCallback() {
                    @Override
                    public Animator createAnimator(boolean toTop) {
                        // Slides msgInfoView from its resting offset 0 to the offset from
                        // calcTranslationY, using the height measured in the last layout pass.
                        return ObjectAnimator
                                .ofFloat(
                                        msgInfoView,
                                        "translationY",
                                        new float[]{
                                                0,
                                                calcTranslationY(msgInfoView, toTop, (float) msgInfoView.getMeasuredHeight())});
                    }
                },
                new NavAnimationHelper.AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // Children are removed only once the slide ends, so the message stays
                        // visible while it moves; clearing the field tells
                        // showMsgInfoViewByAnimation that there is no hide left to cancel.
                        removeMsgInfoView();
                        hideMsgAnimator = null;
                    }
                });
        hideMsgAnimator.start();
    }

    private int getReportIcon() {
        return skinProvider.getResId("btnReportIcon");
    }

    public void setReportClickListener(View.OnClickListener listener) {
        reportButton.setOnClickListener(listener);
    }

    public void setZoomClickListener(View.OnClickListener onClickListener) {
        zoomButton.setOnClickListener(onClickListener);
    }

    public void clearViews() {
        orderStatusView.removeAllViews();
        titleBarView.removeAllViews();
        passengerInfoView.removeAllViews();
        removeMsgInfoView();
        statusBarWidget.reset();
    }

    /**
     * The icon argument is only compared with -1. A value of -1 leaves the current icon, and any
     * other value sets the report icon from the skin provider. Visibility follows the flag only
     * when option allows the button.
     */
    public void updateReportButton(boolean visible, int reportIconId) {
        Option option = this.option;
        if (option != null && !option.enabled) {
            return;
        }
        if (visible) {
            reportButton.show();
        } else {
            reportButton.hide();
        }
        if (reportIconId == -1) {
            return;
        }
        reportButton.setIcon(getReportIcon());
    }

    /**
     * Unlike the report button, this button is not gated by option. An iconId of 1 or 2 selects
     * the zoom-all or zoom-back icon and is also stored as the button's tag; -1 changes only
     * visibility.
     */
    public void updateZoomButton(boolean visible, int iconId) {
        if (visible) {
            zoomButton.show();
        } else {
            zoomButton.hide();
        }
        if (iconId == -1) {
            return;
        }
        zoomButton.setIcon(getZoomIcon(iconId));
        zoomButton.setTag(iconId);
    }

    /**
     * 初始化view
     */
    public final void initView() {
        // Inflates into this view itself, so the ids below resolve among its own children; the
        // casts assume the layout declares these ids with matching types.
        inflate(getContext(), R.layout.wait_widget, this);
        setOrientation(VERTICAL);
        reportButton = (NavButtonWidget) findViewById(R.id.navLightReportBtn);
        zoomButton = (NavButtonWidget) findViewById(R.id.navLightZoomBtn);
        orderStatusView = (LinearLayout) findViewById(R.id.navOrderStatusView);
        titleBarView = (LinearLayout) findViewById(R.id.navTitleBarView);
        passengerInfoView = (LinearLayout) findViewById(R.id.navPassengerInfoView);
        msgInfoView = (LinearLayout) findViewById(R.id.navWaitMsgView);
        statusBarWidget = (NavStatusBarWidget) findViewById(R.id.navWaitStatusBarWidget);
        statusBarWidget.setVisibility(View.VISIBLE);
        // The status bar gets its own light skin, while both buttons take the day skin directly
        // rather than the skinProvider field.
        statusBarWidget.applySkin(new LightNavStatusBarSkin());
        reportButton.applySkin(DaySkinProvider.getInstance());
        zoomButton.applySkin(DaySkinProvider.getInstance());
    }

    /**
     * 放大缩小按钮icon
     */
    public final int getZoomIcon(int overviewType) {
        int res = 0;
        // Any value other than 1 or 2 leaves res at 0, and setIcon then receives 0.
        switch (overviewType) {
            case 1:
                res = skinProvider.getResId("btnZoomAllIcon");
                break;
            case 2:
                res = skinProvider.getResId("btnZoomBackIcon");
                break;
        }
        return res;
    }

    public void removeMsgInfoView() {
        msgInfoView.removeAllViews();
    }

    /**
     * 出msg的View 存在动画
     */
    public void showMsgInfoViewByAnimation(View childView) {
        if (null == childView) {
            MR2Log.log(TAG,
                    "showMsgInfoViewByAnimation error for view is null");
            return;
        }
        // A running hide is cancelled first so that it cannot remove the new child.
        if (hideMsgAnimator != null) {
            hideMsgAnimator.cancel();
            hideMsgAnimator = null;
        }
        // Any earlier child is dropped before the new one is added at full width with wrapped
        // height.
        msgInfoView.removeAllViews();
        msgInfoView.addView(childView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // The show uses a duration of 250 and passes in the previous showMsgAnimator if one is
        // still set.
        showMsgAnimator = (ObjectAnimator) (new NavAnimationHelper()).buildAnimator(250,
                showMsgAnimator,
                new NavAnimationHelper.CreateAnimatorCallback() {
                    @Override
                    public Animator createAnimator(boolean toTop) {
                        // The reverse of the hide: the view starts at the calcTranslationY offset
                        // and ends at 0.
                        return ObjectAnimator
                                .ofFloat(
                                        msgInfoView,
                                        "translationY",
                                        new float[]{
                                                calcTranslationY(msgInfoView, toTop, (float) msgInfoView.getMeasuredHeight()),
                                                0});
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

    /**
     * 计算动画开始到结束的 移动距离
     */
    public final float calcTranslationY(View view, boolean toTop, Float height) {
        // With toTop true the view's current translationY is returned, so the movement starts or
        // ends where the view already sits. With false the height is passed through
        // UtilsFunction.dip2px and negated: a height of 60 that converts to 180 gives -180, which
        // places the view above its slot.
        float res = 0;
        if (toTop) {
            res = view.getTranslationY();
        } else {
            res = -UtilsFunction.dip2px(getContext(), height);
        }
        return res;
    }
    public void setWidgetViewOp(Option op) {
        this.option = op;
    }
    public void setWaitMarginChangeListener(WaitMarginChangeListener listener) {
        marginChangeListener = listener;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // Margins are recomputed after every layout, and the listener is called only when a value
        // changes. Without a listener the stored values are kept until one is set.
        super.onLayout(changed, left, top, right, bottom);
        // The bottom inset is the order status height plus the passenger height, for example 120 +
        // 80 = 200; if 200 is already stored, nothing is sent.
        int bottomMargin = orderStatusView.getMeasuredHeight() + passengerInfoView.getMeasuredHeight();
        if (this.bottomMargin != bottomMargin && marginChangeListener != null) {
            this.bottomMargin = bottomMargin;
            marginChangeListener.onBottomMarginChanged(this.bottomMargin);
        }

        // The top inset stacks the message, status bar and title bar heights, for example 0 + 60 +
        // 90 = 150 while no message is shown.
        int topMargin = msgInfoView.getMeasuredHeight() + statusBarWidget.getMeasuredHeight() + titleBarView.getMeasuredHeight();
        if (this.topMargin != topMargin && marginChangeListener != null) {
            this.topMargin = topMargin;
            marginChangeListener.onTopMarginChanged(this.topMargin);
        }

        // Logs the freshly computed sums, which can differ from the stored fields while no
        // listener is set.
        MR2Log.log(TAG, "onLayout topMargin:" + topMargin + " bottomMargin :"
                + bottomMargin);
    }
}
