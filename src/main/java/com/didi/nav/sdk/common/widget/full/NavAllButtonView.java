/*
 * Builds the navigation overlay of map buttons, a speed view, a lane-guidance strip,
 * road-condition views and a voice-guide bubble from one inflated layout, and routes their taps to
 * a navigation presenter. The caller first binds a presenter with bindPresenter, then drives the
 * view through update* methods that show or hide each button and store a state code in the
 * button's tag. Click handlers read those tags back, and applySkin uses them to pick icons for the
 * current skin. One main-thread Handler holds the delayed bubble-hide message and the delayed
 * report-mask flash. release clears listeners and pending work when the view is torn down.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.assistant.VAManager;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.MapNavOmega;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.NavButtonWidget;
import com.didi.nav.sdk.common.widget.roadcondition.IMapRoadConditionsView;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsView;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

/**
 * 导航全览View, 实现导航按钮操作到Layout
 * 每个按钮的icon参考getZoomIcon等方法
 */
public class NavAllButtonView extends SkinRelativeLayout {

    /**
     * Log tag used with MR2Log throughout this view.
     */
    public static final String TAG = "NavAllButtonView";

    /**
     * Report button whose icon switches to a traffic-cause variant, with a flashing overlay in
     * reportMaskView.
     */
    public NavButtonWidget reportBtn;
    public ImageView reportMaskView;
    public ViewGroup reportBtnContainer;
    public NavButtonWidget voiceAssisBtn;
    public NavButtonWidget payBtn;
    public NavButtonWidget quickSettingBtn;
    public NavButtonWidget bridgeBtn;
    public NavButtonWidget mainSideBtn;
    public NavButtonWidget zoomBtn;
    public NavSpeedView speedView;

    public LaneLineView laneLineView;
    public View laneShadowBg;
    public MapRoadConditionsHolder roadConditionsHolder;
    public MapRoadConditionsView roadConditionsView;
    public View mjoLayout;
    /**
     * Presenter stored by bindPresenter; getReportIcon reads it, while the click listeners use the
     * instance captured at binding time.
     */
    public DiDiNavigationContract.INavigationPresenter presenter;
    public View roadConditionsOutView;
    public FrameLayout laneViewLayout;
    public FrameLayout outFrameLayout;

    /**
     * Optional extra listener that main/side and zoom clicks are also forwarded to, after the
     * presenter.
     */
    public DiDiNavigationContract.INavigationView.NavigationClickListener navigationClickListener;
    public LogoAndScalePresenter logoScalePresenter;
    /**
     * Stored by setUseChangeModeBtn, which then re-sends the quick-setting state to
     * logoScalePresenter.
     */
    public boolean useChangeModeBtn;

    /* 语音提示*/
    public View voiceTipsLayout;
    /**
     * Starts as the day skin and is replaced in applySkin; every icon getter resolves resource ids
     * through it.
     */
    public SkinProvider skinProvider = DaySkinProvider.getInstance();

