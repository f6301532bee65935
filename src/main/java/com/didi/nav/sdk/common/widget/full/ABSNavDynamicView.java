/*
 * Shows a navigation card that offers a switched route. The card closes by button, by voice
 * command, or by a countdown that ends in an automatic choice. A subclass supplies the layout, and
 * the constructor inflates it and binds the views. updateRouteInfo fills the ETA and headline
 * texts and records the window type. That type later picks the icon, the headline, and whether the
 * countdown runs on the confirm button or the cancel button. The countdown starts directly or,
 * after registerWakeScene, when the voice service calls back; wrapped button clicks and the
 * countdown end both run resetState, which stops the timer, leaves the wake scene and clears the
 * flags.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.IWakeSceneHost;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.navi.outer.navigation.DynamicRouteListener;

public abstract class ABSNavDynamicView extends SkinRelativeLayout {

    public static final String   LOG_TAG    = "NavDynamicView ";
    public static final String   MINUTE_UNIT = "分钟";
    public static final String   HOUR_UNIT   = "小时";
    public static final String   KILOMETER_UNIT = "公里";
    public static final String   METER_UNIT     = "米";
    public static final String   EMPTY_TEXT   = "";
    public static final String   VALUE_AUTO   = "auto";
    public static final String   VALUE_CONFIRM   = "confirm";
    public static final String   VALUE_CANCEL   = "cancel";
    public static final String   VALUE_CROSS   = "cross";
    public static final String   VALUE_OTHER   = "other";
    public static final String VOICE_CONFIRM = "voice_confirm";
    /**
     * Day skin by default. applyTheme or applySkin replaces it, and refreshStyle reads every color
     * and drawable through it.
     */
    public SkinProvider skinProvider = DaySkinProvider.getInstance();

    public static final String VOICE_CANCEL = "voice_cancel";

    /**
     * The running auto-close timer, or null when none runs. resetState cancels it and sets it to
     * null.
     */
    public CountDownTimer       countDownTimer = null;
    public TextView             sureText       = null;
    public TextView             cancelText     = null;
    public TextView             etaText        = null;
    public TextView             jamText        = null;
    public ImageView            dynamicIcon    = null;

    public FrameLayout closeFrame;
    public ImageView closeIcon;

    /**
     * Set after a voice command has clicked a button so that a repeated command is ignored.
     * resetState clears it.
     */
    public boolean actionTriggered;

    /**
     * The wake scene stored by registerWakeScene. resetState quits it and then nulls it, so the
     * scene is quit at most once per registration.
     */
    public WakeScene wakeScene;

    /**
     * Last window type from updateRouteInfo or applyTheme. Type 4 turns the countdown off in
     * isCountDownEnabled, and applySkin reuses this value to pick the icon.
     */
    public int windowType;

    /**
     * Milliseconds left as of the last tick, which the voice host reports. A value of -1 means no
     * tick has happened since the last reset.
     */
    public long remainTime = -1;
    /**
     * Full countdown length of 13 seconds, before any time already spent is deducted.
     */
    public static final long AUTO_CLOSE_TOTAL_MS = 13 * 1000;

    /**
     * getLayoutResID is called during construction, before subclass field initializers have run,
     * so a subclass must return its layout without relying on its own fields.
     */
    public ABSNavDynamicView(Context context) {
        super(context);
        initViews(getLayoutResID());
    }

    public abstract int getLayoutResID();

    /**
     * Every id looked up here must exist in the subclass layout, because jamText is used at once
     * and the other views are used later without null checks.
     */
    public void initViews(int layoutResID) {
        inflate(getContext(), layoutResID, this);
        sureText = (TextView) findViewById(R.id.map_nav_dynamic_sure_text);
        cancelText = (TextView) findViewById(R.id.map_nav_dynamic_cancel_text);
        etaText = (TextView) findViewById(R.id.map_nav_dynamic_eta_text);
        jamText = (TextView) findViewById(R.id.map_nav_dynamic_jam_text);
        dynamicIcon = (ImageView) findViewById(R.id.map_nav_dynamic_icon);
        closeFrame = (FrameLayout) findViewById(R.id.map_nav_dynamic_close_frame);
        closeIcon = (ImageView) findViewById(R.id.map_nav_dynamic_close_icon);
        // 设置字体加粗
        jamText.getPaint().setFakeBoldText(true);
    }

    /**
     * 获取倒计时总时间
     * @return 自动关闭窗口倒计时总时间
     */
    public long calculateCountDownMs(boolean isVr,
                                     boolean isFirstCountDown,
                                     long countDownRemainTime) {
        // Subtracts the time already spent from the 13-second total. For example, deducting 3000
        // gives a 10000 ms timer. The two mode flags do not change the result here.
        return AUTO_CLOSE_TOTAL_MS - countDownRemainTime;
    }

    /**
     * 注册语音唤醒
     */
    public void registerWakeScene(final int windowType,
                                  final AutoCloseListner listener,
                                  final boolean isVrMode,
                                  final boolean isFirstCountDown,
                                  final WakeScene wakeScene) {
        // Kept so that resetState can quit this scene later.
        this.wakeScene = wakeScene;
        // The voice service calls this host back. It starts the countdown with nothing deducted,
        // and it reads remainTime to learn how much time is left.
        final IWakeSceneHost host = new IWakeSceneHost() {

            @Override
            public void notifyStartCountDown() {
                startAutoCloseCountDown(windowType, listener, isVrMode, isFirstCountDown, 0);
            }

            @Override
            public long getHostRemainTime() {
                return remainTime;
            }
        };
        // Registers under the same page key that resetState uses when it quits the scene.
        VoiceManager.getInstance().registerWakeSceneHost("navi_page",
                wakeScene, host);
    }

    /**
     * Restores the plain button labels. startAutoCloseCountDown captures these labels as the base
     * for its "(n)" suffix, so running this first keeps an old suffix from being captured.
     */
    private void setBtnText(int windowType) {
        cancelText.setText(getContext().getResources().getString(R.string.nav_dynamic_cancel_text));
        sureText.setText(getContext().getResources().getString(R.string.nav_fastroad_sure_text));
    }

    /**
     * 是否可以在倒计时打开
     * @return 是否允许开启倒计时
     */
    public boolean isCountDownEnabled(boolean isVrMode) {
        // Reads the windowType field, not a parameter, so updateRouteInfo or applyTheme must have
        // set it first. Type 4 never counts down. In VR mode a remote toggle must equal 1. In
        // every other case the countdown runs.
        if (windowType == 4) {
            return false;
        } else {
            if (isVrMode) {
                return MapNavApollo.getCountDownToggle() == 1;
            }

            return true;
        }
    }

    public void updateRouteInfo(long time, String distance,int trafficCondition,
                                int timeType,int windowsType, DynamicRouteListener.TextParam textParam) {
        // Stored before anything else so that isCountDownEnabled and later skin refreshes see the
        // new type.
        this.windowType = windowsType;
        setBtnText(timeType);
        etaText.setText(buildEtaText(time, distance, trafficCondition, windowsType, textParam));
        // The inconsistent-scene flag takes precedence over the window type and gives the
        // found-route headline instead of the type's dynamic text.
        if (textParam.isInconsistentScence) {
            jamText.setText(getFoundRouteText(windowsType));
        } else {
            jamText.setText(getDynamicText(windowsType));
        }
    }

    /**
     * 自动关闭弹窗实现
     * @param windowType 弹窗类型
     * @param listener 外界关闭弹窗的实现
     * @param isVrMode true标识vr模式
     * @param isFirstCountDown 是否是首次轮询
     * @param countDownRemainTime 从倒计时总时间中扣除的时间，单位ms
     */
    public void startAutoCloseCountDown(final int windowType,
                                         final AutoCloseListner listener,
                                         final boolean isVrMode,
                                         final boolean isFirstCountDown,
                                         final long countDownRemainTime) {
        // Labels are captured once, so each tick rewrites the whole label rather than appending to
        // it.
        final String sureText_s = sureText.getText().toString();
        final String cancelText_s = cancelText.getText().toString();
        // Decided once per countdown. True puts the seconds on the confirm button and passes true
        // to onAutoClose; false uses the cancel button.
        final boolean countDownFlag = isCountDownEnabled(isVrMode);
        // Ticks once a second over calculateCountDownMs; with nothing deducted it runs for 13000
        // ms.
        countDownTimer = new CountDownTimer(calculateCountDownMs(isVrMode,
                isFirstCountDown, countDownRemainTime), 1000) {
             @Override
             public void onTick(long millisUntilFinished) {
                 // Stored so the voice host's getHostRemainTime can report it.
                 remainTime = millisUntilFinished;
                 // Whole seconds, floored: 12980 ms shows 12 and 1999 ms shows 1.
                 long time = millisUntilFinished / 1000;
                 // 一秒后显示0
                 if (time == 1) {
                     // A delayed post writes (0) one second after the tick that shows (1), so the
                     // label reaches zero around the time onFinish fires.
                     postDelayed(new Runnable() {
                         @Override
                         public void run() {
                             if (countDownFlag) {
                                 sureText.setText(sureText_s + "(" + 0 + ")");
                             } else {
                                 cancelText.setText(cancelText_s + "(" + 0 + ")");
                             }
                         }
                     }, 1000);
                 }
                 if (countDownFlag) {
                     sureText.setText(sureText_s + "(" + time + ")");
                 } else {
                     cancelText.setText(cancelText_s + "(" + time + ")");
                 }

            }

            @Override
            public void onFinish() {
                // State is cleared before the listener runs, so the listener sees no live timer or
                // wake scene.
                resetState();
                listener.onAutoClose(countDownFlag);
            }
        }.start();
    }

    /**
     * Builds the ETA line. It uses the window text for an inconsistent scene or for type 4.
     * Otherwise it gives the time saved, plus a distance clause when trafficCondition exceeds 200.
     * The result is logged before it is returned.
     */
    public final String buildEtaText(long time, String distance, int trafficCondition,
                                int windowType, DynamicRouteListener.TextParam textParam) {
        StringBuilder builder = new StringBuilder();
        if (textParam.isInconsistentScence) {
            appendInconsistentText(builder, textParam);
        } else {
            if (windowType == 4) {
                appendJamText(builder, textParam);
            } else {
                builder.append(getContext().getResources().getString(R.string.nav_dynamic_eta_faster_text));

                // time is treated as seconds, and minute is its floored minute count.
                long minute = time / 60;

                // Over an hour, hours and minutes are both floored. For example, 3700 gives 61
                // minutes, which reads as 1 hour 1 minute.
                if (minute > 60) {
                    long hour = time / 3600;
                    long min = (time % 3600) / 60;
                    appendHourMinute(builder, hour, min);
                } else if (minute == 60) {
                    // At exactly 60 whole minutes, a remainder of 20 s or more rounds up to 1 hour
                    // 1 minute (3625), and otherwise it shows 60 minutes (3610).
                    if (time % 60 >= 20) {
                        appendHourMinute(builder, 1L, 1L);//向上取整
                    } else {
                        appendMinutes(builder, 60);
                    }
                } else if (minute < 60 && time >= 20) {
                    // Under an hour, a remainder of 20 s or more adds one minute: 150 gives 3
                    // minutes and 130 gives 2.
                    if (time % 60 >= 20) {
                        appendMinutes(builder, minute + 1);
                    } else {
                        appendMinutes(builder, minute);//向下取整
                    }
                } else if (time < 20) {
                    // Below 20 s, including zero or negative time, the text shows 1 minute.
                    // Together with the branches above, every value of time lands in exactly one
                    // case.
                    appendMinutes(builder, 1);
                }

                // Distances of 200 or less add no clause, and values from 201 to 999 are shown in
                // meters.
                if (trafficCondition > 200) {
                    builder.append("，").append(getContext().getResources().getString(R.string.nav_dynamic_eda_faster_short));

                    if (trafficCondition < 1000) {
                        appendMeters(builder, trafficCondition);
                    } else {
                        //切换到千米单位
                        double kilometer = Math.round(trafficCondition / 100.0) / 10.0;
                        // Rounded to one decimal: 1234 becomes round(12.34) = 12, then 1.2; 1250
                        // becomes 13, then 1.3.
                        appendKilometers(builder, kilometer);
                    }

                    builder.append(getContext().getResources().getString(R.string.nav_dynamic_eda_faster_jam));
                }

            }
        }

        MR2Log.info(LOG_TAG, "dynamic time in view is " + builder.toString() + "  windowType=" + windowType);
        return builder.toString();
    }

    /**
     * Each append helper writes a space, the number, a space and the unit, so every piece is
     * separated from the text before it.
     */
    public final void appendMinutes(StringBuilder builder,long minute) {
        builder.append(" ");
        builder.append(minute);
        builder.append(" ");
        builder.append(MINUTE_UNIT);
    }

    public final void appendMeters(StringBuilder builder,int distanceInt) {
        builder.append(" ");
        builder.append(distanceInt);
        builder.append(" ");
        builder.append(METER_UNIT);
    }

    public final void appendKilometers(StringBuilder builder,double kilometer) {
        builder.append(" ");
        builder.append(kilometer);
        builder.append(" ");
        builder.append(KILOMETER_UNIT);
    }

    /**
     * Always appends the minutes, so 7200 s reads as 2 hours 0 minutes.
     */
    public final void appendHourMinute(StringBuilder builder,long hour,long minute) {
        builder.append(" ");
        builder.append(hour);
        builder.append(" ");
        builder.append(HOUR_UNIT);
        builder.append(" ");
        builder.append(minute);
        builder.append(" ");
        builder.append(MINUTE_UNIT);
    }

    /**
     * This helper and appendJamText both append textParam.windowText unchanged; they differ only
     * in which case of buildEtaText calls them.
     */
    public final void appendInconsistentText(StringBuilder builder,DynamicRouteListener.TextParam textParam) {
        builder.append(textParam.windowText);
    }

    public final void appendJamText(StringBuilder builder,DynamicRouteListener.TextParam textParam) {
        builder.append(textParam.windowText);
    }

    /**
     * Type 1 gets the faster-route text and type 4 the avoid-jam text. Type 2 and every other type
     * share the default text.
     */
    public final String getDynamicText(int windowType) {
        if (windowType == 2) {
            return getContext().getResources().getString(R.string.nav_dynamic_text);
        } else if (windowType == 1) {
            return getContext().getResources().getString(R.string.nav_dynamic_faster_text);
        } else if (windowType == 4) {
            return getContext().getResources().getString(R.string.nav_dynamic_try_avoid_jam_text);
        } else {
            return getContext().getResources().getString(R.string.nav_dynamic_text);
        }
    }

    /**
     * Used for inconsistent scenes. Type 1 gets its own fixed headline, and all other types share
     * one.
     */
    public final String getFoundRouteText(int windowType) {
        if (windowType == 2) {
            return "发现避堵路线";
        } else if (windowType == 1) {
            return "发现更快路线";
        } else {
            return "发现避堵路线";
        }
    }

    /**
     * Wraps the given listener so that resetState runs first. The listener may be null, in which
     * case only the reset happens. The other two setters follow the same pattern.
     */
    public void setCancelClickListener(final android.view.View.OnClickListener clickListener) {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetState();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void setCloseClickListener(final android.view.View.OnClickListener clickListener) {
        // Listens on the whole close frame, not only the icon inside it.
        closeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetState();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });


    }

    public void setSureClickListener(final android.view.View.OnClickListener clickListener) {
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetState();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * 重置状态
     */
    public void resetState() {
        // Runs from every wrapped click and from the countdown end. A second call does nothing
        // more to the scene or the timer, because both are nulled after they are released.
        if (wakeScene != null) {
            // 清除唤醒状态
            VoiceManager.getInstance().quitWakeScene("navi_page",
                    wakeScene);
            wakeScene = null;
        }
        remainTime = -1;
        actionTriggered = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 主题变化提醒
     * @param isNight 是否夜间模式
     * @param windowType 弹窗类型
     */
    public void applyTheme(boolean isNight, int windowType) {
        if (isNight) {
            skinProvider = NightSkinProvider.getInstance();
        } else {
            skinProvider = DaySkinProvider.getInstance();
        }
        // Stored so that a later applySkin can refresh with the same type.
        this.windowType = windowType;
        refreshStyle(windowType);
    }

    /**
     * 刷新
     */
    public void refreshStyle(int windowType) {
        // Looks up every color and drawable by key through the current skinProvider. Types 1 and 4
        // get the faster icon, and all others get the default icon.
        jamText.setTextColor(resolveColor(skinProvider.getResId("dynamicJamTextColor")));
        etaText.setTextColor(resolveColor(skinProvider.getResId("dynamicEtaTextColor")));
        if (windowType == 2) {
            dynamicIcon.setImageDrawable(resolveDrawable(skinProvider.getResId("dynamicImageIcon")));
        } else if (windowType == 1) {
            dynamicIcon.setImageDrawable(resolveDrawable(skinProvider.getResId("dynamicFasterImageIcon")));
        } else if (windowType == 4) {
            dynamicIcon.setImageDrawable(resolveDrawable(skinProvider.getResId("dynamicFasterImageIcon")));
        } else {
            dynamicIcon.setImageDrawable(resolveDrawable(skinProvider.getResId("dynamicImageIcon")));
        }
        sureText.setBackgroundDrawable(resolveDrawable(skinProvider.getResId("dynamicSureTextIcon")));
        sureText.setTextColor(resolveColor(skinProvider.getResId("dynamicSureTextColor")));
        cancelText.setBackgroundDrawable(resolveDrawable(skinProvider.getResId("dynamicCancelTextIcon")));
        cancelText.setTextColor(resolveColor(skinProvider.getResId("dynamicCancelTextColor")));
        closeIcon.setImageDrawable(resolveDrawable(skinProvider.getResId("dynamicCloseImageIcon")));
    }

    public int resolveColor(int resId) {
        return getResources().getColor(resId);
    }

    public Drawable resolveDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public void voiceCancelClick() {
        if (actionTriggered) {
            return;
        }
        // The tag marks this click as a voice cancel so that the listener can tell it apart from a
        // tap.
        cancelText.setTag(R.id.dynamic_view_close_tag, VOICE_CANCEL);
        cancelText.callOnClick();
        // Set after the click, because the wrapped listener calls resetState, which clears this
        // flag; setting it earlier would be undone.
        actionTriggered = true;
    }

    public void voiceConfirmClick() {
        if (actionTriggered) {
            return;
        }
        sureText.setTag(R.id.dynamic_view_close_tag, VOICE_CONFIRM);
        sureText.callOnClick();
        actionTriggered = true;

    }

    @Override
    public void applySkin(@NonNull SkinProvider skin) {
        super.applySkin(skin);
        // Kept so that later refreshes, and applyTheme's absence, still use this skin, with icons
        // chosen by the stored windowType.
        skinProvider = skin;
        refreshStyle(windowType);
    }

    /**
     * Called from the countdown's onFinish with the countdownFlag value, which says whether the
     * countdown was on the confirm button.
     */
    public interface AutoCloseListner {
        /**
         * 关闭弹窗后的回调
         * @param isSure 是否是确定按钮
         */
        void onAutoClose(boolean isSure);
    }
}
