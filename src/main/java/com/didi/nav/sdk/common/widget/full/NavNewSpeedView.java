/*
 * A frame layout that shows the current GPS speed in a round badge and an optional panel with
 * average speed and remaining distance, coloring both from the active skin. updateSpeed is the
 * entry point. It hides and resets the view when told not to show, resets it when given no data,
 * and otherwise passes the speed-icon kind to changeGpsKind. changeGpsKind picks the blue or red
 * style, starts or cancels a pulsing scale animation on the GPS layout, and starts or stops a
 * screen mask. gpsKind, speedStyle and averageKind remember the last state, so a repeated kind
 * does not restart its animation, and onSkinChanged reapplies the style from them. speedMaskAnim
 * is static, so all instances share one mask.
 */
package com.didi.nav.sdk.common.widget.full;

import android.app.Activity;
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
import com.didi.nav.sdk.common.utils.SpeedMaskAnim;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinFrameLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.navi.core.model.NavSpeedInfo;

public class NavNewSpeedView extends SkinFrameLayout {

    //速度样式：蓝色
    public static final int SPEED_STYLE_BLUE = 1;

    //速度样式：红色
    public static final int SPEED_STYLE_RED = 2;

    //平均速度：蓝色背景
    public static final int AVERAGE_KIND_BLUE = 1;

    //平均速度：红色背景
    public static final int AVERAGE_KIND_RED = 3;

    //GPS速度，蓝色，静态
    public static final int GPS_KIND_DEFAULT = 1;

    //GPS速度，蓝色，动态
    public static final int GPS_KIND_LIGHT = 2;

    //GPS速度，红色，动态
    public static final int GPS_KIND_MIDDLE = 4;

    //GPS速度，红色，动态，带马赛克效果
    public static final int GPS_KIND_HEAVY = 5;

    public static final String TAG = "NavNewSpeedView";

    /**
     * Starts as the day skin and is replaced in onSkinChanged. Every color and drawable is looked
     * up through it by string key, so a style applied before a skin change keeps the old colors
     * until it is reapplied.
     */
    public SkinProvider skinProvider = DaySkinProvider.getInstance();

    public ImageView speedBgView; // 速度背景

    public View speedTextLayout;

    //缩放动画
    public ScaleAnimation currentAnimation;

    /**
     * The pulse animations run on this layout, not on the background image alone.
     */
    public View gpsSpeedLayout;

    public TextView speedText;

    public TextView speedSubText;

    //平均速度icon
    public ImageView averageSpeedBg;

    //平均速度
    public TextView averageSpeedText;

    //剩余距离
    public TextView averageEdaText;


    // 平均速度布局
    public View averageSpeedLayout;

    //是否使用平均速度，true是，false不使用
    public boolean useAverageSpeed = true;

    //速度马赛克效果
    public static SpeedMaskAnim speedMaskAnim;

    //为true时GPS速度显示为"--"
    public boolean lightMode;

    /**
     * Side lengths in pixels of the square speed background for the blue and red styles, read from
     * dimension resources before the layout is inflated.
     */
    public int blueSize;
    public int redSize;

    /**
     * Last kind passed to changeGpsKind. It starts at 0, which matches no constant, so the first
     * call with any known kind applies its style and animation.
     */
    public int gpsKind;

    //1 蓝色   3  红色
    public int averageKind = 1;

    //速度类型
    public int speedStyle = SPEED_STYLE_BLUE;

    public NavNewSpeedView(Context context) {
        this(context, null);
    }

    public NavNewSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavNewSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs in every constructor, so all child view fields are set before any public method is
        // called.
        initViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void initViews() {
        blueSize = this.getResources().getDimensionPixelSize(R.dimen.nav_new_speed_bg_blue_width);
        redSize = this.getResources().getDimensionPixelSize(R.dimen.nav_new_speed_bg_red_width);
        inflate(getContext(), R.layout.nav_new_speed_view, this);

        gpsSpeedLayout = findViewById(R.id.navGpsSpeedLayout);
        speedSubText = (TextView) findViewById(R.id.navSpeedSubText);
        speedText = (TextView) findViewById(R.id.navSpeedText);
        speedBgView = (ImageView) findViewById(R.id.navSpeedBgView);
        speedTextLayout = findViewById(R.id.navSpeedTextLayout);

        averageSpeedLayout = findViewById(R.id.nav_average_speed_layout);
        averageSpeedBg = (ImageView) findViewById(R.id.nav_average_speed_bg);
        averageSpeedText = (TextView) findViewById(R.id.nav_average_speed_text);
        averageEdaText = (TextView) findViewById(R.id.nav_average_eda_text);

        speedText.getPaint().setFakeBoldText(true);
        averageSpeedText.getPaint().setFakeBoldText(true);
        averageEdaText.getPaint().setFakeBoldText(true);

        // The average panel stays hidden until updateSpeed receives a blue or red average kind.
        averageSpeedLayout.setVisibility(GONE);
    }

