/*
 * Shows a road-deviation prompt: a bold title picked from a boolean, a cancel button that carries
 * a countdown, and a confirm button. Subclasses supply the layout, which the constructor inflates.
 * showRoadYawWindow clears pending ticks, stores the confidence and fills the texts.
 * startCountdown then runs a once-a-second tick on a main-looper handler that refreshes the cancel
 * text and, when the count runs out, dismisses as a timeout. Confirm, cancel and timeout all clear
 * the handler and report to the same listener with the stored confidence. Skin changes swap the
 * provider and re-resolve colors and backgrounds.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

import java.util.Locale;

public abstract class ABSNavRoadYawView extends SkinRelativeLayout {

    public static final String TAG = "NavRoadYawView ";
    public TextView titleText;
    public TextView sureText;
    public TextView cancelText;
    public float confidence;
    public static final int COUNTDOWN_SECONDS = 8;
    /**
     * Seconds left on the cancel button. startCountdown sets it, the tick runnable decrements it,
     * and updateButtonTexts shows whatever value it currently holds.
     */
    public int countdown = COUNTDOWN_SECONDS;

    public SkinProvider skinProvider = DaySkinProvider.getInstance();

    /**
     * 如果ABSRoadYawView需要修改背景的资源，子类修改
     *
     * @return
     */
    public abstract int getLayoutResID();

    public ABSNavRoadYawView(Context context) {
        this(context, null);
    }

    public ABSNavRoadYawView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ABSNavRoadYawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutResID is abstract and is called here during construction, before any subclass
        // field initializers have run, so an override must not depend on subclass fields. This
        // class's own handler and runnable fields are already set at this point.
        initView();
    }

    /**
     * 展示偏航
     *
     * @param mConfidence
     * @param mIsYaw
     */
    public void showRoadYawWindow(double mConfidence, boolean mIsYaw) {
        MR2Log.d(TAG, "handleRoadYawWindow mConfidence:" + mConfidence + ",isMainRoad:" + mIsYaw);
        if (handler == null) {
            return;
        }
        confidence = (float) mConfidence;
        // Drops any tick still queued from an earlier showing, so two countdown loops never run at
        // once. The countdown value itself is not reset here.
        handler.removeCallbacksAndMessages(null);
        setTitleText(mIsYaw);
        updateButtonTexts();
    }

    private void updateButtonTexts() {
        cancelText.setText(String.format(Locale.CHINA, getStringSafe(R.string.nav_roadyaw_cancel_text), countdown));
        sureText.setText(getStringSafe(R.string.nav_roadyaw_sure_text));
    }

    /**
     * 根据mIsMainRoad标志设置标题
     *
     * @param mIsMainRoad
     */
    private void setTitleText(boolean mIsMainRoad) {
        if (mIsMainRoad) {
            titleText.setText(R.string.nav_roadyaw_main);
        } else {
            titleText.setText(R.string.nav_roadyaw_side);
        }
    }

    /**
     * 开始进行倒计时
     *
     * @param time
     */
    public void startCountdown(long time) {
        // The cast applies to time before the division, so whole seconds are subtracted: 3000
        // gives 8 - 3 = 5, and 2500 gives 8 - 2 = 6.
        countdown = COUNTDOWN_SECONDS - (int) time / 1000;

        // Runs the first tick on the next main-loop pass, with no delay.
        handler.post(countdownRunnable);
    }

    /**
     * 每秒刷新一次取消按钮上的倒计时，倒计时结束后通知取消
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                // Trace from 8: runs 1 to 9 show 8 down to 0 and reschedule, and the decrement
                // leaves -1 after run 9. Run 10 then dismisses as a timeout, about nine seconds
                // after the first tick.
                if (countdown < 0) {
                    notifyDismiss(true);
                } else {
                    cancelText.setText(String.format(Locale.CHINA, getStringSafe(R.string.nav_roadyaw_cancel_text), countdown));
                    handler.postDelayed(countdownRunnable, 1000);
                }
            }
            // The decrement runs on every call, including the timeout call.
            countdown--;
        }
    };

    //-------------------------点击事件-------------------------
    public interface IRoadYawBtnClickListener {
        /**
         * isConfirmBtnClick为true，代表点击了确认按钮
         * isConfirmBtnClick为false，代表点击了取消按钮
         *
         * @param confidence
         * @param isConfirmBtnClick
         */
        void onRoadYawBtnClick(float confidence, boolean isConfirmBtnClick, boolean isCountdownOver);
    }

    public IRoadYawBtnClickListener clickListener;
    /**
     * Bound to the main looper, so every tick touches views on the UI thread.
     * removeCallbacksAndMessages(null) is what stops the countdown everywhere in this class.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    };

    /**
     * 设置偏航按钮的点击事件监听器
     *
     * @param listener
     */
    public void setRoadYawBtnClickListener(IRoadYawBtnClickListener listener) {
        clickListener = listener;
    }

    /**
     * 初始化View
     */
    public void initView() {
        inflate(getContext(), getLayoutResID(), this);

        //初始化控件
        titleText = (TextView) findViewById(R.id.nav_roadyaw_title_text);
        titleText.getPaint().setFakeBoldText(true);
        cancelText = (TextView) findViewById(R.id.nav_roadyaw_cancel_text);
        sureText = (TextView) findViewById(R.id.nav_roadyaw_sure_text);
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDismiss(false);
            }
        });

        sureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Reports a cancel (the confirm flag is false). isTimeout tells a countdown expiry from a
     * click on the cancel button.
     */
    public final void notifyDismiss(boolean isTimeout) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (clickListener != null) {
            clickListener.onRoadYawBtnClick(confidence, false, isTimeout);
        }
    }

    /**
     * SkinProvider变化之后，所有的UI都要更新
     */
    public void applySkinColors() {
        // Each color or drawable comes from a named key that the current provider maps to a
        // resource id, so day and night providers can map the same key to different resources.
        titleText.setTextColor(getColorSafe(skinProvider.getResId("dynamicJamTextColor")));
        sureText.setBackgroundDrawable(getDrawableSafe(skinProvider.getResId("dynamicSureTextIcon")));
        sureText.setTextColor(getColorSafe(skinProvider.getResId("dynamicSureTextColor")));

        cancelText.setBackgroundDrawable(getDrawableSafe(skinProvider.getResId("dynamicCancelTextIcon")));
        cancelText.setTextColor(getColorSafe(skinProvider.getResId("dynamicCancelTextColor")));

    }

    @Override
    public void applySkin(@NonNull SkinProvider provider) {
        super.applySkin(provider);
        // The provider is stored before recoloring because applySkinColors reads the field.
        skinProvider = provider;
        applySkinColors();
    }

    public void cancelCountdown() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Switches between the day and night singletons and recolors directly, without calling the
     * parent applySkin.
     */
    public void setDayAndNight(boolean isNightMode) {
        if (isNightMode) {
            skinProvider = NightSkinProvider.getInstance();
        } else {
            skinProvider = DaySkinProvider.getInstance();
        }
        applySkinColors();
    }

    /**
     * Stops the countdown first so a timeout cannot follow a confirmation, then reports
     * confirm=true and countdownOver=false.
     */
    public final void confirm() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (clickListener != null) {
            clickListener.onRoadYawBtnClick(confidence, true, false);
        }

    }

    private int getColorSafe(@ColorRes int resid) {
        // Falls back to white when resources are unavailable.
        return getResources() != null ? getResources().getColor(resid) : Color.WHITE;
    }

    private Drawable getDrawableSafe(@DrawableRes int resId) {
        return getResources() != null ? getResources().getDrawable(resId) : null;
    }

    @NonNull
    public final String getStringSafe(@StringRes int resid) {
        // Falls back to an empty string, so the formatted cancel text becomes empty too.
        return getResources() != null ? getResources().getString(resid) : "";
    }
}
