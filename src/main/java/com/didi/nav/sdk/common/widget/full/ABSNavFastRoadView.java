/*
 * Shows a faster-route offer with the time saved and the toll. It switches route automatically
 * when a 13-second countdown ends, unless the user or a voice command acts first.
 * updateFastRoadInfo is the entry point: it clears any earlier countdown and wake scene, applies
 * the day or night skin and fills the texts. It then either starts the timer or, when the voice
 * service is already in the rapid-charge wake scene, registers a host that lets the voice service
 * start it. cancelCountDown is the one reset of timer, remainTime, actionTriggered and wake scene;
 * button listeners are set directly without it.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.IWakeSceneHost;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.DidiNaviOmegaReport;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

/**
 * 快车道倒计时组件
 */

public abstract class ABSNavFastRoadView extends SkinRelativeLayout {

    public static final String MINUTE_UNIT = "分钟";
    public static final String HOUR_UNIT = "小时";
    public TextView titleText;
    public TextView descText;
    public TextView highWayCostText;
    public TextView cancelButton;
    public TextView confirmButton;
    public CountDownTimer countDownTimer;
    /**
     * Stays at -1 until the first tick and after each cancelCountDown. The voice host reads it.
     */
    public long remainTime = -1;
    public WakeScene wakeScene;
    /**
     * Blocks a second voice command. Only cancelCountDown clears it.
     */
    public boolean actionTriggered;

    public ABSNavFastRoadView(Context context) {
        this(context, null);
    }

    public ABSNavFastRoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. initViews calls the abstract getLayoutResID during
     * construction, before subclass fields are initialized.
     */
    public ABSNavFastRoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public abstract int getLayoutResID();

    public void initViews() {
        inflate(getContext(), getLayoutResID(), this);
        titleText = (TextView) findViewById(R.id.navFastRoadTitle);
        descText = (TextView) findViewById(R.id.navFastRoadDesc);
        highWayCostText = (TextView) findViewById(R.id.navFastRoadHighWayCost);
        cancelButton = (TextView) findViewById(R.id.navFastRoadCancelText);
        confirmButton = (TextView) findViewById(R.id.navFastRoadConfirmText);
        // 设置字体加粗
        titleText.getPaint().setFakeBoldText(true);
    }

    /**
     * Consumes every touch, so taps on the card's empty areas do not reach views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //屏蔽点透
        return true;
    }

    @Override
    public void applySkin(@NonNull SkinProvider skin) {
        super.applySkin(skin);
        titleText.setTextColor(getResources().getColor(skin.getResId(
                "NAV_FAST_ROAD_TITLE_COLOR")));
        descText.setTextColor(getResources().getColor(skin.getResId("NAV_FAST_ROAD_DESC_COLOR")));
        highWayCostText.setTextColor(getResources().getColor(skin.getResId("NAV_FAST_ROAD_HIGH_WAY_COST")));
        // Button text colors come from color state lists, so they can follow view states such as
        // pressed.
        cancelButton.setTextColor(getResources().getColorStateList(skin.getResId("NAV_FAST_ROAD_CANCEL_TEXT_COLOR")));
        cancelButton.setBackgroundResource(skin.getResId("NAV_FAST_ROAD_CANCEL_TEXT_BG"));
        confirmButton.setTextColor(getResources().getColorStateList(skin.getResId("NAV_FAST_ROAD_CONFIRM_TEXT_COLOR")));
        confirmButton.setBackgroundResource(skin.getResId("NAV_FAST_ROAD_CONFIRM_TEXT_BG"));
    }

    public void setCancelClickListener(OnClickListener onclickListener) {
        // Set directly, so a tap neither stops the countdown nor leaves the wake scene unless the
        // listener does so itself.
        cancelButton.setOnClickListener(onclickListener);
    }

    public void setConfirmClickListener(OnClickListener onclickListener) {
        confirmButton.setOnClickListener(onclickListener);
    }

    /**
     * 更新倒计时组件的数据
     * @param remainTime --可节省的时间，单位秒
     * @param totalToll --过路费，单位元
     * @param unit --导航类型
     * @param totalCountdown --从倒计时总时长中扣除的时间，毫秒单位
     */
    public void updateFastRoadInfo(final boolean isNight, long remainTime,
                                   String totalToll, String unit,String reportId, long totalCountdown) {
        // Stops any earlier countdown first, so only one timer writes to the confirm button.
        cancelCountDown();
        if (isNight) {
            this.applySkin(NightSkinProvider.getInstance());
        } else {
            this.applySkin(DaySkinProvider.getInstance());
        }
        StringBuilder sb = new StringBuilder();
        // Here remainTime is the parameter, seconds saved, which shadows the field. Rounding
        // matches the dynamic card: 150 gives 3 minutes and 3625 gives 1 hour 1 minute.
        long minuteTime = remainTime / 60;

        if (minuteTime > 60) {
            long hour = remainTime / 3600;
            long min = (remainTime % 3600) / 60;
            appendHourMinute(sb, hour, min);
        } else if (minuteTime == 60) {
            if (remainTime % 60 >= 20) {
                appendHourMinute(sb, 1, 1);
            } else {
                appendMinutes(sb, 60);
            }
        } else if (minuteTime < 60 && remainTime >= 20) {
            if (remainTime % 60 >= 20) {
                appendMinutes(sb, minuteTime + 1);
            } else {
                appendMinutes(sb, minuteTime);
            }
        } else if (remainTime < 20) {
            appendMinutes(sb, 1);
        }

        titleText.setText("为您找到更快路线，可节省" + sb.toString());

        // A toll that is null or not a number is logged and left at 0, which empties the cost
        // text.
        float totalTollValue = 0;
        try {
            totalTollValue = Float.valueOf(totalToll);
        } catch (Exception e) {
            MR2Log.error("navfastroad", "updateFastRoadInfo-e:isNight:" + isNight + ",time:" + remainTime + ",tollMoney:" + totalToll + ",navi_type:" + unit);
        }

        if (totalTollValue > 0) {
            // Shows the original string rather than the parsed value, so the toll appears exactly
            // as passed in.
            highWayCostText.setText("¥ " + totalToll);
        } else {
            highWayCostText.setText("");
        }
        // 判断是否在换道为唤醒状态，换道倒计时由语音驱动
        if (VoiceManager.getInstance().isInWakeScene("navi_page", WakeScene.RAPID_CHARGE)) {
            // In this case the timer is not started here. The host starts it with nothing deducted
            // and reports the field remainTime, qualified because the parameter shadows it.
            final IWakeSceneHost host = new IWakeSceneHost() {

                @Override
                public void notifyStartCountDown() {
                    startCountDown(0);
                }

                @Override
                public long getHostRemainTime() {
                    return ABSNavFastRoadView.this.remainTime;
                }
            };
            // Stored so that cancelCountDown can quit the scene later.
            wakeScene = WakeScene.RAPID_CHARGE;
            VoiceManager.getInstance().registerWakeSceneHost("navi_page",
                    wakeScene, host);
        } else {
            // Starts now, deducting the time already spent from the 13-second total.
            startCountDown(totalCountdown);
        }
        // The show event is reported on every update, whichever path starts the countdown.
        DidiNaviOmegaReport.reportFastRoadShow(NavigationGlobalInfo.getInstance().getOmegaParam(), unit, reportId);
    }

