/*
 * Hosts the full-screen navigation overlay and switches its top area between a normal turn card, a
 * big intersection image, an illegal-parking card, a voice-assistant panel and loading, retry or
 * road-net cards. initViews inflates the layout and caches every subview, and the public setters
 * fan route data out to all card variants so whichever one is visible is current. displayMode
 * records the active top-area mode. Each change method sets it first and then chains a hide
 * animation into a show animation through end callbacks, and some of those callbacks recheck the
 * mode so a later transition wins. onNormalCardChanged ties normal-card visibility to pausing or
 * resuming the voice assistant. Clicks go to the presenter bound in setPresenter and are unbound
 * by resetView, and dynamic-route and road-yaw prompts are either added to a parent container or
 * wrapped in a bottom dialog, depending on a runtime switch.
 */
package com.didi.nav.sdk.common.widget.full;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.outer.EnlargPicSetting;
import com.didi.map.sdk.assistant.IHintSoundPlayDone;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.DidiVoiceViewAttachHelper;
import com.didi.map.sdk.fullscreen.StatusBarUtils;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.assistant.SimpleDidiVoiceListener;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.NavEndData;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.MapNavOmega;
import com.didi.nav.sdk.common.utils.NavAnimationHelper;
import com.didi.nav.sdk.common.utils.NavAnimationHelper.AnimationEndCallback;
import com.didi.nav.sdk.common.utils.NavAnimationHelper.CreateAnimatorCallback;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.ToastHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.NavStatusBarWidget;
import com.didi.nav.sdk.common.widget.dialog.CustomBottomDialog;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

/**
 * Extends SkinRelativeLayout, so skin changes arrive through applySkin, which this class overrides
 * to repaint its own card backgrounds.
 */
public class NavFullView extends SkinRelativeLayout {


    public static final String LOG_TAG = "NavFullView ";

    /**
     * Tag that changeNormalToBigVoice passes when it hides the normal card. onNormalCardChanged
     * compares incoming tags with it so that this one hide does not pause the voice assistant the
     * big voice view is about to use.
     */
    public static final String ANIM_NORMAL_TO_BIG_VOICE = "changeNormalToBigVoice";

    /**
     * The four values below are the only ones written to displayMode in this class. MODE_ILLEGAL
     * shows illegalParkingView and MODE_BIG_VOICE shows voiceView.
     */
    public static final int MODE_NORMAL = 0;

    public static final int MODE_BIG = 1;

    public static final int MODE_ILLEGAL = 2;

    public static final int MODE_BIG_VOICE = 3;

    public static int staticState;

    /**
     * Bottom dialog wrapping dynamicView; it is created only when the bottom-dialog switch is on
     * and showDialogs is true.
     */
    public CustomBottomDialog dynamicDialog;

    /**
     * Read only when a dynamic-route or road-yaw prompt is created, so changing it does not affect
     * a dialog that is already open.
     */
    public boolean showDialogs = true;

    /**
     * Current top-area mode. Transition methods assign it before their animations start, and the
     * end callbacks of changeIllegalToNormal and changeBigToNormal compare against it to drop
     * outdated follow-ups.
     */
    public int displayMode = MODE_NORMAL;

    /**
     * Written only by onNormalCardChanged; it decides whether the voice assistant is resumed or
     * paused.
     */
    public boolean normalCardShown;

    /**
     * Set by setIsAllowVoiceAssist. It gates voice-assistant resumption and reduces the height
     * reported by getAvailableHeight.
     */
    public boolean allowVoiceAssist;

    /**
     * Container that the most recent dynamic-route or road-yaw view is added to; it falls back to
     * this view when the caller passes null.
     */
    public ViewGroup parentContainer;

    public AudioManager audioManager;
    public NavAllButtonView allButtonView;

    /**
     * Animation lengths in milliseconds handed to NavAnimationHelper.prepareAnimator; each
     * transition picks one of them.
     */
    public static final long ANIM_DURATION_SHORT = 200L;
    public static final long ANIM_DURATION_LONG = 250L;
    public static final long ANIM_DURATION_NONE = 0L;

    public View navCardView;

    public NavEtaEdaView etaEdaView;

    public NavNormalView normalView;
    public NavBigInfoView bigInfoView;
    public NavBigInfoView voiceInfoView; //大图模式＋语音
    public NavBigInfoView illegalInfoView; //违停模式,显示依然使用大图
    public NavBigBitmapView bigBitmapView;
    public FrameLayout normalCardView;
    public FrameLayout illegalParkingView;
    public NavIllegalParkingView illegalParkingTextView;
    public FrameLayout roadNetCardView;
    public ImageView bigShadowBg;
    public FrameLayout bigView;
    public NavRoadNetView roadNetView;
    public RelativeLayout normalCardBg;
    public RelativeLayout illegalParkingBg;
    public View illegalParkingDivider;
    public NavDynamicView dynamicView;
    public NavDataLoadingWidget dataLoadingWidget;
    public NavDataRetryWidget dataRetryWidget;
    public FrameLayout voiceView;
    public NavRoadYawView roadYawView;
    public CustomBottomDialog roadYawDialog;
    public NavStatusBarWidget statusBarWidget;
    public View statusBarBg;

    public DiDiNavigationContract.INavigationPresenter presenter;

    public DiDiNavigationContract.INavigationView.NavigationClickListener clickListener;

    public DiDiNavigationDefaultView.Option option;

    /**
     * Each animator field is non-null while its animation is pending. End callbacks reset it to
     * null, and cancelBigAnimation and hideNormalCardWithAnim use it to cancel a running hide or
     * show.
     */
    public Animator hideBigAnimator;
    public Animator showBigAnimator;
    public Animator hideNormalAnimator;
    public Animator showNormalAnimator;
    public Animator hideIllegalAnimator;
    public Animator showIllegalAnimator;
    /**
     * Pixel heights computed by resizeBigViewLayout. bigBitmapHeight is the slide distance of the
     * big image, and bigViewHeight feeds getBigmodeTopMargin.
     */
    public int bigViewHeight;
    public int bigBitmapHeight;
    /**
     * Pixel height of the normal card read from resources in initViews; getAvailableHeight
     * subtracts it from the view height.
     */
    public int normalCardHeight;

    public long lastEventTime;

    /**
     * Skin used by updateSkinBackgrounds. Constructors and applySkin replace it, so backgrounds
     * follow the last provider given.
     */
    public SkinProvider skinProvider = DaySkinProvider.getInstance();


    public NavFullView(Context context) {
        this(context, null);
    }

