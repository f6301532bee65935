/*
 * Shows a live speed reading in a round badge, with an optional average-speed panel and an
 * over-speed overlay, all recoloured through a skin provider. updateSpeed is the main entry point:
 * it writes the speed text, fills or hides the average panel, and then passes the speed icon kind
 * to changeGpsKind. changeGpsKind moves the badge between the blue and red styles and their
 * pulsing scale animations. The fields gpsKind, displayMode, scaleAnimation and skinProvider carry
 * that state between calls, so applySkin can restore the right style. The average panel and the
 * over-speed overlay are kept from showing together: setting an average hides the overlay, and the
 * overlay only opens while the average panel is hidden.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.NavOverSpeedArrow;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinFrameLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.navi.core.model.NavSpeedInfo;

/**
 * Sizes and styles come from the layout inflated in initViews, and the badge starts in the blue
 * style.
 */
public class NavSpeedView extends SkinFrameLayout {

    public static final String TAG = "NavSpeedView";

    public static final int DISPLAY_MODE_NORMAL = 1;
    public static final int DISPLAY_MODE_OVER_SPEED = 2;

    /**
     * 轻微超速
     */
    public static final int GPS_KIND_LIGHT = 2;
    /**
     * 中度超速
     */
    public static final int GPS_KIND_MIDDLE = 4;
    /**
     * 重度超速
     */
    public static final int GPS_KIND_HEAVY = 5;
    public static final int GPS_KIND_DEFAULT = 1;

    /**
     * 平均速度标签（蓝）
     */
    public static final int AVERAGE_KIND_BLUE = 1;
    /**
     * 平均速度标签（红）
     */
    public static final int AVERAGE_KIND_RED = 3;

    public TextView speedText;
    public TextView subSpeedText;
    public View gpsSpeedLayout;

    /**
     * 蓝色时，直径
     */
    public int blueWidth;
    /**
     * 红色时，直径
     */
    public int redWidth;

    public ImageView speedBgView;
    public View speedTextLayout;
    public View averageSpeedLayout;
    public ImageView averageSpeedBg;
    public TextView averageSpeedText;
    public TextView averageEdaText;
    public View overSpeedLayout;
    public NavOverSpeedArrow overSpeedArrow;
    public ScaleAnimation scaleAnimation;
    /**
     * 平均速度是否显示，默认显示
     *
     * true:显示平均速度
     * false：不显示平均速度
     */
    public boolean useAverageSpeed = true;
    /**
     * 初始默认是蓝色
     */
    public int displayMode = DISPLAY_MODE_NORMAL;
    /**
     * Last kind handled by changeGpsKind; it is 0 until the first update or reset, so the first
     * real kind always counts as a change.
     */
    public int gpsKind;

    public boolean allowOverspeedAnim = true;
    public SkinProvider skinProvider = DaySkinProvider.getInstance();

    public NavSpeedView(Context context) {
        this(context, null);
    }

    public NavSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every touch is consumed, so taps on the badge never reach views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Both diameters are read before inflating the layout so that getNavSpeedBgParams can fall
     * back to blueWidth. The average panel and the overlay start hidden until speed data arrives.
     */
    private void initViews() {
        blueWidth = getResources().getDimensionPixelSize(R.dimen.nav_speed_bg_blue_width);
        redWidth = getResources().getDimensionPixelSize(R.dimen.nav_speed_bg_red_width);
        View.inflate(getContext(), R.layout.nav_speed_view, this);
        gpsSpeedLayout = this.findViewById(R.id.navGpsSpeedLayout);
        subSpeedText = (TextView) this.findViewById(R.id.navSpeedSubText);
        speedText = (TextView) this.findViewById(R.id.navSpeedText);
        speedBgView = (ImageView) this.findViewById(R.id.navSpeedBgView);
        speedTextLayout = this.findViewById(R.id.navSpeedTextLayout);
        averageSpeedLayout = this.findViewById(R.id.nav_average_speed_layout);
        averageSpeedBg = (ImageView) this.findViewById(R.id.nav_average_speed_bg);
        averageSpeedText = (TextView) this.findViewById(R.id.nav_average_speed_text);
        averageEdaText = (TextView) this.findViewById(R.id.nav_average_eda_text);

        overSpeedLayout = this.findViewById(R.id.nav_over_speed_layout);
        overSpeedArrow = (NavOverSpeedArrow) this.findViewById(R.id.nav_over_speed_layout_arrow);
        TextView tv = (TextView) this.findViewById(R.id.nav_over_speed_layout_text);
        tv.getPaint().setFakeBoldText(true);

        averageSpeedLayout.setVisibility(GONE);
        overSpeedLayout.setVisibility(GONE);

    }