    /**
     * 取消换道倒计时
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        remainTime = -1;
        actionTriggered = false;
        if (wakeScene != null) {
            // 清除唤醒状态
            VoiceManager.getInstance().quitWakeScene("navi_page",
                    wakeScene);
            wakeScene = null;
        }
    }

    public final void startCountDown(long totalCountdown) {
        // Runs 13000 ms minus the time already spent; for example, 5000 spent leaves 8000.
        countDownTimer = new CountDownTimer(
                13 * 1000 - totalCountdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainTime = millisUntilFinished;
                // Floored seconds: 7950 ms shows (7s).
                long second = millisUntilFinished / 1000;
                confirmButton.setText("换路" + "(" + second + "s)");
            }

            @Override
            public void onFinish() {
                // Resets first. It then sets the confirm button's plain tag to true, separate from
                // the keyed voice tag, so its listener can recognize an automatic switch. Finally
                // it clicks the button and hides the card.
                cancelCountDown();
                confirmButton.setTag(true);
                confirmButton.callOnClick();
                setVisibility(View.GONE);
            }
        }.start();
    }

    public void voiceCancelClick() {
        if (actionTriggered) {
            return;
        }
        // Marks the click as a voice cancel under its own tag key so the listener can tell it
        // apart from a tap.
        cancelButton.setTag(R.id.fast_road_view_close_tag, "voice_cancel");
        cancelButton.callOnClick();
        // Set after the click. Because the listeners here do not reset it, a voice command takes
        // effect once until the next updateFastRoadInfo or countdown end, unless the listener
        // calls cancelCountDown.
        actionTriggered = true;
    }

    public void voiceConfirmClick() {
        if (actionTriggered) {
            return;
        }
        confirmButton.setTag(R.id.fast_road_view_close_tag, "voice_confirm");
        confirmButton.callOnClick();
        actionTriggered = true;
    }

    /**
     * Uses the same formatting as the dynamic card: a space, the number, a space and the unit.
     */
    private void appendMinutes(StringBuilder sb, long minute) {
        sb.append(" ");
        sb.append(minute);
        sb.append(" ");
        sb.append(MINUTE_UNIT);
    }

    private void appendHourMinute(StringBuilder sb, long hour, long minute) {
        sb.append(" ");
        sb.append(hour);
        sb.append(" ");
        sb.append(HOUR_UNIT);
        sb.append(" ");
        sb.append(minute);
        sb.append(" ");
        sb.append(MINUTE_UNIT);
    }

}
