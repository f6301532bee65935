/*
 * Shows a message panel that slides vertically between a folded-down position at foldDownY and a
 * folded-up position where only the fold trigger strip stays visible. Touches on the trigger drag
 * the panel and, on release, pick a fold direction; callers in code use toggleFold, foldDown,
 * foldUp or foldUpThenDown. Every animated move goes through animateWithInterpolator, which keeps
 * a single running animator, and each completed fold records msgState and notifies the state
 * listener. A Handler on the constructing thread's looper can post a delayed fold-up after a
 * fold-down; hide, a finished fold-up and detaching from the window remove it.
 */
package com.didi.peizhen.base.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.didi.hummer.render.component.view.HMBase;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.peizhen.base.R;
import com.didi.peizhen.base.log.DJLog;
import com.didi.peizhen.base.omega.OmegaHelper;

import java.util.HashMap;
import java.util.Map;

public class TopMsgView extends HummerLayout {
    public static final String TAG = "TopMsgView";
    // Flags for toggleFold: no flag folds down and schedules the automatic fold up
    public static final int FOLD_FLAG_NONE = 0;
    // Fold down without scheduling the automatic fold up
    public static final int FOLD_FLAG_NO_AUTO_FOLD_UP = 1;
    // Do not fold at all
    public static final int FOLD_FLAG_SKIP = 2;
    public OnStateChangeListener stateChangeListener;
    public boolean expanded;

    /**
     * Milliseconds the panel stays folded down before the scheduled fold-up runs.
     */
    public final int foldUpDelay = 15000;
    /**
     * Set to MODE_CLICK on each touch down and to MODE_DRAG once the finger has moved far enough
     * down; read on touch up to choose between click and drag handling.
     */
    public int touchMode = 0;
    /**
     * Both are pixel values from the TopMsg attributes; the defaults 20 and 112 apply only when
     * attrs exist but the attribute is unset, and without attrs both stay 0.
     */
    public float marginToolBar;
    public float foldDownY;

    public LinearLayout foldTrigger;
    public HummerLayout msgContainer;
    /**
     * Starts at STATE_CLOSED (-1) and changes only through dispatchMsgState, that is, at the end
     * of a fold animation.
     */
    public int msgState = -1;
    public boolean visible = false;

    public TopMsgTouchListener touchListener;
    public Handler handler = new Handler();
    /**
     * The one animator allowed to move the view; animateWithInterpolator replaces it on every
     * call.
     */
    private ValueAnimator runningAnim;

    public TopMsgView(Context context) {
        this(context, null);
    }

    public TopMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created before init, which attaches it to the fold trigger.
        touchListener = new TopMsgTouchListener();

