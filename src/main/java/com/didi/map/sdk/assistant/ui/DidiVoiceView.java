/*
 * Renders a voice-assistant panel whose height is animated between a listening size and a speaking
 * size as the presenter moves it through listening, thinking and speaking states. Construction
 * inflates one of three layouts depending on the navigation and landscape flags, looks up the
 * child views, creates a presenter and plays a grow-in animation. Presenter callbacks then switch
 * texts, icons, backgrounds and wave visibility, and every height change writes through one shared
 * layout-params object of the root panel. Detaching cancels the speaking height animation and the
 * thinking arrow loop and removes the layout listener that shortens overlong content text.
 */
package com.didi.map.sdk.assistant.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Layout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.map.sdk.assistant.NaviAssistManager;
import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.log.NaviAssistantLogger;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.wave.MultiWaveHeader;
import com.didi.map.sdk.assistant.util.AnimatorHelper;
import com.didi.map.sdk.assistant.util.NoLeakOnGlobalLayoutListener;
import com.didi.map.sdk.assistant.util.SimpleAnimatorListener;
import com.didi.map.sdk.assistant.util.Utils;
import com.didi.sdk.util.ResourcesHelper;

/**
 * Acts as its own global-layout listener, but it is registered only through a
 * NoLeakOnGlobalLayoutListener wrapper on the content text's observer, so onGlobalLayout fires for
 * layout passes of that text view.
 */