    /**
     * Message code for the delayed auto-hide of the voice-guide bubble.
     */
    public static final int MSG_HIDE_TIPS = 101;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so the delayed
     * hide runs on that thread. Only MSG_HIDE_TIPS is handled; any other code is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg == null) {
                return;
            }
            if(msg.what == MSG_HIDE_TIPS) {
                if(voiceTipsLayout != null)
                    voiceTipsLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Delay in milliseconds between postShowMask and the start of the report mask flash.
     */
    private static final long MASK_DELAY_TIME = 600;

    /**
     * Shows the mask and fades it in over 800 ms. REVERSE with repeat count 2 gives three passes
     * (in, out, in), about 2400 ms in total. The end callback then sets the mask to GONE, and
     * fillAfter false means no alpha is left on the view.
     */
    public Runnable maskAnimRunnable = new Runnable() {
        @Override
        public void run() {
            reportMaskView.setVisibility(View.VISIBLE);
            //显示遮罩图标
            reportMaskView.setImageResource(getReportMaskIcon());
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(800);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setRepeatCount(2);
            alphaAnimation.setFillAfter(false);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    reportMaskView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            reportMaskView.startAnimation(alphaAnimation);
        }
    };

    /**
     * Chains to the three-argument constructor with null attributes.
     */
    public NavAllButtonView(Context context) {
        this(context, null);
    }

    public NavAllButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * initViews runs after super() and after the field initializers, so handler and skinProvider
     * already exist when the views are wired.
     */
    public NavAllButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout into this view and looks up every child. Buttons, speed, lane, MJO,
     * side-frame and tips views all start GONE until an update* call shows them. Lane margins are
     * converted from dp to pixels once here.
     */
    private void initViews() {
        // With this as the root, inflate attaches the layout and returns this view, so
        // view.findViewById and findViewById search the same tree.
        final View view = inflate(getContext(), R.layout.nav_all_button_view, this);
        reportBtn = view.findViewById(R.id.navReportBtn);
        reportMaskView = view.findViewById(R.id.navReportBtn_mask);
        reportBtnContainer = view.findViewById(R.id.navReportBtn_container);
        voiceAssisBtn = view.findViewById(R.id.navVoiceAssisBtn);
        payBtn = view.findViewById(R.id.navPayBtn);
        quickSettingBtn = view.findViewById(R.id.navQuickSettingBtn);
        bridgeBtn = view.findViewById(R.id.navBridgeBtn);
        mainSideBtn = view.findViewById(R.id.navMainSideBtn);
        zoomBtn = view.findViewById(R.id.navZoomBtn);
        laneViewLayout = view.findViewById(R.id.navNormalLaneViewLayout);
        speedView = view.findViewById(R.id.navSpeedView);
        laneLineView = view.findViewById(R.id.navNormalLaneView);
        laneShadowBg = findViewById(R.id.navShiningLaneViewShadowBg);
        // The road-conditions child is wrapped in a holder, and later progress, enable and
        // voice-button changes go through that holder.
        roadConditionsHolder = new MapRoadConditionsHolder(
                (IMapRoadConditionsView) view.findViewById(R.id.navRoadConditionsView));
        mjoLayout = view.findViewById(R.id.navMjoLayout);
        outFrameLayout = view.findViewById(R.id.outFrameLayout);
        voiceTipsLayout = view.findViewById(R.id.ddvoice_nav_tips_layout);
        roadConditionsOutView = view.findViewById(R.id.navRoadConditionsViewForOut);
        mainSideBtn.setVisibility(View.GONE);
        bridgeBtn.setVisibility(View.GONE);
        quickSettingBtn.setVisibility(View.GONE);
        payBtn.setVisibility(View.GONE);
        zoomBtn.setVisibility(View.GONE);
        speedView.setVisibility(GONE);
        hideLaneViews();
        laneViewLayout.setVisibility(View.GONE);
        mjoLayout.setVisibility(View.GONE);
        roadConditionsOutView.setVisibility(GONE);
        voiceTipsLayout.setVisibility(GONE);
        // Returning true consumes every touch on the lane strip, so taps on it do not reach the
        // map beneath.
        laneViewLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 消费触摸事件，不向下层传递
                return true;
            }
        });
        // Margins used by resetLaneLayout when more than five lanes are shown; the right margin is
        // wider when the voice button is visible.
        laneLeftMargin = UtilsFunction.dp2px(getContext(), 73);
        laneRightMargin = UtilsFunction.dp2px(getContext(), 33);
        laneRightMarginWithVoice = UtilsFunction.dp2px(getContext(), 60);
        // The start offset is the speed background width plus 10 dp; together with the 28 dp end
        // offset it is the total inset passed to configLaneView.
        laneStartOffset = getResources().getDimensionPixelSize(R.dimen.nav_new_speed_bg_blue_width) +
                UtilsFunction.dip2px(getContext(), 10);
        laneEndOffset = UtilsFunction.dip2px(getContext(), 28);
    }

    public int laneLeftMargin;
    public int laneRightMargin;
    public int laneRightMarginWithVoice;
    public int laneStartOffset;
    public int laneEndOffset;

    /**
     * 隐藏语音提示tips
     */
    public void hideVoiceTips() {
        // Also drops any pending MSG_HIDE_TIPS so a later bubble is not hidden early by an old
        // timer.
        if (voiceTipsLayout != null) {
            voiceTipsLayout.setVisibility(View.GONE);
            handler.removeMessages(MSG_HIDE_TIPS);
        }
    }

    /**
     * 隐藏车道线View及其阴影背景
     */
    public final void hideLaneViews() {
        // Only the lane line and its shadow are hidden. laneViewLayout and the lane tag are left
        // as they are.
        laneLineView.setVisibility(View.GONE);
        laneShadowBg.setVisibility(View.GONE);
    }

    /**
     * 绑定各按钮和用户交互操作关联
     *
     * @param navPresenter 导航业务层Presenter
     */
    public void bindPresenter(final DiDiNavigationContract.INavigationPresenter navPresenter) {
        // Each listener below captures navPresenter rather than reading the field, so a later
        // rebind is needed for clicks to reach a different presenter.
        this.presenter = navPresenter;
        // The pay button's tag holds the URL string stored by updatePayBtn; rapid repeat taps are
        // dropped by isFastClick.
        payBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsFunction.isFastClick()) {
                    return;
                }
                if (navPresenter != null) {
                    navPresenter.onPayBtnClick((String) v.getTag());
                }
            }
        });

        // Main/side taps are ignored while the presenter reports the big view showing. The tag is
        // the Integer type from updateMainSideBtn: 1 for main road, 2 for side road, 3 for
        // loading.
        mainSideBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsFunction.isFastDoubleClick(v) || navPresenter.isBigViewShowing()) {
                    return;
                }
                if (navPresenter != null) {
                    navPresenter.onMainSideBtnClick((Integer) v.getTag());
                }

                if (navigationClickListener != null) {
                    navigationClickListener.onMainSideClick((Integer) v.getTag());
                }
            }
        });

        // The tag comes from updateZoomBtn, and a tap before the first update finds it null and
        // does nothing. Tag 1 means zoom-all and tag 2 means back.
        zoomBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                int tag = (int) v.getTag();
                if (navPresenter != null) {
                    // For back (tag 2), the presenter may choose to keep showing the big view, and
                    // then the zoom action and the click report are skipped.
                    if (tag == 2 && navPresenter.continueShowBigView("click-back")) {
                        MR2Log.d(TAG, "navZoomBtn onclick, continue show bigview ");
                        return;
                    }

                    // For zoom-all (tag 1), the big view and the nav-end view are closed before
                    // onZoomBtnClick so the overview is not covered.
                    if (tag == 1) {
                        //如果是全览 要隐藏bigView和navEndView
                        if (navPresenter.isBigViewShowing()) {
                            MR2Log.d(TAG, "navZoomBtn onclick zoomall, hide bigview");
                            navPresenter.showBigView(false, "click-zoom-all");
                        }

                        if (navPresenter.isNavEndShowing()) {
                            MR2Log.d(TAG, "navZoomBtn onclick zoomall, hide navend");
                            navPresenter.showNavEnd(false, "click-zoom-all");
                        }
                    }
                    navPresenter.onZoomBtnClick(tag);
                }
                // The click is reported whether or not a presenter is bound.
                NavigationOmegaReport.reportClick("10_1");

                if (navigationClickListener != null) {
                    navigationClickListener.onZoomClick(tag);
                }
            }
        });

        // Like main/side, bridge taps are dropped while the big view shows. The Integer tag is set
        // by updateBridgeBtn.
        bridgeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsFunction.isFastDoubleClick(v) || navPresenter.isBigViewShowing()) {
                    return;
                }
                if (navPresenter != null) {
                    navPresenter.onBridgeBtnClick((Integer) v.getTag());
                }
            }
        });

        // The flashing mask is cancelled before the report is forwarded, so it stops as soon as
        // the user responds.
        reportBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UtilsFunction.isFastDoubleClick(v)){
                    return;
                }
                hideReportMask();
                if (navPresenter != null)
                    navPresenter.onReportClick();
            }
        });

        if (voiceAssisBtn != null) {
            voiceAssisBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UtilsFunction.isFastClick()) {
                        return;
                    }
                    navPresenter.onVoiceAssistBtnClick();
                    hideVoiceTips();
                }
            });
        }

        // A tap on the bubble opens the assistant like the button does, and also reports the tap
        // with the guide hint text. The start point is null when no current location is available.
        if (voiceTipsLayout != null) {
            voiceTipsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UtilsFunction.isFastClick()) {
                        return;
                    }
                    navPresenter.onVoiceAssistBtnClick();
                    hideVoiceTips();
                    DIDILocation curr = DIDILocationManager.x(getContext()).a();
                    LatLng startPoi = null;
                    if (curr != null) {
                        startPoi = new LatLng(curr.u(), curr.x());
                    }
                    VAManager.getInstance().onGuideTipsClick(startPoi, v.getContext().getString(R.string.nav_ddvoice_guide_tips_hint));
                }
            });
        }

        quickSettingBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsFunction.isFastClick()) {
                    return;
                }
                if (navPresenter != null) {
                    navPresenter.onQuickSettingBtnClick();
                }
            }
        });

        // The MJO layout and the lane strip forward plain taps; the lane tap also records click
        // event "2".
        mjoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navPresenter != null) {
                    navPresenter.onMjoClick();
                }
            }
        });

        laneLineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navPresenter != null) {
                    navPresenter.onLaneViewClick();
                }
                NavigationOmegaReport.reportClick("2");
            }
        });
    }

    /**
     * Same check as getNavMjoLayoutVisible.
     */
    public boolean isMjoVisible() {
        return mjoLayout.getVisibility() == VISIBLE;
    }

    public boolean isBridgeBtnVisible() {
        return bridgeBtn != null && bridgeBtn.getVisibility() == VISIBLE;
    }

    public boolean isMainSideBtnVisible() {
        return mainSideBtn != null && mainSideBtn.getVisibility() == VISIBLE;
    }

    /**
     * 设置路况进度数据
     */
    public void setRoadConditionsProgress(int time, int trafficLightDistance, float roadConditionDegree) {
        // Passes straight to the road-conditions holder.
        roadConditionsHolder.setProgress(time, trafficLightDistance, roadConditionDegree);
    }

    /**
     * Detaches the click and touch listeners set in bindPresenter and initViews, clears the lanes
     * and releases the road-conditions holder. removeCallbacksAndMessages(null) drops both the
     * pending bubble hide and a queued mask flash. speedView becomes null, so the speed setters
     * after this do nothing.
     */
    public void release() {
        payBtn.setOnClickListener(null);
        mainSideBtn.setOnClickListener(null);
        zoomBtn.setOnClickListener(null);
        bridgeBtn.setOnClickListener(null);
        reportBtn.setOnClickListener(null);
        quickSettingBtn.setOnClickListener(null);
        mjoLayout.setOnClickListener(null);
        laneLineView.setOnClickListener(null);
        laneLineView.clearLanes();
        roadConditionsHolder.release();
        laneViewLayout.setOnTouchListener(null);

        if (speedView != null) {
            speedView.resetOverSpeed();
            speedView.setOnTouchListener(null);
            speedView = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        hideReportMask();

    }

    /**
     * 更新交通事件提示
     */
    public void displayTrafficCause(TrafficCauseInfo trafficCauseInfo) {
        // The icon is chosen from the presenter's current traffic-cause info, not from the
        // argument. The argument only decides whether the mask flashes after MASK_DELAY_TIME or is
        // cancelled, and the light-up event is reported only when a flash is scheduled.
        MR2Log.d(TAG, "onDisplayTrafficCause trafficCauseInfo=" + trafficCauseInfo);
        reportBtn.setIcon(getReportIcon());
        if (trafficCauseInfo == null || !trafficCauseInfo.isShow()) {
            hideReportMask();
            return;
        }
        postShowMask();
        MapNavOmega.event("map_report_light_sw").add("button_type", 1).report();
    }

    /**
     * 设置是否使用路况
     */
    public void setRoadConditionsEnabled(boolean useRoadCondition) {
        roadConditionsHolder.setUseRoadCondition(useRoadCondition);
    }

    /**
     * 更新车道线显示
     *
     * @param sholderType      0：显示；1：关闭；2：显示（未显示时先初始化）
     * @param laneInfo         需要显示的车道线
     */
    public void updateLane(int sholderType, NavigationLaneDescriptor laneInfo, String isRewriteLaneNum) {
        // The lane view tag always holds the value that refreshLaneLayout later passes on as
        // laneCount. That is laneInfo.laneCount while lanes are shown and 0 once they are hidden. Case 0
        // reconfigures and redraws on every call. Case 2 configures only when the view is not yet
        // visible, but redraws on every call. A null laneInfo hides the lanes in both cases. Other
        // values are ignored.
        switch (sholderType) {
            case 0:
                if (laneInfo != null) {
                    final int laneId = laneInfo.laneCount;
                    showLaneLineView();
                    laneLineView.setTag(laneInfo.laneCount);
                    laneLineView.configLaneView(laneInfo, false, laneStartOffset + laneEndOffset, 1);
                    laneLineView.updateLaneView(laneInfo, false);
                    // A one-shot layout listener that removes itself at its first callback, then
                    // applies lane-count margins once laneViewLayout has been measured with the
                    // new lanes. laneId is copied to a final local so the callback uses this
                    // call's count.
                    laneViewLayout.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    laneViewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    resetLaneLayout("updatelane", laneId);
                                }
                            });
                } else {
                    laneLineView.setTag(0);
                    hideLaneViews();
                }
                break;
            case 1:
                laneLineView.setTag(0);
                hideLaneViews();
                break;
            case 2:
                if (laneInfo != null) {
                    if (laneLineView.getVisibility() != View.VISIBLE) {
                        showLaneLineView();
                        laneLineView.configLaneView(laneInfo, false, laneStartOffset + laneEndOffset, 1);
                        final int laneId = laneInfo.laneCount;
                        laneLineView.setTag(laneId);
                        laneViewLayout.getViewTreeObserver()
                                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        laneViewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        resetLaneLayout("updatelane", laneId);
                                    }
                                });
                    }
                    laneLineView.updateLaneView(laneInfo, false);
                } else {
                    laneLineView.setTag(0);
                    hideLaneViews();
                }
                break;
            default:
        }

    }

    /**
     * Alias of hideReportMask.
     */
    public void hideMask() {
        hideReportMask();
    }

    /**
     * Only detaches the view; the field still refers to it until addSideView replaces it.
     */
    public void removeRoadConditionsOutView() {
        if (roadConditionsOutView != null) {
            removeView(roadConditionsOutView);
        }
    }

    /**
     * Empties and hides the side frame, and also hides the lane container that showOutFrameView
     * made visible.
     */
    public void clearOutFrame() {
        if (outFrameLayout != null) {
            outFrameLayout.removeAllViews();
            outFrameLayout.setVisibility(GONE);
        }
        laneViewLayout.setVisibility(GONE);
    }

    /**
     * Does nothing once release has cleared speedView.
     */
    public void clearSpeedView() {
        if (speedView != null) {
            speedView.resetSpeedView();
        }
    }

    /**
     * Re-applies margins using the lane count stored in the lane view's tag by updateLane. It does
     * nothing while the lane line is hidden.
     */
    public final void refreshLaneLayout(String source) {
        if (laneLineView != null && laneLineView.getVisibility() == View.VISIBLE) {
            resetLaneLayout(source, (Integer) laneLineView.getTag());
        }
    }

    /**
     * 更新车道线View布局
     *
     * @param source    触发来源
     * @param laneCount 车道数
     */
    public final void resetLaneLayout(String source, int laneCount) {
        // Margins are only recomputed while the lane line is visible.
        if (laneLineView == null || laneLineView.getVisibility() != View.VISIBLE) {
            return;
        }
        MR2Log.d(TAG, "resetLaneLayoutParams:source=" + source + ", laneCount=" + laneCount);
        // The cast requires laneViewLayout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) laneViewLayout.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        // Example with more than five lanes: left = 73 − 12 = 61 dp; right = 60 − 12 = 48 dp with
        // the voice button visible, else 33 − 12 = 21 dp. Five or fewer lanes use zero margins, so
        // the strip spans the full width.
        int diffMarginPx = UtilsFunction.dp2px(getContext(), 12);
        if (laneCount > 5) {
            int leftMargin = laneLeftMargin - diffMarginPx;
            int rightMargin;
            if (voiceAssisBtn != null && voiceAssisBtn.getVisibility() == View.VISIBLE) {
                rightMargin = laneRightMarginWithVoice - diffMarginPx;
            } else {
                rightMargin = laneRightMargin - diffMarginPx;
            }
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = rightMargin;
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        laneViewLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置是否允许语音助手
     *
     * @param isAllowVoiceAssist 是否允许语音助手
     */
    public void setIsAllowVoiceAssist(boolean isAllowVoiceAssist) {
        // true shows the voice button and may pop the guide bubble; false hides both.
        if (isAllowVoiceAssist) {
            showVoiceAssist();
        } else {
            hideVoiceAssist();
        }
    }

    /**
     * The holder is told only on an actual visibility change. Lane margins and the bubble are
     * updated on every call, since the narrower right margin depends on this button.
     */
    public final void hideVoiceAssist() {
        if (voiceAssisBtn != null) {
            if (voiceAssisBtn.getVisibility() != GONE) {
                voiceAssisBtn.setVisibility(GONE);
                if (roadConditionsHolder != null) {
                    roadConditionsHolder.setVoiceBtnGone(true);
                }
            }
            refreshLaneLayout("vahide");
            hideVoiceTips();
        }
    }

    /**
     * Each call offers the guide bubble again; VAManager.shouldShowGuideBubble decides whether it
     * actually appears.
     */
    public final void showVoiceAssist() {
        if (voiceAssisBtn != null) {
            if (voiceAssisBtn.getVisibility() != VISIBLE) {
                voiceAssisBtn.setVisibility(VISIBLE);
                if (roadConditionsHolder != null) {
                    roadConditionsHolder.setVoiceBtnGone(false);
                }
            }
            refreshLaneLayout("vashow");
            tryShowNavGuideBubble();
        }
    }

    public void showLaneViewLayout() {
        laneViewLayout.setVisibility(VISIBLE);
    }

    /**
     * Shows only the line and its shadow; the laneViewLayout container is shown separately by
     * showLaneViewLayout or showOutFrameView.
     */
    public final void showLaneLineView() {
        laneLineView.setVisibility(View.VISIBLE);
        laneShadowBg.setVisibility(View.VISIBLE);
    }

    /**
     * 延迟MASK_DELAY_TIME 显示上报按钮的闪烁遮罩
     */
    public final void postShowMask() {
        // The runnable is posted again on every call; hideReportMask removes any copies still
        // queued.
        handler.postDelayed(maskAnimRunnable, MASK_DELAY_TIME);
    }

    public void setOuterDataListener(MapRoadConditionsHolder.OuterDataListener listener) {
        roadConditionsHolder.setOuterDataListener(listener);
    }

    /**
     * 隐藏mask
     */
    public final void hideReportMask() {
        // Removes the queued flash and cancels a running fade, then forces the mask GONE. This
        // covers both the waiting phase and the running phase.
        if(reportMaskView != null) {
            handler.removeCallbacks(maskAnimRunnable);
            Animation animation = reportMaskView.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            reportMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * 尝试展示：语音播放引导气泡
     */
    public final void tryShowNavGuideBubble() {
        // The bubble is shown only if VAManager allows it and the tips layout exists. Showing it
        // records the show time in VAManager and schedules an automatic hide.
        Context context = getContext();
        if(context == null){
            MR2Log.e(TAG, "tryShowNavGuideBubble failed for context is null");
            return;
        }
        if(VAManager.getInstance().shouldShowGuideBubble(context)
            && voiceTipsLayout != null){
            String content = context.getString(R.string.nav_ddvoice_guide_tips_hint);
            String redText = context.getString(R.string.nav_ddvoice_guide_tips_hint_red);
            // If the highlight string is found in the hint, that range is colored orange. For
            // example, with redText of length 4 at index 6, characters 6 to 9 are colored. If it
            // is not found, the text set by the layout is kept.
            int redIndex = content.indexOf(redText);
            if(redIndex > -1) {
                SpannableStringBuilder sb = new SpannableStringBuilder(context.getString(R.string.nav_ddvoice_guide_tips_hint));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ddvoice_orange));
                sb.setSpan(colorSpan, redIndex, redIndex + redText.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                TextView tipTv = voiceTipsLayout.findViewById(R.id.ddvoice_nav_tips_text);
                tipTv.setText(sb);
            }
            voiceTipsLayout.findViewById(R.id.ddvoice_nav_tips_jiao);
            MR2Log.d(TAG, "show nav guide bubble");
            voiceTipsLayout.setVisibility(VISIBLE);
            DIDILocation curr = DIDILocationManager.x(getContext()).a();
            LatLng startPoi = null;
            if (curr != null) {
                startPoi = new LatLng(curr.u(), curr.x());
            }
            // The impression is reported with the current location, or with null when none is
            // available.
            VAManager.getInstance().onGuideTipsShow(startPoi, content);

            // 展示后记录展示时间
            VAManager.getInstance().saveGuideShowTime(context, System.currentTimeMillis());

            // Replaces any earlier pending hide, so the bubble stays 1000 × 120 = 120000 ms (two
            // minutes) from its latest showing.
            handler.removeMessages(MSG_HIDE_TIPS);
            Message msg = Message.obtain();
            msg.what = MSG_HIDE_TIPS;
            handler.sendMessageDelayed(msg, 1000 * 120);

        }
    }

    /**
     * 设置是否允许显示超速动画
     */
    public void setIsAllowNaviOverspeedAnim(boolean isAllowAnim) {
        // No effect after release.
        if (speedView != null) {
            speedView.setIsAllowNaviOverspeedAnim(isAllowAnim);
        }
    }

    public void setNavigationClickListener(DiDiNavigationContract.INavigationView.NavigationClickListener listener) {
        this.navigationClickListener = listener;
    }

    /**
     * With the main/side button present, the bridge button gets a −5 dp bottom margin so the two
     * sit closer; otherwise the margin is 0. Its parent must be a LinearLayout for the cast.
     */
    public final void updateBridgeMargin(boolean hasMainSideBtn) {
        if (hasMainSideBtn) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bridgeBtn.getLayoutParams();
            layoutParams.bottomMargin = -UtilsFunction.dp2px(getContext(), 5);
            bridgeBtn.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bridgeBtn.getLayoutParams();
            layoutParams.bottomMargin = 0;
            bridgeBtn.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param visible     是否显示按钮，false表示直接隐藏按钮
     * @param onBridgeVal 当前桥信息：-1表示不更新图标，1：表示桥上，2：表示桥下，3：表示加载中
     */
    public void updateBridgeBtn(boolean visible, int onBridgeVal) {
        // The margin follows the main/side button's current visibility. With onBridgeVal −1, only
        // clickability is restored, and the icon, tag and enabled state stay as before. Example: 2
        // sets the down icon, stores tag 2 and enables the button; 3 shows the loading icon and
        // disables it.
        if (visible) {
            updateBridgeMargin(mainSideBtn.getVisibility() == VISIBLE);
            bridgeBtn.show();
        } else {
            bridgeBtn.hide();
        }
        if (onBridgeVal == -1) {
            bridgeBtn.setClickable(true);
            return;
        }
        bridgeBtn.setIcon(getBridgeIcon(onBridgeVal));
        bridgeBtn.setTag(onBridgeVal);
        if (3 == onBridgeVal) {
            bridgeBtn.setEnabled(false);
        } else {
            bridgeBtn.setEnabled(true);
        }
    }

    /**
     * Sends 0 when the quick-setting button is visible and 1 when it is not; nothing happens
     * before setLogoAndScalePresenter.
     */
    public final void notifyLogoScaleState() {
        if (logoScalePresenter != null){
            if (quickSettingBtn.getVisibility() == VISIBLE) {
                logoScalePresenter.updateQuickSettingState(0, "btnVisible");
            }else{
                logoScalePresenter.updateQuickSettingState(1, "btnGone");
            }
        }
    }

    /**
     * @param visible    是否显示按钮，false表示直接隐藏按钮
     * @param onSideType 当前主辅信息：-1表示不更新图标，1：表示主路，2：表示辅路，3：表示加载中
     */
    public void updateMainSideBtn(boolean visible, int onSideType) {
        //更新桥楼上楼下按钮margin, 避免重叠
        updateBridgeMargin(visible);
        if (visible) {
            mainSideBtn.show();
        } else {
            mainSideBtn.hide();
        }
        if (onSideType == -1) {
            mainSideBtn.setClickable(true);
            return;
        }
        mainSideBtn.setIcon(getMainSideIcon(onSideType));
        mainSideBtn.setTag(onSideType);
        if (3 == onSideType) {
            mainSideBtn.setEnabled(false);
        } else {
            mainSideBtn.setEnabled(true);
        }
    }

    public void updateSpeedInfo(boolean showSac, NavSpeedInfo speedInfo) {
        if (speedView != null) {
            speedView.updateSpeed(showSac, speedInfo);
        }
    }


    /**
     * With payIcon −1, neither the icon nor the URL tag changes. Otherwise the icon is always the
     * skin's pay icon, whatever the payIcon value.
     */
    public void updatePayBtn(boolean visible, String url, int payIcon) {
        if (visible) {
            payBtn.show();
        } else {
            payBtn.hide();
        }
        if (payIcon == -1) {
            return;
        }
        payBtn.setIcon(getPayIcon());
        payBtn.setTag(url);
    }

    /**
     * Any setIcon other than −1 refreshes the icon from the skin. The logo/scale presenter is
     * notified on every call because visibility may have changed.
     */
    public void updateQuickSettingBtn(boolean visible, int setIcon) {
        if (visible) {
            quickSettingBtn.show();
        } else {
            quickSettingBtn.hide();
        }
        if (setIcon != -1) {
            quickSettingBtn.setIcon(getQuickSettingIcon());
        }
        notifyLogoScaleState(); //quickSettingBtn visible 状态变更
    }

    /**
     * 设置是否使用模式切换按钮
     * @param use 是否使用模式切换按钮
     */
    public void setUseChangeModeBtn(boolean use) {
        MR2Log.d(TAG, "setUseChangeModeBtn:" + use);
        useChangeModeBtn = use;
        notifyLogoScaleState(); //useChangeModeBtn状态变更
    }

    public boolean getNavMjoLayoutVisible(){
        return mjoLayout.getVisibility() == VISIBLE;
    }

    public void setNavMjoLayoutVisible(boolean visible){
        mjoLayout.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    public MapRoadConditionsHolder getRoadConditionsHolder() {
        return roadConditionsHolder;
    }

    /**
     * A show request still hides the button and its container when
     * MapNavApollo.isReportBtnDisabled() returns true. Any hidden outcome also stops the mask
     * flash.
     */
    public void updateReportBtn(boolean visible, int setIcon) {
        if (visible) {
            if (!MapNavApollo.isReportBtnDisabled()) {
                reportBtn.show();
                reportBtnContainer.setVisibility(VISIBLE);
            } else {
                reportBtn.hide();
                reportBtnContainer.setVisibility(GONE);
                hideReportMask();
            }
        } else {
            reportBtn.hide();
            reportBtnContainer.setVisibility(GONE);
            hideReportMask();
        }
        if (setIcon == -1) {
            return;
        }
        reportBtn.setIcon(getReportIcon());
    }

    @Override
    public void applySkin(@NonNull SkinProvider skinProvider) {
        super.applySkin(skinProvider);
        this.skinProvider = skinProvider;
        reportBtn.setIcon(getReportIcon());
        if (voiceAssisBtn != null) {
            voiceAssisBtn.setIcon(getVoiceAssisIcon());
        }
        payBtn.setIcon(getPayIcon());
        quickSettingBtn.setIcon(getQuickSettingIcon());
        notifyLogoScaleState();
        if (bridgeBtn.getTag() != null && bridgeBtn.getTag() instanceof Integer) {
            bridgeBtn.setIcon(getBridgeIcon((Integer) bridgeBtn.getTag()));
        }
        if (mainSideBtn.getTag() != null && mainSideBtn.getTag() instanceof Integer) {
            mainSideBtn.setIcon(getMainSideIcon((Integer) mainSideBtn.getTag()));
        }
        if (zoomBtn.getTag() != null && zoomBtn.getTag() instanceof Integer) {
            zoomBtn.setIcon(getZoomIcon((Integer) zoomBtn.getTag()));
        }
    }

    /**
     * The button is shown only when it is both visible and open; every other combination hides it.
     */
    public void updateVoiceAssistState(boolean visible, boolean isOpen) {
        if (visible) {
            if (isOpen) {
                showVoiceAssist();
            } else {
                hideVoiceAssist();
            }
        } else {
            hideVoiceAssist();
        }
    }

    /**
     * Zoom type −1 changes only visibility. Otherwise the type becomes both icon and tag: 1 for
     * zoom-all, 2 for back, as the click handler expects.
     */
    public void updateZoomBtn(boolean visible, int zoomType) {
        if (visible) {
            zoomBtn.show();
        } else {
            zoomBtn.hide();
        }
        if (zoomType == -1) {
            return;
        }
        zoomBtn.setIcon(getZoomIcon(zoomType));
        zoomBtn.setTag(zoomType);
    }

    /**
     * Replaces the previous side view with this one, pinned to the right edge above the zoom
     * button with 5/8/4 dp right/top/bottom margins. It is stored as roadConditionsOutView so the
     * next call or removeRoadConditionsOutView removes it.
     */
    public View addSideView(View view) {
        removeRoadConditionsOutView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ABOVE, R.id.navZoomBtn);
        params.rightMargin = UtilsFunction.dip2px(getContext(), 5);
        params.topMargin = UtilsFunction.dip2px(getContext(), 8);
        params.bottomMargin = UtilsFunction.dip2px(getContext(), 4);
        addView(view, params);
        roadConditionsOutView = view;
        return view;
    }

    /**
     * Makes laneViewLayout visible and leaves outFrameLayout with exactly this one child.
     */
    public void showOutFrameView(View view) {
        laneViewLayout.setVisibility(VISIBLE);
        if (outFrameLayout != null) {
            outFrameLayout.removeAllViews();
            outFrameLayout.addView(view);
            outFrameLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Example: height 1000 px at density 2 with needLogo gives 1000 − 110 = 890. Before layout the
     * height is 0, so the result can be negative.
     */
    public int getBottomOffset(boolean needLogo) {
        int height = getHeight();
        int bottom = needLogo ? height - UtilsFunction.dp2px(getContext(), 55) : height;
        return bottom;
    }

    /**
     * Uses the codes from updateBridgeBtn; any other value returns 0.
     */
    public final int getBridgeIcon(int type) {
        switch (type) {
            case 2:
                return skinProvider.getResId("btnBridgeDownIcon");
            case 1:
                return skinProvider.getResId("btnBridgeUpIcon");
            case 3:
                return skinProvider.getResId("btnLoadIcon");
            default:
                return 0;
        }
    }

    public void setSpeedViewVisibility(boolean visible) {
        if (speedView != null) speedView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLogoAndScalePresenter(LogoAndScalePresenter logoScalePresenter){
        this.logoScalePresenter = logoScalePresenter;
    }

    /**
     * Uses the codes from updateMainSideBtn; any other value returns 0.
     */
    public final int getMainSideIcon(int type) {
        switch (type) {
            case 1:
                return skinProvider.getResId("btnMainIcon");
            case 2:
                return skinProvider.getResId("btnSideIcon");

            case 3:
                return skinProvider.getResId("btnLoadIcon");

            default:
                return 0;
        }
    }

    private int getNavModeNormalIcon() {
        return skinProvider.getResId("btnModeNormalIcon");
    }

    private int getNavModeFastIcon() {
        return skinProvider.getResId("btnModeFastIcon");
    }

    private int getPayIcon() {
        return skinProvider.getResId("btnPlayIcon");
    }

    private int getQuickSettingIcon() {
        return skinProvider.getResId("btnQuickSettingIcon");
    }

    /**
     * 1 for zoom-all and 2 for back; any other value returns 0.
     */
    public final int getZoomIcon(int type) {
        switch (type) {
            case 1:
                return skinProvider.getResId("btnZoomAllIcon");
            case 2:
                return skinProvider.getResId("btnZoomBackIcon");
            default:
                return 0;
        }
    }

    /**
     * The traffic-cause variant is used only while a bound presenter reports info marked as shown;
     * otherwise, or before binding, the plain icon is used.
     */
    private int getReportIcon() {
        DiDiNavigationContract.INavigationPresenter presenter = this.presenter;
        if (presenter != null) {
            TrafficCauseInfo info = presenter.getTrafficCauseInfo();
            if (info != null && info.isShow()) {
                return skinProvider.getResId("btnReportIcon_traffic_cause");
            }
        }
        return skinProvider.getResId("btnReportIcon");
    }

    private int getReportMaskIcon() {
        return skinProvider.getResId("btnReportIcon_traffic_cause_mask");
    }

    /**
     * Picks the no-microphone variant when VoiceManager reports the permission as forbidden.
     */
    private int getVoiceAssisIcon() {
        boolean forbidden = VoiceManager.getInstance().isPermissionForbidden();
        return skinProvider.getResId(forbidden ? "btnDivoiceIconNoMicP" : "btnDivoiceIcon");
    }

    /**
     * The icon depends only on the permission state, read again at each call.
     */
    public void refreshVoiceAssisIcon(boolean isTTSPlaying) {
        if (voiceAssisBtn != null) {
            voiceAssisBtn.setIcon(getVoiceAssisIcon());
        }
    }

    public void onVoiceStateChanged(boolean isTTSPlaying) {
    }

    /**
     * Hides the whole lane container, including the side frame shown by showOutFrameView.
     */
    public void hideLaneViewLayout() {
        laneViewLayout.setVisibility(GONE);
    }
}