    /**
     * 设置是否显示平均速度。
     * 默认显示
     *
     * @param show false:隐藏，true:显示
     */
    public void setUseAverageSpeed(boolean show) {
        // Turning the panel on does not show it here; it appears on the next updateSpeed whose
        // average kind is blue or red.
        useAverageSpeed = show;
        if (!useAverageSpeed) {
            averageSpeedLayout.setVisibility(GONE);
        }

    }

    /**
     * 是否需要允许超速动画
     *
     * @param isAllowOverSpeedAnim true为允许/false为不允许
     */
    public void setIsAllowNaviOverspeedAnim(boolean isAllowOverSpeedAnim) {
        this.allowOverspeedAnim = isAllowOverSpeedAnim;
    }


    /**
     * 是否允许超速动画（本地开关与Apollo开关同时打开）
     */
    public final boolean isAllowOverspeedAnim() {
        // Overlay animation needs both the local flag and the MapNavApollo switch; if either is
        // off, startOverSpeedAnim hides the overlay instead.
        boolean isApolloOn = MapNavApollo.isOverspeedAnimEnabled();

        MR2Log.info(TAG, "isAllowNaviOverspeedAnim apollo=" + isApolloOn + "isAllow" + allowOverspeedAnim);
        return allowOverspeedAnim && isApolloOn;
    }

    private boolean isStandardDensity() {
        return this.getContext().getResources().getDisplayMetrics().density == 2.625f;
    }

    /**
     * Pulse for light over-speed: the badge grows from 1.0 to 1.1379 times its size around its
     * centre, then shrinks back, every 400 ms, until cancelled.
     */
    private ScaleAnimation getBlueScaleAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,
                1.1379f, 1.0f, 1.1379f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(400);