public class DidiVoiceView extends RelativeLayout implements IDidiVoiceView, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "DidiVoiceView";
    private Activity activity;
    /**
     * 对话机器人Presenter。
     */
    private DidiVoiceViewPresenter mPresenter;
    /**
     * 收音后，说话后的View。
     */
    private View mLayout;
    private View mContentLayout;
    private View mTextLayout;
    private TextView mStatusTv;
    private TextView mTipsTv;
    private TextView mContentTv;
    private ImageView mIconImg;
    //点击关闭
    private View mDdvoiceExitBtn;
    /**
     * 收音中的View。
     */
    private View mListenningLayout;
    /**
     * Both target heights are read once in init from dimension resources chosen by the navigation
     * and landscape flags, and they never change afterwards.
     */
    private int ddvoice_layout_listenning_full_height;
    private int ddvoice_layout_speaking_full_height;

    private MultiWaveHeader mWaveHeader;
    /**
     * 机器人思考中的view。
     */
    private View mTitleLayout;
    private View mThinkingLayout;
    /**
     * Only the speaking height animator is kept in a field, so it is the only height animation
     * that onDetachedFromWindow can cancel; the show, listening and exit animators are not stored.
     */
    private ValueAnimator mSpeakingViewValueAnimator;
    /**
     * Fetched once from mLayout in init. Every height animation sets its height and hands it back
     * to setLayoutParams to force a relayout, so two animations running at once would both write
     * to this same object.
     */
    private ViewGroup.LayoutParams mLauyoutLParams;
    /**
     * Passed to the wave header only when the initial show animation ends, just before the wave is
     * started.
     */
    private final String rawWave = "70,25,1.4,1.4,-26\n"
            + "420,0,1.15,1,-10\n"
            + "220,0,1,1,-15";
    private boolean mIsNight;
    private boolean mIsInNavi;
    /**
     * When true, the view stays in its initial speaking look: the listening, thinking and speaking
     * switches all return at once.
     */
    private boolean mIsJustSpeaking;
    private boolean mLandScape;
    private ValueAnimator arrowAnim;
    private ImageView mThinkingArrowImg;
    /**
     * Direction flag for the thinking arrow; it is flipped on each repeat of the reversing
     * animator and decides both the arrow image and whether the arrow width is added to the
     * margin.
     */
    private boolean isArrowAnimDoingLeft;
    private NoLeakOnGlobalLayoutListener noLeakOnGlobalLayoutListener;

    @Override
    public void updateWave() {
    }

    @Override
    public void updateWaveVal(float val) {
        // Scales the level into a wave speed with a floor of 3: a level of 0.5 gives 30, while
        // 0.02 gives 1.2 and is raised to 3, so the wave keeps moving during silence.
        mWaveHeader.setVelocity(Math.max(3, 60 * val));
    }

    @Override
    public void showSpeakingViewNetException(String str) {
        showSpeakingView(str, R.drawable.ddvoice_ani_network);
    }

    @Override
    public void showSpeakingView() {
        showSpeakingView(getResources().getString(R.string.ddvoice_speaking_title_text), R.drawable.ddvoice_ani_saying);
    }

    @Override
    public void updateListeningTipsContent(String str) {
        // Unlike updateListeningContent, this leaves the tips line's visibility as it is.
        mContentTv.setText(str);
    }

    @Override
    public void updateListeningContent(String str) {
        mTipsTv.setVisibility(View.GONE);
        mContentTv.setText(str);
    }

    @Override
    public void updateListeningContentForMultiTurn(String str, boolean visible) {
        mTipsTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mContentTv.setText(str);
    }

    @Override
    public void showListeningView() {
        // Ignored in just-speaking mode, which never shows the listening layout.
        if (mIsJustSpeaking) {
            return;
        }
        mListenningLayout.setVisibility(View.VISIBLE);
        mStatusTv.setText(R.string.ddvoice_listening_title_text);

        mWaveHeader.setVisibility(View.VISIBLE);
        mTextLayout.setVisibility(View.VISIBLE);
        mContentLayout.setBackgroundResource(getBackgroundResource());

        // Skips the animation when the panel is already at listening height, for example on a
        // repeated listening callback.
        if (mLayout.getHeight() != ddvoice_layout_listenning_full_height) {
            AnimatorHelper.startValueAnim(mLayout.getHeight(), ddvoice_layout_listenning_full_height, new SimpleAnimatorListener() {
                @Override
                public void onAnimationUpdate(int value) {
                    mLauyoutLParams.height = value;
                    mLayout.setLayoutParams(mLauyoutLParams);
                }

                @Override
                public void onAnimationEnd() {
                }

            });
        }
        // The running frame animation is stopped before its drawable is replaced, and the new
        // drawable is started afterwards, since setImageResource installs a new AnimationDrawable
        // that does not start by itself.
        stopIconAnimation();
        mIconImg.setImageResource(R.drawable.ddvoice_ani_listening);
        startIconAnimation();
    }

    @Override
    public void showThinkingView(String askStr) {
        if (mIsJustSpeaking) {
            return;
        }
        // The exit button is hidden while thinking and shown again only when the speaking view is
        // shown.
        mDdvoiceExitBtn.setVisibility(INVISIBLE);
        mTipsTv.setVisibility(View.GONE);
        mStatusTv.setText(R.string.ddvoice_thinking_title_text);

        mContentTv.setText(askStr);

        mWaveHeader.setVisibility(View.INVISIBLE);
        mThinkingLayout.setVisibility(View.VISIBLE);
        // startThinkingAnim cancels any earlier arrow loop first, so repeated thinking callbacks
        // leave a single animator running.
        startThinkingAnim();
        stopIconAnimation();
        mIconImg.setImageResource(R.drawable.ddvoice_ani_thinking);
        startIconAnimation();
    }

    @Override
    public void countDownTick(int count) {
        // The count is inserted into a fixed Chinese status text, for example 5 gives the status
        // with "5s".
        mStatusTv.setText("小滴在听（" + count + "s）");
    }

    @Override
    public DidiVoiceViewPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void bindPresenter(DidiVoiceViewPresenter presenter) {
        // Replaces the presenter created in init and binds this view into the new one, so later
        // presenter callbacks reach this view.
        NaviAssistantLogger.getInstance().log2sd(TAG, "presenter=" + presenter);
        mPresenter = presenter;
        mPresenter.bindView(this);
    }

    private void showSpeakingView(String str, int iconDrawable) {
        if (mIsJustSpeaking) {
            return;
        }
        Context context = this.getContext();
        if (context != null) {
            // Sets the shared assistant state to BROADCASTRESULT whenever this view switches to
            // speaking, before any of the view changes.
            NaviAssistManager.getInstance(context).setCurrentState(State.BROADCASTRESULT);
        }
        mDdvoiceExitBtn.setVisibility(VISIBLE);

        mStatusTv.setText(str);
        mWaveHeader.setVisibility(View.INVISIBLE);
        mTextLayout.setVisibility(View.INVISIBLE);

        stopThinkingAnim();
        mThinkingLayout.setVisibility(View.GONE);

        stopIconAnimation();
        mIconImg.setImageResource(iconDrawable);
        mContentLayout.setBackgroundResource(getBackgroundResourceOffSpeaking());
        // The new icon's frame animation is started only when the height animation ends, so the
        // icon stays still while the panel resizes.
        mSpeakingViewValueAnimator = AnimatorHelper.startValueAnim(mLayout.getHeight(), ddvoice_layout_speaking_full_height, new SimpleAnimatorListener() {
            @Override
            public void onAnimationUpdate(int value) {
                mLauyoutLParams.height = value;
                mLayout.setLayoutParams(mLauyoutLParams);
            }

            @Override
            public void onAnimationEnd() {
                startIconAnimation();
            }

        });
    }

    private void stopIconAnimation() {
        // Assumes the icon drawable is an AnimationDrawable; every drawable set on mIconImg in
        // this view goes through these two helpers, and a null drawable is skipped.
        AnimationDrawable anim = (AnimationDrawable) mIconImg.getDrawable();
        if (anim != null) {
            anim.stop();
        }
    }

    private void startIconAnimation() {
        AnimationDrawable anim = (AnimationDrawable) mIconImg.getDrawable();
        if (anim != null) {
            anim.start();
        }
    }

    public DidiVoiceView(Activity context, boolean isInNavi, boolean isJustSpeaking, boolean isNight, String source) {
        super(context);
        init(context, isInNavi, isJustSpeaking, isNight, source, null, false);
    }

    public DidiVoiceView(Activity context, boolean isInNavi, boolean isJustSpeaking, boolean isNight, String source, WakeScene wakeScene, boolean isLandScape) {
        super(context);
        init(context, isInNavi, isJustSpeaking, isNight, source, wakeScene, isLandScape);
    }

    /**
     * Order matters here: the layout must be inflated before any findViewById, and mLayout must be
     * found before its layout params are captured for the height animations.
     */
    private void init(Activity context, boolean isInNavi, boolean isJustSpeaking, boolean isNight, String source, WakeScene wakeScene, boolean isLandScape) {
        mIsJustSpeaking = isJustSpeaking;
        mIsInNavi = isInNavi;
        mIsNight = isNight;
        mLandScape = isLandScape;
        activity = context;
        // Three layout variants: in-navigation landscape, in-navigation portrait and in-page, each
        // with its own pair of listening and speaking heights.
        if (isInNavi) {
            if (isLandScape) {
                inflate(context, R.layout.ddvoice_layout_innavi_landscape, this);
                ddvoice_layout_listenning_full_height = ResourcesHelper.getDimensionPixelSize(getContext(), R.dimen.ddvoice_layout_listenning_height_landscape);
                ddvoice_layout_speaking_full_height = ResourcesHelper.getDimensionPixelSize(getContext(), R.dimen.ddvoice_layout_speaking_height_landscape);

            } else {
                inflate(context, R.layout.ddvoice_layout_innavi, this);
                ddvoice_layout_listenning_full_height = ResourcesHelper.getDimensionPixelSize(getContext(), R.dimen.ddvoice_layout_listenning_height);
                ddvoice_layout_speaking_full_height = ResourcesHelper.getDimensionPixelSize(getContext(), R.dimen.ddvoice_layout_speaking_height);
            }
        } else {
            inflate(context, R.layout.ddvoice_layout_inpage, this);
            ddvoice_layout_listenning_full_height = ResourcesHelper.getDimensionPixelSize(getContext(), R.dimen.ddvoice_layout_listenning_full_height);
            ddvoice_layout_speaking_full_height = ResourcesHelper.getDimensionPixelSize(getContext(), R.dimen.ddvoice_layout_speaking_full_height);
        }
        mLayout = this.findViewById(R.id.ddvoice_layout);
        mContentLayout = this.findViewById(R.id.ddvoice_content_layout);
        mLauyoutLParams = mLayout.getLayoutParams();

        mTextLayout = this.findViewById(R.id.ddvoice_text_layout);
        mTitleLayout = this.findViewById(R.id.ddvoice_title_layout);
        mListenningLayout = this.findViewById(R.id.ddvoice_listenning_layout);
        mThinkingLayout = this.findViewById(R.id.ddvoice_thinking_layout);
        mThinkingArrowImg = (ImageView) this.findViewById(R.id.ddvoice_thinking_arrow);
        mStatusTv = (TextView) this.findViewById(R.id.ddvoice_status);
        mIconImg = (ImageView) this.findViewById(R.id.ddvoice_icon);
        mWaveHeader = (MultiWaveHeader) this.findViewById(R.id.ddvoice_wave);
        mTipsTv = (TextView) this.findViewById(R.id.ddvoice_text_tips);
        mContentTv = (TextView) this.findViewById(R.id.ddvoice_text_content);
        // The presenter is created here from the source and wake scene; a two-argument-less
        // constructor path passes a null wake scene.
        mPresenter = DidiVoiceViewPresenter.newInstance(context, this, source, wakeScene);

        // Consume all touches so they don't reach views underneath
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mDdvoiceExitBtn = this.findViewById(R.id.ddvoice_exit);
        mDdvoiceExitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the panel from its current height to 0 and asks the presenter to quit
                // only after the collapse finishes.
                AnimatorHelper.startValueAnim(mLayout.getHeight(), 0, new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd() {
                        mPresenter.quit(2);
                    }

                    @Override
                    public void onAnimationUpdate(int value) {
                        // Values of 10 pixels or less are snapped to 0, so the last frames of the
                        // collapse jump straight to zero height.
                        if (value <= 10) {
                            value = 0;
                        }
                        mLauyoutLParams.height = value;
                        mLayout.setLayoutParams(mLauyoutLParams);
                    }

                });
            }
        });


        final View thinkingBg = this.findViewById(R.id.ddvoice_thinking_bg);
        int targetHeight = ddvoice_layout_listenning_full_height;

        // In just-speaking mode the listening layout is removed and the panel grows straight to
        // the speaking height; otherwise it grows to the listening height.
        if (isJustSpeaking) {
            mListenningLayout.setVisibility(View.GONE);
            if (isNight) {
                mContentLayout.setBackgroundResource(R.drawable.ddvoice_view_speaking_bg_day);
            } else {
                mContentLayout.setBackgroundResource(R.drawable.ddvoice_view_speaking_bg_night);
            }
            mStatusTv.setText(R.string.ddvoice_speaking_title_text);
            mIconImg.setImageResource(R.drawable.ddvoice_ani_saying);
            targetHeight = ddvoice_layout_speaking_full_height;
        } else {
            mContentLayout.setBackgroundResource(getBackgroundResource());

            if (isInNavi) {
                // In navigation the title is pinned to the bottom of its frame and the text block
                // is aligned to the parent bottom with a margin, while in-page the text block gets
                // a top margin instead; the thinking background is 42dp tall in navigation and
                // 30dp in-page.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTitleLayout.getLayoutParams();
                layoutParams.gravity = Gravity.BOTTOM;
                mTitleLayout.setLayoutParams(layoutParams);
                LayoutParams textLayoutParams = (LayoutParams) mTextLayout.getLayoutParams();
                textLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
                textLayoutParams.bottomMargin = getResources().getDimensionPixelSize(isLandScape ? R.dimen.ddvoice_layout_listening_bottom_margin_landscape : R.dimen.ddvoice_layout_speaking_height);
                mTextLayout.setLayoutParams(textLayoutParams);
                ViewGroup.LayoutParams thinLayoutParamThinking = thinkingBg.getLayoutParams();
                thinLayoutParamThinking.height = Utils.dp2px(42);
                thinkingBg.setLayoutParams(thinLayoutParamThinking);
            } else {
                LayoutParams layoutParams = (LayoutParams) mTextLayout.getLayoutParams();
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.ddvoice_layout_speaking_height);
                mTextLayout.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams thinLayoutParamThinking = thinkingBg.getLayoutParams();
                thinLayoutParamThinking.height = Utils.dp2px(30);
                thinkingBg.setLayoutParams(thinLayoutParamThinking);
            }
        }
        // The thinking layout starts hidden and becomes visible only in showThinkingView.
        mThinkingLayout.setVisibility(View.GONE);
        // Animates from the current height, which is 0 before the first layout pass, up to the
        // chosen target.
        startShowAnimation(targetHeight);
        noLeakOnGlobalLayoutListener = new NoLeakOnGlobalLayoutListener(this);
        // The listener is added to the content text's observer, and onDetachedFromWindow removes
        // it from that same observer.
        mContentTv.getViewTreeObserver().addOnGlobalLayoutListener(noLeakOnGlobalLayoutListener);
    }

    /**
     * Picks one of four speaking backgrounds from the navigation and night flags;
     * getBackgroundResource below picks the matching non-speaking set the same way.
     */
    private int getBackgroundResourceOffSpeaking() {
        if (mIsInNavi) {
            if (mIsNight) {
                return R.drawable.ddvoice_view_speaking_innavi_bg_day;
            } else {
                return R.drawable.ddvoice_view_speaking_innavi_bg_night;
            }
        } else {
            if (mIsNight) {
                return R.drawable.ddvoice_view_speaking_bg_day;
            } else {
                return R.drawable.ddvoice_view_speaking_bg_night;
            }
        }
    }

    private int getBackgroundResource() {
        if (mIsInNavi) {
            if (mIsNight) {
                return R.drawable.ddvoice_view_innavi_bg_day;
            } else {
                return R.drawable.ddvoice_view_innavi_bg_night;
            }
        } else {
            if (mIsNight) {
                return R.drawable.ddvoice_view_bg_day;
            } else {
                return R.drawable.ddvoice_view_bg_night;
            }
        }
    }

    private void startShowAnimation(int target) {
        // When the grow-in ends, the icon animation starts and the wave is configured and started,
        // so neither runs while the panel is still growing.
        AnimatorHelper.startValueAnim(mLayout.getHeight(), target, new SimpleAnimatorListener() {
            @Override
            public void onAnimationUpdate(int value) {
                mLauyoutLParams.height = value;
                mLayout.setLayoutParams(mLauyoutLParams);
            }

            @Override
            public void onAnimationEnd() {
                startIconAnimation();
                mWaveHeader.setWaves(rawWave);
                mWaveHeader.start();
            }

        });
    }

    private void startThinkingAnim() {
        // The arrow slides across the view's current width, read when thinking starts; if the view
        // has not been laid out yet, that width is 0.
        final int arrowMaxWidth = Utils.dp2px(354);
        final int width = getWidth();
        final LayoutParams paramsLeft = (LayoutParams) mThinkingArrowImg.getLayoutParams();
        stopThinkingAnim();
        int[] anmiVals = new int[2];
        // Range runs from one arrow width plus 30dp off the left edge to 30dp past the point where
        // the arrow would fill the right edge. At density 1 with a width of 1000, this is -384 to
        // 676.
        anmiVals[0] = -arrowMaxWidth - Utils.dp2px(30);
        anmiVals[1] = width - arrowMaxWidth + Utils.dp2px(30);
        arrowAnim = ValueAnimator.ofInt(anmiVals);
        arrowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Margins are only written while the arrow is visible, so a hidden thinking layout
                // gets no relayouts from the loop.
                if (paramsLeft != null && mThinkingArrowImg != null && mThinkingArrowImg.getVisibility() == VISIBLE) {
                    int i = (Integer) animation.getAnimatedValue();
                    // On the backward pass the arrow width is added to the value; with the numbers
                    // above, the margin runs from 1030 back to -30 instead of from 676 to -384.
                    if (!isArrowAnimDoingLeft) {
                        i += arrowMaxWidth;
                    }
                    paramsLeft.leftMargin = i;
                    mThinkingArrowImg.setLayoutParams(paramsLeft);
                }
            }
        });
        arrowAnim.setDuration(1200);
        arrowAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // REVERSE mode calls this at each end of the range, so the flag and the arrow
                // image flip with every change of direction.
                isArrowAnimDoingLeft = !isArrowAnimDoingLeft;
                if (isArrowAnimDoingLeft) {
                    mThinkingArrowImg.setImageResource(R.drawable.ddvoice_thinking_arrow);
                } else {
                    mThinkingArrowImg.setImageResource(R.drawable.ddvoice_thinking_arrow_reverse);
                }
            }
        });
        arrowAnim.setRepeatMode(ValueAnimator.REVERSE);
        arrowAnim.setRepeatCount(ValueAnimator.INFINITE);
        // Each new loop starts in the forward direction with the forward arrow image, whatever
        // state the previous loop ended in.
        isArrowAnimDoingLeft = true;
        mThinkingArrowImg.setImageResource(R.drawable.ddvoice_thinking_arrow);
        arrowAnim.start();
    }

    private void stopThinkingAnim() {
        // Clearing the field after cancelling lets startThinkingAnim and onDetachedFromWindow both
        // call this safely in any order.
        if (arrowAnim != null) {
            if (arrowAnim.isRunning()) {
                arrowAnim.cancel();
            }
            arrowAnim = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a still-running speaking animator is cancelled, which stops its listener from
        // setting layout params and starting the icon after detach.
        if (mSpeakingViewValueAnimator != null && mSpeakingViewValueAnimator.isRunning()) {
            mSpeakingViewValueAnimator.cancel();
            mSpeakingViewValueAnimator = null;
        }
        stopThinkingAnim();
        ViewTreeObserver vto = mContentTv.getViewTreeObserver();
        // The observer may be replaced or dead after detach, so removal only happens when it is
        // still alive and a listener was registered.
        if (vto != null && vto.isAlive() && noLeakOnGlobalLayoutListener != null) {
            vto.removeOnGlobalLayoutListener(noLeakOnGlobalLayoutListener);
        }
    }

    @Override
    public Handler getHandler() {
        return super.getHandler();
    }

    @Override
    public void onGlobalLayout() {
        // Keep only the tail of the text when it wraps past two lines
        if (mContentTv != null && mContentTv.getLineCount() > 2) {
            String replaceStr = (String) mContentTv.getText();
            // Runs on each layout pass of the content text. The check for "..." means the
            // tail-only replacement happens once per text, because the replaced text starts with
            // it and the next pass skips it.
            if (!replaceStr.contains("...")) {
                Layout l = mContentTv.getLayout();
                int lineLast = replaceStr.length() - l.getLineStart(1) - l.getLineStart(1) + 1;
                String str = replaceStr.substring(lineLast);
                mContentTv.setText("..." + str);
            }
        }
    }

    @Override
    public ViewGroup getVoiceViewParent() {
        // In landscape the decor view of the activity is returned as the parent; otherwise the
        // direct parent is returned, which is null when the view is not attached.
        if (mLandScape && activity != null) {
            return (ViewGroup) activity.getWindow().getDecorView();
        } else {
            return (ViewGroup) this.getParent();
        }
    }
}