    private ScaleAnimation getBlueScaleAnimation() {
        // Grows to about 106.45% around the center and back, repeating forever with 400 ms per
        // direction, until cancelAnimation stops it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0645f, 1.0f, 1.0645f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setDuration(400);
        return scaleAnimation;
    }

    private ScaleAnimation getRedScaleAnimation() {
        // Same timing as the blue pulse, but it shrinks to about 90.91% instead of growing.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9091f, 1.0f, 0.9091f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setDuration(400);
        return scaleAnimation;
    }

    /**
     * Stops motion and the mask but leaves gpsKind and speedStyle as they are, so changeGpsKind
     * still treats the old kind as current.
     */
    public void stopAnimations() {
        cancelAnimation();
        stopSpeedMask();
    }

    public void resetSpeedState() {
        // Setting gpsKind to DEFAULT means a later LIGHT, MIDDLE or HEAVY kind counts as a change
        // and restarts its animation.
        gpsKind = GPS_KIND_DEFAULT;
        speedStyle = SPEED_STYLE_BLUE;
        applyBlueStyle();
        cancelAnimation();
        stopSpeedMask();
        averageSpeedLayout.setVisibility(GONE);
    }

    @Override
    public void onSkinChanged(@NonNull SkinProvider skinProvider) {
        super.onSkinChanged(skinProvider);
        this.skinProvider = skinProvider;
        // Only the colors and size are reapplied; a running pulse or mask is left alone.
        if (speedStyle == SPEED_STYLE_BLUE) {
            applyBlueStyle();
        } else {
            applyRedStyle();
        }
        updateAverageIcon();
    }