        return scaleAnimation;
    }

    /**
     * Reuses the existing params so the layout's other settings survive. A new centred square of
     * blueWidth is only built when the view has none. The cast requires the badge to sit in a
     * FrameLayout.
     */
    private ViewGroup.LayoutParams getNavSpeedBgParams() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) speedBgView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(blueWidth, blueWidth);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        }
        return params;
    }

    /**
     * Red pulse shrinks the badge to 0.90 of its size and back, every 400 ms, with no end, until
     * stopScaleAnim cancels it.
     */
    private ScaleAnimation getRedScaleAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.90f, 1.0f, 0.90f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(400);

        return scaleAnimation;
    }

    /**
     * 格式化数值
     * <ul>
     *     <li>1、不足 0.1 的统一为 0.1</li>
     *     <li>2、小数截断保留1位</li>
     *     <li>3、小数位是 0 时舍去</li>
     * </ul>
     *
     * @param speed 数值
     * @return 格式化后的数值
     */
    private String formatSpeed(float speed) {
        // Truncates to tenths rather than rounding. Worked examples: 12.37 becomes 123, giving
        // "12.3"; 5.0 becomes 50, giving "5"; 0.05, zero or any negative value becomes 0 or less,
        // giving "0.1".
        int speedInt = (int) (speed * 10.0f);
        String speedString;
        if (speedInt <= 0) {
            speedString = "0.1";
        } else {
            int integerPart = speedInt / 10;
            int decimalPart = speedInt % 10;

            if (decimalPart == 0) {
                speedString = String.valueOf(integerPart);
            } else {
                speedString = integerPart + "." + decimalPart;
            }
        }

        return speedString;
    }

    /**
     * A negative average is shown as "--". Three-digit values use size kind 3, everything else
     * uses kind 2.
     */
    private void updateAverageSpeed(int averageSpeed, float remainDistance) {
        String averageString = String.valueOf(averageSpeed);
        if (averageSpeed < 0) {
            averageString = "--";
        }
        int kind = averageSpeed >= 100 ? 3 : 2;
        adjustTextSize(averageSpeedText, averageString, kind);
        averageSpeedText.setText(averageString);

        // 剩余距离
        averageString = formatSpeed(remainDistance);
        // The string length picks the size tier. For example, "5" (length 1) gets 30dp, "0.1"
        // (length 3) gets 28dp, "12.3" (length 4) gets 26dp, and "123.4" (length 5) gets 20dp.
        adjustTextSize(averageEdaText, averageString, averageString.length());
        averageEdaText.setText(averageString);

    }

    /**
     * 按字符位数调整字号与上边距
     */
    public final void adjustTextSize(TextView textView, String value, int kindAlias) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
        if (kindAlias <= 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(textView, value, 30));
            textView.setIncludeFontPadding(true);
            params.topMargin = UtilsFunction.dp2pxFloat(NavSpeedView.this.getContext(), 2.5f);
        } else if (kindAlias == 3) {
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(textView, value, 28));
            } catch (Exception e) {
            }
            textView.setIncludeFontPadding(true);
            params.topMargin = UtilsFunction.dp2pxFloat(NavSpeedView.this.getContext(), 4.0f);
        } else if (kindAlias == 4) {
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(textView, value, 26));
            } catch (Exception e) {
            }
            textView.setIncludeFontPadding(true);
            params.topMargin = UtilsFunction.dp2pxFloat(NavSpeedView.this.getContext(), 5.0f);
        } else {
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(textView, value, 20));
            } catch (Exception e) {
            }
            textView.setIncludeFontPadding(true);
            params.topMargin = UtilsFunction.dp2pxFloat(NavSpeedView.this.getContext(), 10.0f);
        }
        textView.setLayoutParams(params);
    }


    /**
     * Applies the size first so the paint measures the string at that size. While the measured
     * width is wider than 52dp in pixels, it retries with a size 2dp smaller, for example 30, then
     * 28, then 26. The returned size is also the size left on the view.
     */
    private float fitTextSize(TextView text, String string, int defaultTextSize) {

        int textSize = defaultTextSize;
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        Paint paint = text.getPaint();
        int complexTextSize = UtilsFunction.dp2px(this.getContext(), 52);
        int textWidth = (int) paint.measureText(string);
        if (complexTextSize < textWidth) {
            textSize -= 2;

            return fitTextSize(text, string, textSize);
        }

        return textSize;
    }

    /**
     * The overlay is hidden first because startOverSpeedAnim never shows it while this panel is
     * visible. resID is the panel background chosen by the caller from the skin.
     */
    public final void setAverageSpeed(int averageSpeed, float remainDistance, int resID) {
        if (overSpeedLayout.getVisibility() == VISIBLE) {
            MR2Log.info(TAG, "changeAverageSpeed, mOverSpeedLayout is show, then hide");
            hideOverSpeedLayout();
        }
        averageSpeedLayout.setVisibility(VISIBLE);
        updateAverageSpeed(averageSpeed, remainDistance);
        averageSpeedBg.setImageResource(resID);
    }

    /**
     * Only kinds DEFAULT, LIGHT, MIDDLE and HEAVY change the view; any other kind is just recorded
     * in gpsKind. DEFAULT restyles on every call, while the other three only restyle or restart
     * animations when the kind actually changes.
     */
    private void changeGpsKind(int gpsKind) {
        if (gpsKind == GPS_KIND_DEFAULT) {
            displayMode = DISPLAY_MODE_NORMAL;
            // Only the log depends on the change; the blue style, stopping the pulse and hiding
            // the overlay happen on every DEFAULT update.
            if (this.gpsKind != gpsKind) {
                MR2Log.info(TAG, "changeGpsKind:" + this.gpsKind + " to DEFAULT");
            }
            applyBlueStyle();
            stopScaleAnim();
            hideOverSpeedLayout();
        } else if (gpsKind == GPS_KIND_LIGHT) {
            displayMode = DISPLAY_MODE_NORMAL;
            if (this.gpsKind != gpsKind) {
                MR2Log.info(TAG, "changeGpsKind:" + this.gpsKind + " to LIGHT");
                applyBlueStyle();
                startBlueScaleAnim();
            }
            hideOverSpeedLayout();
        } else if (gpsKind == GPS_KIND_MIDDLE) {
            displayMode = DISPLAY_MODE_OVER_SPEED;
            if (this.gpsKind != gpsKind) {
                MR2Log.info(TAG, "changeGpsKind:" + this.gpsKind + " to MIDDLE");
                // MIDDLE and HEAVY share the red style and pulse. Moving between them keeps the
                // running pulse, so the animation does not restart.
                if (this.gpsKind != GPS_KIND_HEAVY) {
                    applyRedStyle();
                    startRedScaleAnim();
                }
            }
            hideOverSpeedLayout();
        } else if (gpsKind == GPS_KIND_HEAVY) {
            displayMode = DISPLAY_MODE_OVER_SPEED;
            if (this.gpsKind != gpsKind) {
                MR2Log.info(TAG, "changeGpsKind:" + this.gpsKind + " to HEAVY");
                if (this.gpsKind != GPS_KIND_MIDDLE) {
                    applyRedStyle();
                    startRedScaleAnim();
                }
                // Only HEAVY can open the overlay, and only when it is reached from another kind.
                // A repeated HEAVY update leaves the overlay as it is, and there is no hide call
                // in this branch.
                startOverSpeedAnim();
            }

        }

        this.gpsKind = gpsKind;

    }

    /**
     * Stopping first ensures a single pulse object is held in scaleAnimation and is running on
     * gpsSpeedLayout.
     */
    private void startBlueScaleAnim() {
        stopScaleAnim();
        scaleAnimation = getBlueScaleAnimation();
        gpsSpeedLayout.startAnimation(scaleAnimation);
    }

    private void startRedScaleAnim() {
        stopScaleAnim();
        scaleAnimation = getRedScaleAnimation();
        gpsSpeedLayout.startAnimation(scaleAnimation);
    }

    /**
     * Nulling the field after cancel and reset lets later calls know no pulse is active, and makes
     * repeated calls do nothing.
     */
    private void stopScaleAnim() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
            scaleAnimation.reset();
            scaleAnimation = null;
        }
    }

    /**
     * Blue sizing is applied before the skin colours. Resources are looked up by name through
     * skinProvider, so a skin change followed by applySkin swaps them.
     */
    private void applyBlueStyle() {
        ViewGroup.LayoutParams layoutParams = getNavSpeedBgParams();
        layoutParams.height = layoutParams.width = blueWidth;
        speedBgView.setLayoutParams(layoutParams);
        speedText.setTextColor(this.getResources().getColor(skinProvider.getResId("speedBlueTextColor")));
        subSpeedText.setTextColor(this.getResources().getColor(skinProvider.getResId("speedBlueSubTextColor")));
        speedBgView.setImageDrawable(this.getResources().getDrawable(skinProvider.getResId("speedBlueImageIcon")));
        speedTextLayout.setBackgroundResource(skinProvider.getResId("NAV_SPEED_TEXT_LAYOUT_BG_VIEW"));
    }

    /**
     * Same steps as applyBlueStyle, but with redWidth and the red colour and icon resources. The
     * text-layout background name is the same for both styles.
     */
    private void applyRedStyle() {
        ViewGroup.LayoutParams layoutParams = getNavSpeedBgParams();
        layoutParams.height = layoutParams.width = redWidth;
        speedBgView.setLayoutParams(layoutParams);

        speedText.setTextColor(this.getResources().getColor(skinProvider.getResId("speedRedTextColor")));
        subSpeedText.setTextColor(this.getResources().getColor(skinProvider.getResId("speedRedSubTextColor")));
        speedBgView.setImageDrawable(this.getResources().getDrawable(skinProvider.getResId("speedRedImageIcon")));
        speedTextLayout.setBackgroundResource(skinProvider.getResId("NAV_SPEED_TEXT_LAYOUT_BG_VIEW"));
    }

    @Override
    public void applySkin(@NonNull SkinProvider skinProvider) {
        super.applySkin(skinProvider);
        this.skinProvider = skinProvider;
        if (displayMode == DISPLAY_MODE_NORMAL) {
            applyBlueStyle();
        } else {
            applyRedStyle();
        }
    }

    /**
     * 停止缩放动画并隐藏超速提示
     */
    public void resetOverSpeed() {
        stopScaleAnim();
        hideOverSpeedLayout();
    }

    /**
     * A hidden view is reset so it shows blue and calm when shown again. A null info resets the
     * view but leaves its current visibility unchanged.
     */
    public void updateSpeed(boolean show, NavSpeedInfo navSpeedInfo) {
        if (!show) {// 不显示
            MR2Log.info(TAG, "updateSpeed isShow:" + show);
            this.setVisibility(GONE);
            resetSpeedView();
        } else if (navSpeedInfo == null) {
            MR2Log.info(TAG, "updateSpeed isShow:" + show + ", navSpeedInfo == null");
            resetSpeedView();
        } else {// 显示
            this.setVisibility(VISIBLE);
            String speedString = String.valueOf(navSpeedInfo.getGpsSpeed());
            subSpeedText.setVisibility(VISIBLE);
            // Speeds below 0 or above 300 show "--" and hide the sub text, but the size tier is
            // still chosen from the raw number.
            if (navSpeedInfo.getGpsSpeed() < 0 || navSpeedInfo.getGpsSpeed() > 300) {
                subSpeedText.setVisibility(GONE);
                speedString = "--";
            }
            int kind = navSpeedInfo.getGpsSpeed() >= 100 ? 3 : 2;
            adjustTextSize(speedText, speedString, kind);
            speedText.setText(speedString);

            // With average speed off, the over-speed kind is applied and the average panel is
            // left untouched.
            if (!useAverageSpeed) {
                changeGpsKind(navSpeedInfo.getSpeedIconKind());
                return;
            }
            // The average panel is updated before changeGpsKind so that a HEAVY update sees the
            // panel's current visibility when deciding whether to open the overlay.
            int averageIconKind = navSpeedInfo.getAverSpeedIconKind();
            if (averageIconKind == AVERAGE_KIND_BLUE) {
                setAverageSpeed(navSpeedInfo.getAverageSpeed(), navSpeedInfo.getRemanenDistance(), skinProvider.getResId("average_speed_bg_blue"));
            } else if (averageIconKind == AVERAGE_KIND_RED) {
                setAverageSpeed(navSpeedInfo.getAverageSpeed(), navSpeedInfo.getRemanenDistance(), skinProvider.getResId("average_speed_bg_red"));
            } else {
                averageSpeedLayout.setVisibility(GONE);
            }
            changeGpsKind(navSpeedInfo.getSpeedIconKind());
        }
    }

    /**
     * Setting gpsKind to DEFAULT makes the next LIGHT, MIDDLE or HEAVY count as a change, which
     * restarts its style and animation.
     */
    public void resetSpeedView() {
        gpsKind = GPS_KIND_DEFAULT;
        displayMode = DISPLAY_MODE_NORMAL;
        applyBlueStyle();
        stopScaleAnim();
        hideOverSpeedLayout();

        averageSpeedLayout.setVisibility(GONE);
    }

    /**
     * 超速view的创建和动画启用条件
     */
    public final void startOverSpeedAnim() {
        // The overlay opens only when animation is allowed and the average panel is not visible;
        // otherwise it is hidden, along with its arrow animation.
        boolean isAllowAnim = isAllowOverspeedAnim();
        boolean isAverageVisible = (averageSpeedLayout.getVisibility() == View.VISIBLE) ? true : false;
        MR2Log.info(TAG, "startSpeedMaskAnim, AverageVisible:" + isAverageVisible + ", Apollo:" + isAllowAnim);
        if (isAllowAnim && !isAverageVisible) {
            overSpeedLayout.setVisibility(VISIBLE);
            overSpeedArrow.startArrowAnim();
        } else {
            hideOverSpeedLayout();
        }
    }

    /**
     * The arrow animation is stopped before the overlay is hidden, so it does not keep running
     * while out of view.
     */
    public final void hideOverSpeedLayout() {
        overSpeedArrow.stopArrowAnim();
        overSpeedLayout.setVisibility(GONE);
    }


}