    public NavFullView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute and lets the next constructor fill in the skin
        // and layout defaults.
        this(context, attrs, -1);
    }

    public NavFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults to the day skin, a 1.6 width-to-height ratio for the big image, and an inflated
        // status bar.
        this(context, attrs, defStyleAttr, DaySkinProvider.getInstance(), 1.6f, true);
    }

    public NavFullView(Context context, AttributeSet attrs, int defStyleAttr, SkinProvider skinProvider, float scale, boolean withStatusBar) {
        super(context, attrs, defStyleAttr);

        // Assigned before initViews because initViews calls updateSkinBackgrounds, which reads
        // this field.
        this.skinProvider = skinProvider;
        initViews(scale, withStatusBar);
    }

    public void hideMjoLayout() {
        allButtonView.setNavMjoLayoutVisible(false);
    }

    public void showMjoLayout() {
        allButtonView.setNavMjoLayoutVisible(true);
    }

    /**
     * Detaches a view from whatever parent holds it; a null view or one without a parent is a
     * no-op. The parent is cast to ViewGroup, so it must be one.
     */
    public final void removeViewFromParent(View view) {
        if (view == null || view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        MR2Log.d(LOG_TAG, "removeViewByParent");
    }

    /**
     * Flips the MJO layer of the button view by reading its current visibility and writing the
     * opposite.
     */
    public void toggleMjoLayout() {
        allButtonView.setNavMjoLayoutVisible(!allButtonView.getNavMjoLayoutVisible());
    }

    /**
     * Builds the whole view tree once per instance. Every later method assumes the cached fields
     * set here, except statusBarBg and statusBarWidget, which stay null when withStatusBar is
     * false; that is why those two are null-checked throughout.
     */
    public final void initViews(float scale, boolean withStatusBar) {
        View.inflate(getContext(), R.layout.nav_full_view, this);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        allButtonView = (NavAllButtonView) findViewById(R.id.navAllButtonView);
        navCardView = findViewById(R.id.navCardView);
        // The status bar lives in a ViewStub, so it is inflated only on request, and its widget
        // height is forced to the system status-bar height.
        if (withStatusBar) {
            ViewStub statusBarViewStub = findViewById(R.id.navStatusBarViewStub);
            View statusBarRootView = statusBarViewStub.inflate();
            statusBarBg = statusBarRootView.findViewById(R.id.navStatusBgView);
            statusBarWidget = statusBarRootView.findViewById(R.id.navStatusBarWidget);
            ViewGroup.LayoutParams sblp = statusBarWidget.getLayoutParams();
            sblp.height = StatusBarUtils.getStatusBarHeight(getContext());
            statusBarWidget.setLayoutParams(sblp);
        }
        // The card area is pushed below the status bar whether or not the status-bar widget was
        // inflated.
        navCardView.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        etaEdaView = (NavEtaEdaView) findViewById(R.id.navEtaEdaView);
        normalView = (NavNormalView) findViewById(R.id.navNormalView);
        bigInfoView = (NavBigInfoView) findViewById(R.id.navBigInfoView);
        bigBitmapView = (NavBigBitmapView) findViewById(R.id.navBigBitmapView);
        normalCardView = (FrameLayout) findViewById(R.id.navNormalCardView);
        illegalParkingView = (FrameLayout) findViewById(R.id.navIllegalParkingView);
        illegalInfoView = (NavBigInfoView) findViewById(R.id.navIllegalParkingInfoView);
        roadNetCardView = (FrameLayout) findViewById(R.id.navRoadNetCardView);
        bigShadowBg = (ImageView) findViewById(R.id.navBigShadowBg);
        bigView = (FrameLayout) findViewById(R.id.navBigView);
        roadNetView = (NavRoadNetView) findViewById(R.id.navRoadNetView);
        normalCardBg = (RelativeLayout) findViewById(R.id.navNormalCardViewBg);
        illegalParkingBg = (RelativeLayout) findViewById(R.id.navIllegalParkingViewBg);
        illegalParkingTextView = (NavIllegalParkingView) findViewById(R.id.navIllegalParkingTextView);
        illegalParkingDivider = findViewById(R.id.navIllegalParkingDivide);
        dataLoadingWidget = (NavDataLoadingWidget) findViewById(R.id.navDataLoadingView);
        dataRetryWidget = (NavDataRetryWidget) findViewById(R.id.navDataRetryView);
        voiceInfoView = findViewById(R.id.navDdvoiceInfoView);
        voiceView = findViewById(R.id.navDdvoiceView);

        // Initial state: everything in the top area starts hidden and only the button layer is
        // visible. showFirstNormalCard later reveals the normal card and the status-bar
        // background.
        dataRetryWidget.setVisibility(View.GONE);
        dataLoadingWidget.setVisibility(View.GONE);
        roadNetView.setVisibility(View.GONE);
        normalCardView.setVisibility(View.GONE);
        bigView.setVisibility(View.GONE);
        roadNetCardView.setVisibility(View.GONE);
        allButtonView.setVisibility(View.VISIBLE);
        bigShadowBg.setVisibility(View.GONE);
        if (statusBarBg != null) {
            statusBarBg.setVisibility(View.GONE);
        }
        illegalParkingView.setVisibility(View.GONE);

        // Runs after all lookups because it sets backgrounds on normalCardBg, illegalParkingBg,
        // illegalParkingDivider, roadNetView, dataRetryWidget, dataLoadingWidget and
        // voiceInfoView.
        updateSkinBackgrounds();
        allButtonView.applySkin(skinProvider);
        normalCardHeight = this.getResources().getDimensionPixelSize(R.dimen.nav_normal_card_height);

        // Runs last so the big-image containers, whose layout params already exist after
        // inflation, get their final heights.
        resizeBigViewLayout(scale);
    }

    /**
     * Sizes the big image from the screen width and the given width-to-height scale. For example,
     * a 1080px screen with 20dp at 60px gives 1020px width and (int)(1020/1.6+0.5)=638px image
     * height. Adding 56dp at 168px makes bigBitmapHeight 806px, and adding 20dp at 60px more makes
     * bigViewHeight 866px.
     */
    public final void resizeBigViewLayout(float scale) {
        int screenWidth = UtilsFunction.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 20.0F);
        ViewGroup.LayoutParams lp = bigBitmapView.getLayoutParams();
        int randomHeight = (int) (screenWidth / scale + 0.5f);
        lp.height = randomHeight + DisplayUtils.dip2px(getContext(), 56.0F);
        bigBitmapView.setLayoutParams(lp);
        bigBitmapHeight = lp.height;

        // The outer big container is 20dp taller than the bitmap view it holds.
        ViewGroup.LayoutParams params = bigView.getLayoutParams();
        params.height = lp.height + DisplayUtils.dip2px(getContext(), 20.0F);
        bigView.setLayoutParams(params);
        bigViewHeight = params.height;

        // 放大图尺寸通过EnlargPicSetting共享
        EnlargPicSetting.whRatio = scale;
        // The shared settings get the reduced screen width and the image height without the 56dp
        // extra, so they describe the picture alone rather than its container.
        EnlargPicSetting.width = screenWidth;
        EnlargPicSetting.height = randomHeight;
        MR2Log.d(LOG_TAG, "resizeBigViewLayout scale:" + scale + ", width:" + screenWidth + ", bh:" + bigBitmapHeight + ", " + bigViewHeight);
    }

    /**
     * Wires every click on the cached subviews to the given presenter. All presenter calls are
     * null-guarded, so passing null leaves the listeners installed but inert except for reporting
     * and closing animations.
     */
    private void bindClickListeners(final DiDiNavigationContract.INavigationPresenter navPresenter) {
        allButtonView.bindPresenter(navPresenter);
        normalView.setOnCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the normal card first animates it away with no duration requested, and
                // only then tells the presenter, so the presenter acts once the card is gone.
                hideNormalCardView(new NavAnimationHelper.AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if (null != navPresenter) {
                            navPresenter.onCloseClick();
                        }
                    }
                }, "onCloseClick", 0);
            }
        });
        normalCardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (navPresenter != null) {
                    navPresenter.onNavCardClick();
                }
                // Each card-click report passes a source code: "1" for the normal card and big
                // info view, "3" for the ETA card and "5" for the big bitmap.
                NavigationOmegaReport.reportCardClick("1");
            }
        });
        illegalParkingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (navPresenter != null) {
                    navPresenter.onIllegalParkingClick();
                }
            }
        });
        bigBitmapView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set by showBigView or showNavEndBigView. Any other tag, including
                // none, makes the click do nothing.
                final Object tag = bigBitmapView.getTag();
                if (tag instanceof String) {
                    if (tag.equals("TYPE_CROSS")) {
                        if (navPresenter != null) {
                            navPresenter.onCrossBigViewClick(true, "click-BigBitmapView");
                        }
                        NavigationOmegaReport.reportCardClick("5");
                        if (clickListener != null) {
                            clickListener.onBigViewClick();
                        }
                    } else if (tag.equals("TYPE_NAV_END")) {
                        if (navPresenter != null) {
                            navPresenter.onNavEndBigViewClick(true, "click-BigBitmapView");
                        }
                    }
                }
            }
        });
        bigInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the tag from bigBitmapView, not from bigInfoView, so both halves of the
                // big view route the same way.
                final Object tag = bigBitmapView.getTag();
                if (tag instanceof String) {
                    if (tag.equals("TYPE_CROSS")) {
                        if (navPresenter != null) {
                            navPresenter.onCrossBigViewClick(true, "click-BigInfoView");
                        }
                        NavigationOmegaReport.reportCardClick("1");
                        if (clickListener != null) {
                            clickListener.onBigViewClick();
                        }
                    } else if (tag.equals("TYPE_NAV_END")) {
                        if (navPresenter != null) {
                            navPresenter.onNavEndBigViewClick(true, "click-BigInfoView");
                        }
                    }
                }
            }
        });
        etaEdaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (navPresenter != null) {
                    navPresenter.onNavCardClick();
                }
                NavigationOmegaReport.reportCardClick("3");
            }
        });
        // Closing from the road-net card calls startDotLoading on roadNetView before notifying the
        // presenter.
        roadNetView.setCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roadNetView != null) {
                    roadNetView.startDotLoading();
                }
                if (navPresenter != null) {
                    navPresenter.onCloseClick();
                }
            }
        });
        // Stops the loading dots before closing so the animation does not keep running on a
        // dismissed card.
        dataLoadingWidget.setCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataLoadingWidget != null) {
                    dataLoadingWidget.stopDotAnimation();
                }
                if (navPresenter != null) {
                    navPresenter.onCloseClick();
                }
            }
        });
        dataRetryWidget.setCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (navPresenter != null) {
                    navPresenter.onCloseClick();
                }
            }
        });
        dataRetryWidget.setRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (navPresenter != null) {
                    navPresenter.onRetryClick();
                }
            }
        });
    }

    public View getAllButtonChildView(View view) {
        return allButtonView.addSideView(view);
    }

    public void addAllButtonChild(View child) {
        allButtonView.showOutFrameView(child);
    }

    public boolean hasAudioManager() {
        return audioManager != null;
    }

    public void setIsAllowVoiceAssist(boolean isAllowVoiceAssist) {
        allowVoiceAssist = isAllowVoiceAssist;
        allButtonView.setIsAllowVoiceAssist(isAllowVoiceAssist);
    }

    /**
     * The speed view appears only when over speed and when an option is set whose showSpeedView is
     * true; with no option it stays hidden.
     */
    public void updateSpeedView(boolean isOverSpeed) {
        allButtonView.setSpeedViewVisibility(isOverSpeed && option != null && option.showSpeedView);
    }

    public void setBottomButtonsVisible(boolean isVisible) {
        allButtonView.refreshVoiceAssisIcon(isVisible);
    }

    public void setAllButtonsPaused(boolean isActive) {
        allButtonView.onVoiceStateChanged(isActive);
    }

    /**
     * Lane data goes to both the big bitmap view and the button layer. In MODE_BIG the button
     * layer's lane layout is hidden again after each update, because updateLane may have shown it.
     */
    public void setLaneInfo(int type, NavigationLaneDescriptor laneDescriptor, String laneText) {
        this.bigBitmapView.updateLane(type, laneDescriptor, laneText);
        this.allButtonView.updateLane(type, laneDescriptor, laneText);
        if (displayMode == MODE_BIG) {
            allButtonView.hideLaneViewLayout();
        }
    }

    public boolean isNavButtonsActive() {
        if (allButtonView != null) {
            return allButtonView.isBridgeBtnVisible();
        }
        return false;
    }

    public boolean isNavButtonsHighlighted() {
        if (allButtonView != null) {
            return allButtonView.isMainSideBtnVisible();
        }
        return false;
    }

    public void setLogoAndScalePresenter(LogoAndScalePresenter logoAndScalePresenter) {
        if (allButtonView != null) {
            allButtonView.setLogoAndScalePresenter(logoAndScalePresenter);
        }
    }

    /**
     * The option must be non-null, because its useChangeModeBtn flag is read right away;
     * updateSpeedView and the show methods read showSpeedView from it later.
     */
    public void setOption(DiDiNavigationDefaultView.Option option) {
        this.option = option;
        setUseChangeModeBtn(option.useChangeModeBtn);
    }

    public void setUseChangeModeBtn(boolean isUse) {
        allButtonView.setUseChangeModeBtn(isUse);
    }

    public void clearAllButtons() {
        if (allButtonView != null) {
            allButtonView.hideMask();
        }
    }

    /**
     * Installs the data source the road-condition bar in the button layer queries. It is called
     * from showFirstNormalCard, so the bar gets it when navigation first shows its card.
     */
    public final void setRoadConditionListener() {
        allButtonView.setOuterDataListener(new MapRoadConditionsHolder.OuterDataListener() {
            @Override
            public float getDrivedDistance() {
                // Without a presenter the driven distance is reported as 0.
                if (presenter != null) {
                    return presenter.getDrivedDistance();
                }
                return 0;
            }

            @Override
            public boolean isForceHidden() {
                return false;
            }

            @Override
            public int getAvailableHeight() {
                // Computes the height left below the status bar and the normal card. Example:
                // 2000px view, 80px status bar and 300px card give 1620px. Adding 2.5dp at 8px
                // gives 1628px, and subtracting 55dp at 165px when voice assist is allowed gives
                // 1463px.
                int normalCardHeight = getHeight() - StatusBarUtils.getStatusBarHeight(getContext()) - NavFullView.this.normalCardHeight;
                if (allowVoiceAssist) {
                    normalCardHeight += UtilsFunction.dip2px(getContext(), 2.5F);
                    normalCardHeight -= UtilsFunction.dp2px(getContext(), 55);
                } else {
                    normalCardHeight += UtilsFunction.dip2px(getContext(), 2.5F);
                }
                return normalCardHeight;
            }
        });
    }

    /**
     * When dialogs are turned back on, the status-bar widget, if inflated, is asked to refresh.
     */
    public void setShowDialogs(boolean isShow) {
        showDialogs = isShow;
        if (isShow && statusBarWidget != null) {
            statusBarWidget.refreshStatus();
        }
    }

    public boolean getNavMjoLayoutVisible() {
        return this.allButtonView.getNavMjoLayoutVisible();
    }


    public void setNavMjoLayoutVisible(boolean anInt) {
        this.allButtonView.setNavMjoLayoutVisible(anInt);
    }

    public void setSpeedLimit(int speed, int overSpeed, float limitProgress) {
        this.allButtonView.setRoadConditionsProgress(speed, overSpeed, limitProgress);
    }

    public MapRoadConditionsHolder getRoadConditionHolder() {
        return this.allButtonView.getRoadConditionsHolder();
    }


    public void setTrafficCause(TrafficCauseInfo info) {
        if (allButtonView != null) {
            allButtonView.displayTrafficCause(info);
        }
    }

    public void setNavigationClickListener(DiDiNavigationContract.INavigationView.NavigationClickListener listener) {
        clickListener = listener;
        if (allButtonView != null) {
            allButtonView.setNavigationClickListener(listener);
        }
    }

    /**
     * Tears down what setPresenter and the prompts set up: it closes the dynamic and road-yaw
     * prompts, clears every click listener bound in bindClickListeners, and releases child
     * widgets. setPresenter must be called again to make clicks work.
     */
    public void resetView() {
        hideDynamicView();
        // Passes false, so a road-yaw prompt that is still showing is reported to the presenter as
        // not passed.
        hideRoadYaw(false);
        normalView.setOnCloseClickListener(null);
        normalCardView.setOnClickListener(null);
        bigBitmapView.setOnClickListener(null);
        bigInfoView.setOnClickListener(null);
        etaEdaView.setOnClickListener(null);
        dataRetryWidget.setRetryClickListener(null);
        dataRetryWidget.setCloseClickListener(null);
        dataLoadingWidget.setCloseClickListener(null);
        roadNetView.setCloseClickListener(null);

        dataRetryWidget.release();
        dataLoadingWidget.release();
        roadNetView.releaseDotLoading();
        if (statusBarWidget != null) {
            statusBarWidget.release();
        }
        allButtonView.release();
        bigBitmapView.clearLaneLine();
    }

    public boolean getBigViewVisible() {
        return bigView.getVisibility() == VISIBLE;
    }

    public boolean getNavDynamicViewVisible() {
        // False when no dynamic view has been created yet.
        return dynamicView != null && dynamicView.getVisibility() == VISIBLE;
    }

    /**
     * Binds click listeners each time; calling it again replaces the previous listeners with ones
     * that hold the new presenter.
     */
    public void setPresenter(DiDiNavigationContract.INavigationPresenter presenter) {
        this.presenter = presenter;
        bindClickListeners(presenter);
    }

    public void setAllButtonVisibility(boolean isVisible) {
        allButtonView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows the big view in two steps: the info strip slides down 70dp, then the bitmap slides
     * down by its own height. The bitmap is kept INVISIBLE until the first step ends so it does
     * not show above the strip.
     */
    public final void showBigAnimation() {
        bigView.setVisibility(View.VISIBLE);
        bigBitmapView.setVisibility(View.INVISIBLE);
        bigShadowBg.setVisibility(View.GONE);
        // The cast relies on the animator returned by the helper being the AnimatorSet built in
        // the callback below.
        showBigAnimator = (AnimatorSet) new NavAnimationHelper().prepareAnimator(ANIM_DURATION_NONE, showBigAnimator,
                new CreateAnimatorCallback() {
                    @Override
                    public Animator createAnimator(boolean isForceFinished) {
                        AnimatorSet set = new AnimatorSet();
                        ObjectAnimator bigInfoViewAnim = ObjectAnimator.ofFloat(bigInfoView, "translationY",
                                getTranslationOffset(bigInfoView, isForceFinished, 70), 0f);
                        bigInfoViewAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                bigBitmapView.setVisibility(View.VISIBLE);
                            }
                        });
                        // Uses the pixel height directly rather than a dp value, so the image
                        // starts exactly one image height above its place.
                        ObjectAnimator bigPicViewAnim = ObjectAnimator.ofFloat(bigBitmapView, "translationY", getTranslationOffsetFixed(bigBitmapView, isForceFinished, getBigBitmapViewHeight()), 0f);
                        // play(a).before(b) runs the info strip first and the bitmap second;
                        // hideBigAnimation reverses this order.
                        set.play(bigInfoViewAnim).before(bigPicViewAnim);
                        return set;
                    }
                }, new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // The shadow and the button layer come back only after both slides finish,
                        // and the field is cleared so cancelBigAnimation sees nothing running.
                        bigShadowBg.setVisibility(View.VISIBLE);
                        showBigAnimator = null;
                        setAllButtonVisibility(true);
                    }
                });
        showBigAnimator.start();
    }

    /**
     * Slides the normal card down from 145dp above its place over the given duration. The lane
     * layout, speed view and button layer are restored at once, while the voice-assistant state is
     * updated only when the slide ends.
     */
    public final void showNormalCardAnimation(final AnimationEndCallback callback, final String tag, long duration) {
        MR2Log.d(LOG_TAG, "showNormalCardAnimation");
        showNormalAnimator = (ObjectAnimator) new NavAnimationHelper().prepareAnimator(duration, showNormalAnimator,
                new CreateAnimatorCallback() {
                    @Override
                    public Animator createAnimator(boolean isForceFinished) {
                        return ObjectAnimator.ofFloat(normalCardView, "translationY", getTranslationOffset(normalCardView, isForceFinished, 145), 0f);
                    }
                }, new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        MR2Log.d(LOG_TAG, "showNormalCardAnimation onAnimationEnd");
                        if (callback != null) {
                            callback.onAnimationEnd();
                        }
                        // The caller's callback runs before onNormalCardChanged, so the card
                        // counts as shown only after the caller has reacted.
                        onNormalCardChanged(tag + "-onAnimationEnd", true);
                        showNormalAnimator = null;
                    }
                });
        showNormalAnimator.start();
        allButtonView.showLaneViewLayout();
        allButtonView.setSpeedViewVisibility(option != null && option.showSpeedView);
        setAllButtonVisibility(true);
    }

    /**
     * When an animation is being rebuilt after a forced finish, it starts from the view's current
     * translation instead of jumping. Otherwise it uses the offset in dp, negated so the view sits
     * above its place; 145dp at density 3 gives -435px.
     */
    public final float getTranslationOffset(View view, boolean forceFinished, int offset) {
        return forceFinished ? view.getTranslationY() : -UtilsFunction.dp2px(getContext(), offset);
    }

    /**
     * Same as getTranslationOffset but the offset is already in pixels, as used for the big
     * bitmap's height.
     */
    public final float getTranslationOffsetFixed(View view, boolean forceFinished, int offset) {
        return forceFinished ? view.getTranslationY() : -offset;
    }

    /**
     * Shows the voice panel and attaches the voice UI into voiceView. The speed view is forced on
     * when the option allows it, and the voice tips in the button layer are hidden.
     */
    public final void showBigVoiceView(boolean isShowMic, String voiceRecTag,
                                  SimpleDidiVoiceListener listener, boolean startStreamMic, IHintSoundPlayDone callback) {
        updateSpeedView(true);
        voiceView.setVisibility(VISIBLE);

        if (allButtonView != null) {
            allButtonView.hideVoiceTips();
        }

        // The context is cast to Activity, so this view must be created with an Activity context;
        // the voice presenter is registered under the "navi_page" key.
        VoiceManager.getInstance().setDidiVoiceViewPresenter(
                "navi_page",
                DidiVoiceViewAttachHelper.attachDidiVoiceView(((Activity) getContext()), voiceView, true, false, isShowMic, UtilsFunction.dp2px(getContext(), 52), voiceRecTag, listener, null), startStreamMic, callback);
    }

    /**
     * Distance, orientation, title and bitmap setters each write the same value to all four card
     * variants, so a mode switch never shows stale data.
     */
    public void setCardsInfo(boolean isVisible, String distance, String distanceUnit) {
        normalView.setDistance(isVisible, distance, distanceUnit);
        bigInfoView.updateDistance(isVisible, distance, distanceUnit);
        illegalInfoView.updateDistance(isVisible, distance, distanceUnit);
        voiceInfoView.updateDistance(isVisible, distance, distanceUnit);
    }

    public void setCardsOrientation(boolean isNeedShow, int driveAngle) {
        normalView.setHighWayIcon(isNeedShow, driveAngle);
        bigInfoView.showHighWayImage(isNeedShow, driveAngle);
        illegalInfoView.showHighWayImage(isNeedShow, driveAngle);
        voiceInfoView.showHighWayImage(isNeedShow, driveAngle);
    }

    public void setCardsTitle(String roadName) {
        normalView.setRoadName(roadName);
        bigInfoView.setRoadName(roadName);
        voiceInfoView.setRoadName(roadName);
        illegalInfoView.setRoadName(roadName);
    }

    /**
     * The pixel value is handed to the highway-image setters of every card variant.
     */
    public void setCardsTextSize(int pixel) {
        normalView.setHighWayImage(pixel);
        bigInfoView.setHighWayImageResource(pixel);
        illegalInfoView.setHighWayImageResource(pixel);
        voiceInfoView.setHighWayImageResource(pixel);
    }

    /**
     * The normal card takes its own bitmap, while the three big-style info views share the big
     * one.
     */
    public void updateBitmaps(Bitmap normalBmp, Bitmap bigBmp) {
        normalView.setDirectionBitmap(normalBmp);
        bigInfoView.setDirectionBitmap(bigBmp);
        illegalInfoView.setDirectionBitmap(bigBmp);
        voiceInfoView.setDirectionBitmap(bigBmp);
    }

    /**
     * Cancels a pending show of the normal card so the two slides do not fight, then slides the
     * card up by 145dp and marks it GONE when done.
     */
    public final void hideNormalCardWithAnim(final AnimationEndCallback animationEndCallback, final String tag, long duration) {
        if (showNormalAnimator != null) {
            showNormalAnimator.cancel();
            showNormalAnimator = null;
        }
        // The card is reported as hidden before the slide starts, so the voice assistant reacts at
        // once rather than after the animation.
        onNormalCardChanged(tag, false);
        hideNormalAnimator = (ObjectAnimator) new NavAnimationHelper().prepareAnimator(duration, hideNormalAnimator,
                new CreateAnimatorCallback() {
                    @Override
                    public Animator createAnimator(boolean isForceFinished) {
                        return ObjectAnimator.ofFloat(normalCardView, "translationY", 0f, getTranslationOffset(normalCardView, isForceFinished, 145));
                    }
                }, new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        MR2Log.d(LOG_TAG, "hideNavNormalCardView onAnimationEnd");
                        normalCardView.setVisibility(View.GONE);
                        // The callback is invoked without a null check, so every caller must pass
                        // one.
                        animationEndCallback.onAnimationEnd();
                        hideNormalAnimator = null;
                    }
                });
        hideNormalAnimator.start();
    }

    /**
     * Full hide of the normal card: besides the slide it also hides the lane layout and the whole
     * button layer right away.
     */
    public final void hideNormalCardView(final AnimationEndCallback animationEndCallback, String showTag, long duration) {
        MR2Log.d(LOG_TAG, "hideNavNormalCardView");
        allButtonView.hideLaneViewLayout();
        setAllButtonVisibility(false);
        hideNormalCardWithAnim(animationEndCallback, showTag, duration);
    }

    /**
     * Hides the button layer immediately and then runs the two-step big-view hide; the callback
     * must be non-null.
     */
    public final void hideBigView(final AnimationEndCallback callback) {
        setAllButtonVisibility(false);
        hideBigAnimation(callback);
    }

    public final void hideBigAnimation(final AnimationEndCallback callback) {
        final ImageView imageView = bigBitmapView.getNavBigBitmapImage();
        // The drawable on screen when hiding starts is captured so its bitmap can be recycled once
        // the view is gone.
        final BitmapDrawable lastDraw = UtilsFunction.getBitmapDrawable(imageView);
        bigShadowBg.setVisibility(View.GONE);
        hideBigAnimator = (AnimatorSet) new NavAnimationHelper().prepareAnimator(ANIM_DURATION_NONE, hideBigAnimator,
                new CreateAnimatorCallback() {
                    @Override
                    public Animator createAnimator(boolean isForceFinished) {
                        AnimatorSet set = new AnimatorSet();
                        ObjectAnimator bigInfoViewAnim = ObjectAnimator.ofFloat(bigInfoView, "translationY",
                                0f, getTranslationOffset(bigInfoView, isForceFinished, 70));
                        ObjectAnimator bigPicViewAnim = ObjectAnimator.ofFloat(bigBitmapView, "translationY", 0f, getTranslationOffsetFixed(bigBitmapView, isForceFinished, getBigBitmapViewHeight()));
                        // Bitmap slides out first and the info strip second, the reverse of
                        // showBigAnimation.
                        set.play(bigPicViewAnim).before(bigInfoViewAnim);
                        return set;
                    }
                }, new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        bigView.setVisibility(View.GONE);
                        BitmapDrawable draw = UtilsFunction.getBitmapDrawable(imageView);
                        // Compared by identity: if a new drawable was set during the animation, it
                        // is left on the view. Only the old one is cleared.
                        if (draw != null && draw == lastDraw) {
                            MR2Log.d(LOG_TAG, "doBigHideAnimator release last drawable");
                            imageView.setBackgroundDrawable(null);
                        }
                        // The captured bitmap is recycled whether or not it is still on screen,
                        // unless it is already recycled.
                        if (lastDraw != null) {
                            MR2Log.d(LOG_TAG, "doBigHideAnimator release last Bitmap");
                            Bitmap bitmap = lastDraw.getBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                        callback.onAnimationEnd();
                        hideBigAnimator = null;
                    }
                });
        hideBigAnimator.start();
    }

    /**
     * Acts only while a big-view hide is pending. It forces the big view and shadow to GONE,
     * because the end callback that would have done so is abandoned.
     */
    public final void cancelBigAnimation() {
        if (hideBigAnimator != null) {
            hideBigAnimator.cancel();
            hideBigAnimator = null;
            bigShadowBg.setVisibility(View.GONE);
            bigView.setVisibility(View.GONE);
        }
    }

    private int getBigBitmapViewHeight() {
        return bigBitmapHeight;
    }

    /**
     * Example: an 80px status bar and an 866px bigViewHeight give an 946px top margin.
     */
    public int getBigmodeTopMargin() {
        return StatusBarUtils.getStatusBarHeight(getContext()) + bigViewHeight;
    }

    /**
     * Only turns the requested buttons on, with gravity -1. Buttons passed false keep their
     * current state, while hideNavButtons turns all four off.
     */
    public void showNavButtons(boolean showTrafficIncident, boolean showSpeedometer, boolean showTrafficCard, boolean showBottomBar) {
        getRoadConditionHolder().showRoadConditions();
        if (showTrafficIncident) {
            setTrafficIncidentVisible(true, -1);
        }
        if (showSpeedometer) {
            setSpeedometerVisible(true, -1);
        }
        if (showTrafficCard) {
            setTrafficCardVisible(true, -1);
        }
        if (showBottomBar) {
            setBottomBarVisible(true, "", -1);
        }
    }

    public void hideNavButtons() {
        getRoadConditionHolder().hideRoadConditions();
        setTrafficIncidentVisible(false, -1);
        setSpeedometerVisible(false, -1);
        setTrafficCardVisible(false, -1);
        setBottomBarVisible(false, "", -1);
    }

    public void setBottomBarVisible(boolean isVisible, String desc, int gravity) {
        allButtonView.updatePayBtn(isVisible, desc, gravity);
    }

    public void setTrafficCardVisible(boolean isVisible, int gravity) {
        allButtonView.updateBridgeBtn(isVisible, gravity);
    }

    public void setSpeedometerVisible(boolean isVisible, int gravity) {
        allButtonView.updateQuickSettingBtn(isVisible, gravity);
    }

    public void setTrafficIncidentVisible(boolean isVisible, int gravity) {
        allButtonView.updateReportBtn(isVisible, gravity);
    }

    /**
     * Drives the same report button as setTrafficIncidentVisible.
     */
    public void setBadgeVisible(boolean isVisible, int gravity) {
        allButtonView.updateReportBtn(isVisible, gravity);
    }

    public void setNaviTipsVisible(boolean isVisible, int gravity) {
        allButtonView.updateMainSideBtn(isVisible, gravity);
    }

    /**
     * The weak-GPS flag goes to the status bar when it exists and is passed unchanged to
     * setRoadConditionsEnabled.
     */
    public void setGpsWeak(boolean isGpsWeak) {
        if (statusBarWidget != null) {
            statusBarWidget.setGpsWeak(isGpsWeak);
        }
        allButtonView.setRoadConditionsEnabled(isGpsWeak);
    }

    public void setVoiceOpen(boolean isOpen) {
        if (statusBarWidget != null) {
            statusBarWidget.setNavVoiceOpen(isOpen);
        }
    }

    /**
     * Returns early without a context. When isSilent is false, it shows the long toast and reports
     * the tag with volume "1". When isSilent is true, navVolume stays -1 and nothing is shown or
     * reported.
     */
    public void checkMediaVoice(String tag, boolean isSilent) {
        if (getContext() == null || getContext().getApplicationContext() == null) {
            return;
        }
        //关闭导航声音
        int navVolume = -1;
        if (!isSilent) {
            navVolume = 1;
            ToastHelper.showToast(getContext(), R.string.nav_close_voice_toast_text, Toast.LENGTH_LONG);
            MR2Log.d(LOG_TAG, "checkMediaVoice 关闭导航声音");
        }

        if (navVolume != -1) {
            NavigationOmegaReport.reportVoiceCheck(tag, String.valueOf(navVolume));
        }
    }

    /**
     * The voice panel is detached before the normal card is made visible, and the card then slides
     * in over 250ms; the button layer is hidden first and restored by showNormalCardAnimation.
     */
    public void changeBigVoiceToNormal(AnimationEndCallback callback) {
        displayMode = MODE_NORMAL;
        setAllButtonVisibility(false);
        hideVoiceView();

        normalCardView.setVisibility(View.VISIBLE);
        showNormalCardAnimation(callback, "changeBigVoiceToNormal", ANIM_DURATION_LONG);
    }

    public void setEtaEdaValues(int time, int distance) {
        etaEdaView.setPlanTime(time);
        etaEdaView.setResidueDistance(distance);
    }

    public String getETAText() {
        return etaEdaView.getETAText();
    }

    public String getFormatETAText() {
        return etaEdaView.getFormatETAText();
    }

    public String getEDAText() {
        return etaEdaView.getEDAText();
    }

    /**
     * The illegal-parking text is set before any animation so it is ready when the card appears. A
     * pending big-view hide is cancelled, the normal card leaves over 200ms, and the illegal card
     * slides in from its end callback.
     */
    public void changeNormalToIllegal(String title, String desc) {
        displayMode = MODE_ILLEGAL;
        cancelBigAnimation();
        illegalParkingTextView.setTitleAndSubtitle(title, desc);

        hideNormalCardView(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                showIllegalParkingView(null);
            }
        }, "changeNormalToIllegal", ANIM_DURATION_SHORT);
    }

    /**
     * The mode is set before the hide starts. If another transition changes it during the 200ms
     * hide, the callback returns early and the normal card is not brought back.
     */
    public void changeIllegalToNormal() {
        displayMode = MODE_NORMAL;
        hideIllegalParkingView(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                // Example: if changeNormalToBig runs while the illegal card is still sliding out,
                // displayMode is MODE_BIG here and the normal card stays hidden.
                if (displayMode != MODE_NORMAL) {
                    return;
                }
                normalCardView.setVisibility(View.VISIBLE);
                showNormalCardAnimation(null, "changeIllegalToNormal", ANIM_DURATION_LONG);
            }
        });
    }

    /**
     * Goes straight to hideNormalCardWithAnim rather than hideNormalCardView, so the lane layout
     * and button layer are not hidden during this switch.
     */
    public void changeNormalToBigVoice(final boolean isShowMic, final String voiceRecTip, final SimpleDidiVoiceListener listener, final boolean startStreamMic, final IHintSoundPlayDone callback) {
        displayMode = MODE_BIG_VOICE;
        cancelBigAnimation();
        // The ANIM_NORMAL_TO_BIG_VOICE tag stops onNormalCardChanged from pausing the assistant,
        // which the voice view attached in the callback then uses.
        hideNormalCardWithAnim(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                showBigVoiceView(isShowMic, voiceRecTip, listener, startStreamMic, callback);
            }
        }, ANIM_NORMAL_TO_BIG_VOICE, ANIM_DURATION_SHORT);
    }

    /**
     * A visible road-net card is removed first so it does not overlap the big view. The normal
     * card leaves with no duration requested, and the big view animates in from the callback.
     */
    public void changeNormalToBig() {
        displayMode = MODE_BIG;
        cancelBigAnimation();
        if (roadNetCardView.getVisibility() == View.VISIBLE) {
            roadNetCardView.setVisibility(View.GONE);
        }
        hideNormalCardView(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                showBigAnimation();
            }
        }, "changeNormalToBig", ANIM_DURATION_NONE);
    }

    /**
     * Mirrors changeIllegalToNormal: the mode is set first, and the callback gives up if another
     * transition took over while the big view was hiding.
     */
    public void changeBigToNormal(final AnimationEndCallback callback) {
        displayMode = MODE_NORMAL;
        hideBigView(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (displayMode != MODE_NORMAL) {
                    return;
                }
                normalCardView.setVisibility(View.VISIBLE);
                //如果正在加载中的话，显示闪动动画
                if (presenter != null && presenter.isLoading()) {
                    showLoadingView();
                }
                // Duration 0 is requested here; the callback passed in runs once the card slide
                // ends.
                showNormalCardAnimation(callback, "changeBigToNormal", ANIM_DURATION_NONE);
            }
        });
    }

    /**
     * The tag decides how clicks on the big bitmap and big info view are routed in
     * bindClickListeners.
     */
    public void showBigView(BigViewData data) {
        bigBitmapView.setTag("TYPE_CROSS");
        bigBitmapView.updateBigView(data);
    }

    public void updateBigProgress(BigViewProgressData data) {
        bigInfoView.updateProgress(data);
    }

    public void showNavEndBigView(NavEndData data) {
        bigBitmapView.setTag("TYPE_NAV_END");
        bigBitmapView.showEndBitmap(data);
    }

    /**
     * Replaces the normal card with the road-net card and picks its content by code: 1 shows
     * retry, 2 shows loading with dots, 3 shows the not-near-road message.
     */
    public void showNavErrorView(int code) {
        normalCardView.setVisibility(View.GONE);
        onNormalCardChanged("showNavErrorView", false);
        roadNetCardView.setVisibility(View.VISIBLE);
        switch (code) {
            case 1:
                dataLoadingWidget.setVisibility(View.GONE);
                dataLoadingWidget.stopDotAnimation();
                roadNetView.setVisibility(View.GONE);
                roadNetView.startDotLoading();
                dataRetryWidget.setVisibility(View.VISIBLE);
                break;
            case 2:
                dataRetryWidget.setVisibility(View.GONE);
                roadNetView.setVisibility(View.GONE);
                roadNetView.startDotLoading();
                dataLoadingWidget.setVisibility(View.VISIBLE);
                dataLoadingWidget.startDotAnimation();
                break;
            case 3:
                dataLoadingWidget.setVisibility(View.GONE);
                dataLoadingWidget.stopDotAnimation();
                dataRetryWidget.setVisibility(View.GONE);
                roadNetView.setVisibility(View.VISIBLE);
                roadNetView.showNotNearRoadInfo();
                break;
            // Any other code leaves the road-net card visible with whatever children were visible
            // before.
            default:
                break;
        }
    }

    /**
     * Does nothing unless the loading widget is visible. It then restores the big view in MODE_BIG
     * and the normal card in every other mode, and reports the card as shown in both cases.
     */
    public void hideLoadingView() {
        if (dataLoadingWidget != null && dataLoadingWidget.getVisibility() == VISIBLE) {
            onNormalCardChanged("hideLoading", true);
            if (displayMode == MODE_BIG) {
                bigView.setVisibility(VISIBLE);
                normalCardView.setVisibility(View.GONE);
                onNormalCardChanged("hideLoading is NearRoad but isBigMode", true);
            } else {
                normalCardView.setVisibility(VISIBLE);
                bigView.setVisibility(View.GONE);
                onNormalCardChanged("hideLoading is NearRoad", true);
            }
            dataLoadingWidget.setVisibility(View.GONE);
            roadNetCardView.setVisibility(View.GONE);
            roadNetView.startDotLoading();
            dataLoadingWidget.stopDotAnimation();
        }
    }

    /**
     * Toggles between the normal card and the road-net card as road proximity changes, and leaves
     * other layouts alone.
     */
    public void updateRoadNetCardView(boolean isNearRoad) {
        // Off road, the switch happens only while the normal card is showing, so in big mode or
        // while loading nothing changes.
        if (!isNearRoad) {
            if (normalCardView.getVisibility() == VISIBLE) {
                normalCardView.setVisibility(View.GONE);
                onNormalCardChanged("updateRoadNetCardView not NearRoad", false);
                bigView.setVisibility(View.GONE);
                roadNetCardView.setVisibility(VISIBLE);
                dataRetryWidget.setVisibility(View.GONE);
                dataLoadingWidget.setVisibility(View.GONE);
                roadNetView.setVisibility(VISIBLE);
                roadNetView.showNotNearRoadInfo();
            }
        } else if (roadNetCardView.getVisibility() == VISIBLE && roadNetView.getVisibility() == VISIBLE) {
            // Back near the road, only a road-net card actually showing the road message is
            // replaced. In MODE_BIG the card is reported hidden, because the big view takes the
            // top area.
            if (displayMode == MODE_BIG) {
                bigView.setVisibility(VISIBLE);
                normalCardView.setVisibility(View.GONE);
                onNormalCardChanged("updateRoadNetCardView is NearRoad but isBigMode", false);
            } else {
                normalCardView.setVisibility(VISIBLE);
                bigView.setVisibility(View.GONE);
                onNormalCardChanged("updateRoadNetCardView is NearRoad", true);
            }
            dataLoadingWidget.setVisibility(View.GONE);
            roadNetCardView.setVisibility(View.GONE);
            roadNetView.startDotLoading();
        } else {
            // Covers near-road updates while loading or retry is showing, or when nothing was
            // switched.
            MR2Log.d(LOG_TAG, "isNearRoad true, RoadNet not VISIBLE, so do not effect");
        }
    }

    /**
     * Swaps the normal card for the loading card and starts its dot animation; hideLoadingView
     * reverses this.
     */
    public void showLoadingView() {
        normalCardView.setVisibility(View.GONE);
        onNormalCardChanged("showLoading", false);
        roadNetCardView.setVisibility(VISIBLE);
        dataRetryWidget.setVisibility(View.GONE);
        roadNetView.setVisibility(View.GONE);
        roadNetView.startDotLoading();
        dataLoadingWidget.setVisibility(VISIBLE);
        dataLoadingWidget.startDotAnimation();
    }

    /**
     * Shows the normal card for the first time. The button layer and status-bar background appear
     * only when the 250ms slide ends, so they do not show over an empty top area.
     */
    public void showFirstNormalCard() {
        roadNetCardView.setVisibility(View.GONE);
        roadNetView.startDotLoading();
        dataLoadingWidget.stopDotAnimation();
        normalCardView.setVisibility(View.VISIBLE);
        showNormalCardAnimation(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                allButtonView.setVisibility(View.VISIBLE);
                if (statusBarBg != null) {
                    statusBarBg.setVisibility(View.VISIBLE);
                }
            }
        }, "firstShowNavNormalCardView", ANIM_DURATION_LONG);
        // Installed here rather than in initViews; the road-condition bar has no data source until
        // the first card is shown.
        setRoadConditionListener();
    }

    /**
     * Slides the illegal-parking card down from 145dp over 250ms and restores the lane layout,
     * speed view and button layer at once. The optional callback runs when the slide ends.
     */
    public void showIllegalParkingView(final AnimationEndCallback callback) {
        MR2Log.d(LOG_TAG, "showIllegalParkingView");
        illegalParkingView.setVisibility(View.VISIBLE);
        showIllegalAnimator = (ObjectAnimator) new NavAnimationHelper().prepareAnimator(ANIM_DURATION_LONG, showIllegalAnimator,
                new CreateAnimatorCallback() {
                    @Override
                    public Animator createAnimator(boolean isForceFinished) {
                        return ObjectAnimator.ofFloat(illegalParkingView, "translationY", getTranslationOffset(illegalParkingView, isForceFinished, 145), 0f);
                    }
                }, new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        MR2Log.d(LOG_TAG, "showIllegalParkingView onAnimationEnd");
                        if (callback != null) {
                            callback.onAnimationEnd();
                        }
                        showIllegalAnimator = null;
                    }
                });
        showIllegalAnimator.start();
        allButtonView.showLaneViewLayout();
        allButtonView.setSpeedViewVisibility(option != null && option.showSpeedView);
        setAllButtonVisibility(true);
    }

    /**
     * Slides the illegal-parking card up over 200ms and marks it GONE before the optional callback
     * runs.
     */
    public void hideIllegalParkingView(final AnimationEndCallback callback) {
        MR2Log.d(LOG_TAG, "hideIllegalParkingView");
        hideIllegalAnimator = (ObjectAnimator) new NavAnimationHelper().prepareAnimator(ANIM_DURATION_SHORT, hideIllegalAnimator,
                new CreateAnimatorCallback() {
                    @Override
                    public Animator createAnimator(boolean isForceFinished) {
                        return ObjectAnimator.ofFloat(illegalParkingView, "translationY", 0f, getTranslationOffset(illegalParkingView, isForceFinished, 145));
                    }
                }, new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        MR2Log.d(LOG_TAG, "hideIllegalParkingView onAnimationEnd");
                        illegalParkingView.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onAnimationEnd();
                        }
                        hideIllegalAnimator = null;
                    }
                });
        hideIllegalAnimator.start();
    }

    /**
     * Records whether the normal card is shown and sets the voice assistant to match. A visible
     * MJO layer always pauses it. Otherwise it resumes only when assistance is allowed and the
     * card is shown, and every other case pauses it.
     */
    public final void onNormalCardChanged(String tag, boolean isShow) {
        normalCardShown = isShow;
        MR2Log.d(LOG_TAG, "onNormalCardChanged:" + tag + ", isShow:" + isShow + "，" + " isAllow:" + allowVoiceAssist);
        if (allButtonView.isMjoVisible()) {
            //mjo弹层显示时暂停语音助手
            setVoiceAssistEnabled(false);
            VoiceManager.getInstance().pauseVoiceAssistant(getContext(), "mjo is show");
        } else {
            if (allowVoiceAssist) {
                if (normalCardShown) {
                    setVoiceAssistEnabled(true);
                    VoiceManager.getInstance().resumeVoiceAssistant(tag);
                } else {
                    setVoiceAssistEnabled(false);
                    // The big-voice hide skips the pause but still disables the button, so the
                    // assistant keeps running for the voice view.
                    if (!tag.equals(ANIM_NORMAL_TO_BIG_VOICE)) {
                        VoiceManager.getInstance().pauseVoiceAssistant(getContext(), tag);
                    }
                }
            } else {
                setVoiceAssistEnabled(false);
                VoiceManager.getInstance().pauseVoiceAssistant(getContext(), "not allow");
            }
        }
    }

    /**
     * The button state reflects both whether assistance is allowed at all and whether it is
     * currently enabled.
     */
    public void setVoiceAssistEnabled(boolean isEnabled) {
        allButtonView.updateVoiceAssistState(allowVoiceAssist, isEnabled);
    }

    /**
     * As with setLaneInfo, an update can re-show the lane layout, so it is hidden again in
     * MODE_BIG.
     */
    public void updateSpeedInfo(boolean isDarkMode, NavSpeedInfo navSpeedInfo) {
        allButtonView.updateSpeedInfo(isDarkMode, navSpeedInfo);
        if (displayMode == MODE_BIG) {
            allButtonView.hideLaneViewLayout();
        }
    }

    /**
     * Shows a dynamic-route prompt and replaces any earlier one. Confirm, cancel and close buttons
     * and the auto-close countdown report to the given presenter, which must be non-null, with the
     * sources "confirm", "cancel", "cross" and "auto".
     */
    public void showDynamicView(final ViewGroup parentViewGroup, long distance, String desc, int scene, int throwInterval, final DiDiNavigationContract.INavigationPresenter navigationPresenter, boolean isDarkModel, int dynamicThemes, boolean countDownTag, boolean canCancelTag, DynamicRouteListener.TextParam textParam) {
        if (parentViewGroup == null) {
            parentContainer = this;
        } else {
            parentContainer = parentViewGroup;
        }

        // A prompt already in a dialog is dismissed through hideDynamicView before the old view is
        // reset and removed below.
        if (MapNavApollo.isBottomDialogEnabled() && (dynamicDialog != null && dynamicDialog.isShowing())) {
            hideDynamicView();
        }
        if (dynamicView != null) {
            dynamicView.setVisibility(GONE);
            dynamicView.resetState();
            removeViewFromParent(dynamicView);
        }
        dynamicView = new NavDynamicView(getContext());
        dynamicView.applyTheme(isDarkModel, dynamicThemes);
        // With the bottom-dialog switch off, the view goes into the parent container. With it on,
        // the view is only shown if a dialog is created further down.
        if (!MapNavApollo.isBottomDialogEnabled()) {
            parentContainer.addView(dynamicView);
        }
        dynamicView.setSureClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationPresenter.onDynamicRouteConfirm("confirm");
            }
        });
        dynamicView.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationPresenter.onDynamicRouteCancel("cancel");
            }
        });
        dynamicView.setCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationPresenter.onDynamicRouteCancel("cross");
            }
        });
        if (dynamicView != null) {
            dynamicView.setVisibility(VISIBLE);
            dynamicView.updateRouteInfo(distance, desc, scene, throwInterval, dynamicThemes, textParam);
            // When the countdown expires, the listener reports whether the outcome was a confirm
            // or a cancel, and the presenter is told which with source "auto".
            dynamicView.startAutoCloseCountDown(throwInterval, new ABSNavDynamicView.AutoCloseListner() {
                @Override
                public void onAutoClose(boolean isSure) {
                    if (isSure) {
                        navigationPresenter.onDynamicRouteConfirm("auto");
                    } else {
                        navigationPresenter.onDynamicRouteCancel("auto");
                    }
                }
            }, countDownTag, canCancelTag, 0);

            // With the switch on but showDialogs false, the prompt is built but never shown
            // anywhere.
            if (MapNavApollo.isBottomDialogEnabled() && showDialogs) {
                dynamicDialog = new CustomBottomDialog(getContext(), dynamicView);
                dynamicDialog.show();
            }
        }
    }

    /**
     * Dismisses the dialog if one is open and resets and detaches the view. The dynamicView field
     * keeps its last instance, so getNavDynamicViewVisible reports false afterwards.
     */
    public void hideDynamicView() {
        if (MapNavApollo.isBottomDialogEnabled() && dynamicDialog != null && dynamicDialog.isShowing()) {
            dynamicDialog.dismiss();
        }
        if (dynamicView != null) {
            dynamicView.setVisibility(GONE);
            dynamicView.resetState();
            removeViewFromParent(dynamicView);
        }
    }

    public void setIsAllowNaviOverspeedAnim(boolean isAllow) {
        if (allButtonView != null) {
            allButtonView.setIsAllowNaviOverspeedAnim(isAllow);
        }
    }

    /**
     * Shows a road-yaw prompt, replacing any earlier one. The view is added to the parent
     * container or wrapped in a bottom dialog, as for dynamic routes, and its countdown is
     * started.
     */
    public void showRoadYawView(ViewGroup parentViewGroup, CachedNavigationData.RoadYawData pRoadYawData, boolean isDay, int navType, String orderId, String hourBase, String eta, final long timeOutMsec, final DiDiNavigationContract.INavigationPresenter navigationPresenter) {
        if (parentViewGroup == null) {
            parentContainer = this;
        } else {
            parentContainer = parentViewGroup;
        }

        if (MapNavApollo.isBottomDialogEnabled() && (roadYawDialog != null && roadYawDialog.isShowing())) {
            hideRoadYaw(false);
        }
        if (roadYawView != null) {
            roadYawView.setVisibility(GONE);
            roadYawView.cancelCountdown();
            removeViewFromParent(roadYawView);
        }
        roadYawView = new NavRoadYawView(getContext());
        roadYawView.setDayAndNight(isDay);
        if (!MapNavApollo.isBottomDialogEnabled()) {
            parentContainer.addView(roadYawView);
        }
        roadYawView.setRoadYawBtnClickListener(new ABSNavRoadYawView.IRoadYawBtnClickListener() {
            @Override
            public void onRoadYawBtnClick(float probability, boolean isSure, boolean isAutoCancel) {
                MR2Log.d(LOG_TAG, "roadyaw onclick: , confidence: " + probability + ", isSure: " + isSure + ", autoCancel: " + isAutoCancel);
                // Hides the prompt first so the presenter learns the result before the event is
                // reported.
                hideRoadYaw(isSure);
                String result_type_manual = "2";
                String type_click_redo = "0";
                String type_click_cancel = "1";
                String type_click_auto = "2";
                // The click type is "0" for confirm, "2" for an automatic cancel and "1" for a
                // manual cancel. The result type is always "2".
                MapNavOmega.event("map_navi_yaw_maintoside").add("orderid", orderId).add("confidence", String.valueOf(probability)).
                        add("type", String.valueOf(result_type_manual)).add(
                        "type_click", String.valueOf(isSure ? type_click_redo : isAutoCancel ? type_click_auto : type_click_cancel)
                ).add("navi_type", navType).add(
                        "dia_version", pRoadYawData.diaVersion).add("route_id", hourBase).add(
                        "trace_id", eta).add(
                        "yaw_type", pRoadYawData.yawType
                ).report();
            }
        });
        if (roadYawView != null) {
            roadYawView.setVisibility(VISIBLE);
            roadYawView.showRoadYawWindow(pRoadYawData.mainInfo, pRoadYawData.subInfo);
            // startCountdown is called with 0.
            roadYawView.startCountdown(0);

            // As for dynamic routes, a dialog is created only with the switch on and showDialogs
            // true; otherwise under the switch the prompt is not displayed.
            if (MapNavApollo.isBottomDialogEnabled() && showDialogs) {
                roadYawDialog = new CustomBottomDialog(getContext(), roadYawView);
                roadYawDialog.show();
            }
        }
    }

    // 输出：是否消化了此事件
    public boolean hideRoadYawIfShown() {
        // A prompt that is VISIBLE or INVISIBLE counts as shown; only GONE or no view at all lets
        // the event pass.
        if (roadYawView != null && roadYawView.getVisibility() != GONE) {
            hideRoadYaw(false);
            return true;
        }
        return false;
    }

    /**
     * Dismisses the dialog, stops the countdown, detaches the view and clears the field. The
     * presenter is notified only when a view existed, so a second call reports nothing. The
     * presenter must be set if a prompt can be showing.
     */
    public void hideRoadYaw(boolean isPass) {
        if (MapNavApollo.isBottomDialogEnabled() && roadYawDialog != null && roadYawDialog.isShowing()) {
            roadYawDialog.dismiss();
        }
        if (roadYawView != null) {
            roadYawView.cancelCountdown();
            roadYawView.setVisibility(GONE);
            removeViewFromParent(roadYawView);
            roadYawView = null;
            presenter.onRoadYawHidden();
            presenter.onRoadYawResult(isPass);
        }
    }

    /**
     * Stores the new provider before repainting, because updateSkinBackgrounds reads the field
     * rather than the argument.
     */
    @Override
    public void applySkin(@NonNull SkinProvider skinProvider) {
        super.applySkin(skinProvider);
        this.skinProvider = skinProvider;
        updateSkinBackgrounds();
    }


    /**
     * Resolves background resources by name from the current skin. The normal-card background is
     * shared by the normal, illegal, road-net, retry and loading cards, while the voice info view
     * uses the big-card background.
     */
    public void updateSkinBackgrounds() {
        if (statusBarBg != null) {
            statusBarBg.setBackgroundResource(
                    skinProvider.getResourceId("statusBarBgIcon"));
        }
        int normalCardBgId = skinProvider.getResourceId("navCardBgIcon");
        normalCardBg.setBackgroundResource(normalCardBgId);
        illegalParkingBg.setBackgroundResource(normalCardBgId);
        illegalParkingDivider.setBackgroundColor(getResources().getColor(skinProvider.getResourceId("nav_illegal_parking_divide_color")));
        roadNetView.setBackgroundResource(normalCardBgId);
        dataRetryWidget.setBackgroundResource(normalCardBgId);
        dataLoadingWidget.setBackgroundResource(normalCardBgId);
        int bigCardBgId = skinProvider.getResourceId("navBigCardBgIcon");
        voiceInfoView.setBackgroundResource(bigCardBgId);
    }

    /**
     * Detaching after hiding removes the voice UI that showBigVoiceView attached.
     */
    public final void hideVoiceView() {
        if (voiceView != null) {
            voiceView.setVisibility(View.GONE);
            DidiVoiceViewAttachHelper.detachDidiVoiceView(voiceView);
        }
    }

    /**
     * Volume keys adjust the music stream with the system volume UI and a feedback sound, and
     * consume the event; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