    /**
     * 更新平均速度和剩余距离
     *
     * @param speed          平均速度
     * @param remanenDistance 剩余距离
     */
    public final void updateAverageSpeed(int speed, float remanenDistance) {
        String speedValue = String.valueOf(speed); // 平均速度文字
        // A negative speed shows as "--". Four or more characters switch to 28dp: 1000 gives 28dp,
        // while 120 and "--" give 32dp.
        if (speed < 0) speedValue = "--";
        if (speedValue.length() > 3) {
            averageSpeedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        } else {
            averageSpeedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);

        }
        averageSpeedText.setText(speedValue);
        // The distance goes through formatSpeed, so 12.34 becomes "12.3", four characters, and is
        // drawn at 28dp.
        String edaText = formatSpeed(remanenDistance);
        if (edaText.length() > 3) {
            averageEdaText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        } else {
            averageEdaText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);

        }
        averageEdaText.setText(edaText);
    }

    /**
     * 更新平均速度的Icon
     */
    public final void updateAverageIcon() {
        // Kinds other than 1 and 3 leave the current image unchanged.
        if (averageKind == AVERAGE_KIND_BLUE) {
            averageSpeedBg.setImageResource(skinProvider.getResId("NEW_AVERAGE_SPEED_BG_BLUE"));
        } else if (averageKind == AVERAGE_KIND_RED) {
            averageSpeedBg.setImageResource(skinProvider.getResId("NEW_AVERAGE_SPEED_BG_RED"));
        }
    }

    public final void startBlueAnimation() {
        // The previous animation is cancelled first, so currentAnimation only ever holds the one
        // that is running.
        cancelAnimation();
        currentAnimation = getBlueScaleAnimation();
        gpsSpeedLayout.startAnimation(currentAnimation);
    }

    public final void startRedAnimation() {
        cancelAnimation();
        currentAnimation = getRedScaleAnimation();
        gpsSpeedLayout.startAnimation(currentAnimation);
    }

    /**
     * 开始速度马赛克动画
     */
    public final void startSpeedMask() {
        // A mask is created only when the remote switch allows it and none exists yet. An existing
        // mask is not restarted or recolored. The view's context must be an Activity for the cast.
        if (MapNavApollo.isSpeedMaskEnabled()) {
            if (speedMaskAnim == null) {
                speedMaskAnim = new SpeedMaskAnim((Activity) getContext());
                speedMaskAnim.start(getResources().getColor(skinProvider.getResId("speedMaskviewColor")));
            }
        } else {
            MR2Log.d(TAG, "startSpeedMaskAnim,fail,cause apollo not allow");
            //云控不允许时停止马赛克
            stopSpeedMask();
        }
    }

    public final void stopSpeedMask() {
        // With no instance, the static clearMask still removes a mask left on the activity. This
        // also casts the context to Activity.
        if (speedMaskAnim != null) {
            speedMaskAnim.stop();
            speedMaskAnim = null;
        } else {
            SpeedMaskAnim.clearMask((Activity) getContext());
        }
    }

    public final void cancelAnimation() {
        if (this.currentAnimation != null) {
            // After cancelling, the animation is reset and the field cleared, so a second call
            // does nothing.
            this.currentAnimation.cancel();
            this.currentAnimation.reset();
            this.currentAnimation = null;
        }
    }

    /**
     * Resizes the background square to blueSize and colors both texts and the background from the
     * blue skin keys. It does not set speedStyle; callers do that.
     */
    public final void applyBlueStyle() {
        ViewGroup.LayoutParams layoutParams = getNavSpeedBgParams();
        layoutParams.width = layoutParams.height = blueSize;
        speedBgView.setLayoutParams(layoutParams);
        int speedTextColor = getResources().getColor(skinProvider.getResId("NEW_SPEED_BLUE_TEXT_COLOR"));
        speedText.setTextColor(speedTextColor);
        speedSubText.setTextColor(speedTextColor);
        speedBgView.setImageDrawable(getResources().getDrawable(skinProvider.getResId("NEW_SPEED_BLUE_IMAGE_DRAWABLE")));
    }

    public void setLightMode(int type) {
        // Only type 2 turns light mode on; any other value turns it off. While it is on,
        // updateSpeed shows "--" for the GPS speed.
        lightMode = (type == 2);
    }

    public final void applyRedStyle() {
        ViewGroup.LayoutParams layoutParams = getNavSpeedBgParams();
        layoutParams.width = layoutParams.height = redSize;
        speedBgView.setLayoutParams(layoutParams);
        int speedTextColor = getResources().getColor(skinProvider.getResId("NEW_SPEED_RED_TEXT_COLOR"));
        speedText.setTextColor(speedTextColor);
        speedSubText.setTextColor(speedTextColor);
        speedBgView.setImageDrawable(getResources().getDrawable(skinProvider.getResId("NEW_SPEED_RED_IMAGE_DRAWABLE")));
    }

    public void setNavSpeedTextLetterSpacing(float letterSpacing) {
        speedText.setLetterSpacing(letterSpacing);
    }

    /**
     * 是否使用平均速度，并且控制是否显示
     */
    public void setUseAverageSpeed(boolean useAverageSpeed) {
        // Turning this off hides the panel now. Turning it on shows nothing until the next
        // updateSpeed call with a blue or red average kind.
        this.useAverageSpeed = useAverageSpeed;
        if (!this.useAverageSpeed) {
            averageSpeedLayout.setVisibility(GONE);
        }
    }

    public void updateSpeed(boolean isShow, NavSpeedInfo navSpeedInfo) {
        // Hidden: the view is removed from layout and its state reset to default blue with no
        // animation or mask.
        if (!isShow) {
            MR2Log.d(TAG, "updateSpeed isShow:" + isShow);
            setVisibility(View.GONE);
            resetSpeedState();
            return;
        }
        // With no data the state is reset, but visibility is left as it was.
        if (navSpeedInfo == null) {
            MR2Log.d(TAG, "updateSpeed isShow:" + isShow + ", navSpeedInfo == null");
            resetSpeedState();
            return;
        }

        setVisibility(View.VISIBLE);
        changeGpsKind(navSpeedInfo.getSpeedIconKind());

        String gpsSpeed = String.valueOf(navSpeedInfo.getGpsSpeed());
        // A speed outside 0..300, or light mode, shows "--".
        if (navSpeedInfo.getGpsSpeed() < 0 || navSpeedInfo.getGpsSpeed() > 300 || lightMode) {
            gpsSpeed = "--";
        }
        // The size follows the raw speed, not the shown text: 350 shows "--" at 28dp and 99 shows
        // at 31dp.
        if (navSpeedInfo.getGpsSpeed() >= 100) {
            speedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        } else {
            speedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31);
        }
        speedText.setText(gpsSpeed);

        // 更新平均速度
        if (!useAverageSpeed) {
            return;
        }
        // The old kind is kept only to log a change.
        int tempAverKind = averageKind;
        averageKind = navSpeedInfo.getAverSpeedIconKind();
        updateAverageIcon();
        // The icon is updated before this check. Any other kind hides the whole panel.
        if (averageKind == AVERAGE_KIND_BLUE || averageKind == AVERAGE_KIND_RED) {
            averageSpeedLayout.setVisibility(View.VISIBLE);
            updateAverageSpeed(navSpeedInfo.getAverageSpeed(), navSpeedInfo.getRemanenDistance());
        } else {
            averageSpeedLayout.setVisibility(View.GONE);
        }
        if (tempAverKind != averageKind) {
            MR2Log.d(TAG, "AverChange:" + tempAverKind + "->" + averageKind);
        }
    }

    private ViewGroup.LayoutParams getNavSpeedBgParams() {
        // The cast assumes FrameLayout params. When there are none, a centered blueSize square is
        // created; callers then overwrite its width and height.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) speedBgView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(blueSize, blueSize);
            layoutParams.gravity = Gravity.CENTER;
        }
        return layoutParams;
    }

    public final boolean isSpecificDensity() {
        // True only when the density equals 2.625 exactly.
        return getContext().getResources().getDisplayMetrics().density == 2.625f;
    }

    /**
     * DEFAULT always reapplies blue and stops the pulse and mask, even when already default. LIGHT
     * restyles blue and starts the blue pulse only when entering from another kind. MIDDLE and
     * HEAVY share the red style and pulse, so moving between them keeps the running pulse: 5 to 4
     * logs, skips the restyle and stops the mask. Entering HEAVY also starts the mask. An unknown
     * kind changes nothing except the stored gpsKind.
     */
    public final void changeGpsKind(int gpsKind) {
        if (gpsKind == GPS_KIND_DEFAULT) {
            speedStyle = SPEED_STYLE_BLUE;
            if (this.gpsKind != GPS_KIND_DEFAULT) {
                MR2Log.d(TAG, "changeGpsKind:" + this.gpsKind + " to DEFAULT");
            }
            applyBlueStyle();
            cancelAnimation();
            stopSpeedMask();
        } else if (gpsKind == GPS_KIND_LIGHT) {
            speedStyle = SPEED_STYLE_BLUE;
            if (this.gpsKind != GPS_KIND_LIGHT) {
                MR2Log.d(TAG, "changeGpsKind:" + this.gpsKind + " to LIGHT");
                applyBlueStyle();
                startBlueAnimation();
            }
            stopSpeedMask();
        } else if (gpsKind == GPS_KIND_MIDDLE) {
            speedStyle = SPEED_STYLE_RED;
            if (this.gpsKind != GPS_KIND_MIDDLE) {
                MR2Log.d(TAG, "changeGpsKind:" + this.gpsKind + " to MIDDLE");
                if (this.gpsKind != GPS_KIND_HEAVY) {
                    applyRedStyle();
                    startRedAnimation();
                }
            }
            stopSpeedMask();
        } else if (gpsKind == GPS_KIND_HEAVY) {
            speedStyle = SPEED_STYLE_RED;
            if (this.gpsKind != GPS_KIND_HEAVY) {
                MR2Log.d(TAG, "changeGpsKind:" + this.gpsKind + " to HEAVY");
                if (this.gpsKind != GPS_KIND_MIDDLE) {
                    applyRedStyle();
                    startRedAnimation();
                }
                startSpeedMask();
            }
        }
        // Stored last so the checks above compare against the previous kind.
        this.gpsKind = gpsKind;
    }


    /**
     * Sets the size to i dp, measures the text in pixels, and retries 2dp smaller until it fits
     * within 52dp converted to pixels; e.g. 32 too wide, then 30 fits, returns 30. The text view
     * is left at the returned size.
     */
    public final float fitTextSize(TextView textView, String text, int i) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, i);
        Paint paint = textView.getPaint();
        int maxWidth = UtilsFunction.dip2px(getContext(), 52);
        //返回文本字符串的宽度
        int paintWidht = (int) paint.measureText(text);
        if (maxWidth < paintWidht) {
            return fitTextSize(textView, text, i - 2);
        }
        return i;
    }

    public final String formatSpeed(float speed) {
        // Truncates to tenths rather than rounding. Zero or less gives "0.1". 3.0 gives 30 tenths
        // and "3"; 2.57 gives 25 tenths and "2.5"; 0.04 gives 0 tenths and "0.1".
        int tenths = (int) (10.0f * speed);
        if (tenths <= 0) {
            return "0.1";
        }
        int integerPart = tenths / 10;
        int decimalPart = tenths % 10;
        if (decimalPart == 0) {
            return String.valueOf(integerPart);
        }
        return integerPart + "." + decimalPart;
    }
}