        if (attrs != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.TopMsg);
            marginToolBar = attr.getDimension(R.styleable.TopMsg_marginToolBar, 20);
            foldDownY = attr.getDimension(R.styleable.TopMsg_foldDownY, 112);
            attr.recycle();
        }

        init(context);
    }

    public interface TouchMode {
        int MODE_CLICK = 0;
        int MODE_DRAG = 1;
    }

    public interface MsgState {
        int STATE_CLOSED = -1;
        int STATE_FOLDED_UP = 0;
        int STATE_FOLDED_DOWN = 1;
    }

    /**
     * Works from raw screen coordinates so the offsets stay stable while the view itself moves
     * under the finger.
     */
    public class TopMsgTouchListener implements OnTouchListener {
        public float downRawY;
        public float lastRawY;
        public float rawY;
        public float deltaY;
        public float minY;
        /**
         * This flag is what isExpanded reports: false after a release that folds down, true after
         * one that folds up.
         */
        public boolean expanded;

        private TopMsgTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The upper bound is recomputed for each gesture because it depends on the
                    // current view and trigger heights.
                    minY = getMinY();
                    onTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    onTouchUp(event);
                    break;
                default:
            }
            // Consuming every event keeps the MOVE and UP events of the gesture coming to this
            // listener.
            return true;
        }

        public final void onTouchDown(MotionEvent event) {
            downRawY = event.getRawY();
            lastRawY = downRawY;
            touchMode = TouchMode.MODE_CLICK;
        }

        public final void onTouchMove(MotionEvent event) {
            rawY = event.getRawY();
            deltaY = rawY - lastRawY;

            // Moves by the change since the previous event, clamped between minY and foldDownY;
            // with minY -174 and foldDownY 112, a y of 130 becomes 112.
            float y = getY() + deltaY;
            y = y < minY ? minY : y;
            y = y > foldDownY ? foldDownY : y;
            setY(y);

            lastRawY = rawY;
            // Only downward travel of more than 10 px from the touch-down point marks a drag;
            // upward travel leaves the gesture in click mode.
            if (rawY - downRawY > 10) {
                touchMode = TouchMode.MODE_DRAG;
            }
        }

        public final void onTouchUp(MotionEvent event) {
            rawY = event.getRawY();
            // Net travel over the whole gesture, not the last step, decides the outcome of a drag.
            deltaY = rawY - downRawY;

            // A click toggles: from STATE_FOLDED_UP it folds down, from any other state, including
            // CLOSED, it folds up.
            if (touchMode == TouchMode.MODE_CLICK) {
                if (msgState == MsgState.STATE_FOLDED_UP) {
                    foldDown(false);
                    reportFoldUp();
                    expanded = false;
                } else {
                    foldUp();
                    reportTriggerClick();
                    expanded = true;
                }
            } else {
                // After a drag, downward net travel folds down and upward folds up; zero net
                // travel leaves the panel where it was dragged.
                if (deltaY > 0) {
                    foldDown(false);
                    reportFoldUp();
                    expanded = false;
                } else if (deltaY < 0) {
                    foldUp();
                    reportTriggerClick();
                    expanded = true;
                }
            }
        }
    }

    /**
     * Sends the topmessage click event with operation_type 0, on each touch release that folds the
     * panel up.
     */
    public final void reportTriggerClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", 0);
        OmegaHelper.trackEventWithAttrs("daijia_map_topmessage_ck", params);
    }

    /**
     * Sends the same click event with operation_type 1 plus a separate display event, on each
     * touch release that folds the panel down.
     */
    public final void reportFoldUp() {
        Map<String, Object> attr = new HashMap<>();
        attr.put("operation_type", 1);
        OmegaHelper.trackEventWithAttrs("daijia_map_topmessage_ck", attr);

        Map<String, Object> params = new HashMap<>();
        params.put("sw_type", 1);
        OmegaHelper.trackEventWithAttrs("daijia_map_topmessage_sw", params);
    }

    public final void init(Context context) {
        // Inflates with this view as parent, so the layout must provide ll_msg_container and
        // ll_fold_trigger; only the trigger receives touches.
        View root = View.inflate(context, R.layout.layout_top_msg, this);
        msgContainer = root.findViewById(R.id.ll_msg_container);
        foldTrigger = root.findViewById(R.id.ll_fold_trigger);
        foldTrigger.setOnTouchListener(touchListener);
    }

    public void addMsgView(HMBase view) {
        msgContainer.addView(view);
    }

    /**
     * Animates to foldDownY and sets STATE_FOLDED_DOWN when the animation completes. The timer is
     * handled at once, not at the end: true restarts the fold-up countdown, false removes a
     * pending one.
     */
    public final void foldDown(boolean scheduleFoldUp) {
        DJLog.data(TAG, "foldDown.");
        animateTo(foldDownY, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchMsgState(MsgState.STATE_FOLDED_DOWN);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        if (scheduleFoldUp) {
            scheduleFoldUp();
        } else {
            handler.removeCallbacks(foldUpTask);
        }
    }

    /**
     * Kept as one instance so removeCallbacks can find and drop exactly the posted task.
     */
    public final Runnable foldUpTask = new Runnable() {
        @Override
        public void run() {
            foldUp();
        }
    };

    // Y at which only the fold trigger stays visible below the tool bar
    private float getMinY() {
        // With foldDownY 112, view height 300, marginToolBar 20 and trigger height 40 this gives
        // 112 - 300 - 20 + 40 - 6 = -174, leaving most of the view above the top edge; before
        // layout both heights are 0.
        return foldDownY - getHeight() - marginToolBar + foldTrigger.getHeight() - 6;
    }

    public final void scheduleFoldUp() {
        DJLog.data(TAG, "Set fold up task after " + foldUpDelay);
        // Removing first keeps at most one fold-up pending, so repeated calls restart the delay
        // instead of stacking.
        handler.removeCallbacks(foldUpTask);
        handler.postDelayed(foldUpTask, foldUpDelay);
    }

    /**
     * Animates to getMinY and sets STATE_FOLDED_UP at the end, also dropping any pending automatic
     * fold-up since the panel is already up.
     */
    public final void foldUp() {
        DJLog.data(TAG, "foldUp.");
        animateTo(getMinY(), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchMsgState(MsgState.STATE_FOLDED_UP);
                handler.removeCallbacks(foldUpTask);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending fold-up so it cannot move the view after it leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Chains two animations: fold up, run the callback, then fold down with the given scheduling
     * flag. If another animateTo starts in between, its listener removal cuts the chain and the
     * fold-down never runs.
     */
    public final void foldUpThenDown(final boolean scheduleFoldDown, final FoldUpListener foldUpCallback) {
        DJLog.data(TAG, "foldUpThenDown.");
        animateTo(getMinY(), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchMsgState(MsgState.STATE_FOLDED_UP);
                if (foldUpCallback != null) {
                    foldUpCallback.onFoldUp();
                }
                foldDown(scheduleFoldDown);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Reads the touch listener's flag, not the expanded field of this view.
     */
    public boolean isExpanded() {
        return touchListener.expanded;
    }

    public void setOnStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void clearStateChangeListener() {
        stateChangeListener = null;
    }

    public void hide() {
        // Hiding also cancels the automatic fold-up but leaves the view's position unchanged.
        visible = false;
        setVisibility(GONE);
        handler.removeCallbacks(foldUpTask);
    }

    public void show() {
        visible = true;
        // Each show starts with the listener's expanded flag cleared.
        touchListener.expanded = false;
        setVisibility(VISIBLE);
    }

    public void resetExpanded() {
        touchListener.expanded = false;
    }

    public final void dispatchMsgState(int msgState) {
        // The state is stored even when no listener is set, so later clicks toggle from it.
        this.msgState = msgState;
        if (stateChangeListener != null) {
            switch (msgState) {
                case MsgState.STATE_CLOSED:
                    stateChangeListener.onMsgClosed();
                    break;
                case MsgState.STATE_FOLDED_UP:
                    stateChangeListener.onFoldUpState();
                    break;
                case MsgState.STATE_FOLDED_DOWN:
                    stateChangeListener.onFoldDown();
                    break;
                default:
                    break;
            }
        }
    }

    public final void animateTo(float to, Animator.AnimatorListener callback) {
        animateWithInterpolator(to, callback, null);
    }

    public final void animateWithInterpolator(float to,
                                              final Animator.AnimatorListener callback, Interpolator smoothStep) {
        // Listeners are removed before cancel because cancelling ends the animator, which would
        // otherwise fire the old onAnimationEnd and dispatch a state for a position never reached.
        if (runningAnim != null) {
            runningAnim.removeAllListeners();
            runningAnim.cancel();
        }
        // Starts from the current y, so an interrupted move continues from where it stopped; the
        // duration is a fixed 800 ms whatever the distance.
        ValueAnimator vAnim = ValueAnimator.ofFloat(getY(), to);
        runningAnim = vAnim;
        vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                setY(value);
            }
        });

        if (callback != null) {
            vAnim.addListener(callback);
        }

        if (smoothStep != null) {
            vAnim.setInterpolator(smoothStep);
        }

        vAnim.setDuration(800).start();
    }

    public void clearMsgs() {
        msgContainer.removeAllViews();
    }

    /**
     * touchMode here is a bit set of FOLD_FLAG values, not a TouchMode: 0 folds down with auto
     * fold-up, 1 folds down without it, 2 or 3 does nothing. With enableFold true the panel first
     * folds up, then down.
     */
    public void toggleFold(int touchMode, boolean enableFold, FoldUpListener foldUpCallback) {
        if ((touchMode & FOLD_FLAG_SKIP) == 0) {
            boolean scheduleNext = (touchMode & FOLD_FLAG_NO_AUTO_FOLD_UP) == 0;
            if (enableFold) {
                foldUpThenDown(scheduleNext, foldUpCallback);
            } else {
                foldDown(scheduleNext);
            }
        }
    }

    /**
     * A class with empty methods so callers override only the callbacks they need.
     */
    public static class OnStateChangeListener {
        public void onMsgClosed() {
        }

        public void onFoldUpState() {
        }

        public void onFoldDown() {
        }
    }

    public interface FoldUpListener {
        void onFoldUp();
    }

}
