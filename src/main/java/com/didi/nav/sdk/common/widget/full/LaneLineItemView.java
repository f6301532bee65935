/*
 * Draws one lane cell: a background image and a lane icon stacked inside an inflated frame.
 * setLaneIcon sets the icon and sizes the cell, narrowing it when many lanes would overflow the
 * screen, and records the height that LaneLineView reads back. setLaneBackground applies the
 * highlight shape for the cell's position. startShiningAnim loops an animator set over both images
 * while the shining flag stays set. stopShiningAnim and onDestroy only change flags, and the
 * animator's end callback acts on them once the current cycle finishes.
 */
package com.didi.nav.sdk.common.widget.full;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.utils.ViewUtils;
import com.didi.nav.sdk.common.widget.skin.SkinFrameLayout;

public class LaneLineItemView extends SkinFrameLayout {

    public static final String TAG = "LaneLineItemView";

    /**
     * These are the position values that LaneLineView passes to setLaneBackground.
     */
    public static final int POSITION_MIDDLE = 0;
    /* the position of the many lanes first item */
    public static final int POSITION_FIRST = 1;
    /* the position of the many lanes last item */
    public static final int POSITION_LAST = 2;
    /* the position of single lane */
    public static final int POSITION_ONLY = 3;

    public static final int STATE_IDLE = 0;
    public static final int STATE_SHINING = 1;
    public static final int STATE_PAUSED = 2;

    /**
     * Height-to-width ratio used only when cells are narrowed: a width of 80 gives a height of
     * 110.
     */
    public static final float ASPECT_RATIO = 1.375f;

    public Context context;
    public View layoutView;
    public ImageView bgView;
    public ImageView iconView;
    public AnimatorSet shiningAnimator;
    /**
     * Both flags are read inside the animator end callback to decide whether to loop, clear or
     * detach.
     */
    public volatile boolean shining;//用来记录当前view的状态

    public volatile boolean destroyed;//是否销毁了


    /**
     * Stays 0 until setLaneIcon runs past its null checks.
     */
    public int itemHeight;//required by LaneLineView

    public LaneLineItemView(Context context) {
        this(context, null);
    }

    public LaneLineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LaneLineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            MR2Log.d(TAG, "context is null");
            return;
        }
        this.context = context;
        View.inflate(context, R.layout.nav_lane_line_item_view, this);

        layoutView = findViewById(R.id.lane_line_item_layout);
        bgView = findViewById(R.id.lane_line_item_bg);
        iconView = findViewById(R.id.lane_line_item_icon);
    }

    public void onDestroy() {
        MR2Log.d(TAG, "onDestroy");
        destroyed = true;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * 设置车道线不同状态的图标,并设置宽高
     *
     * @param bitmap
     * @param isSmall
     */
    public void setLaneIcon(Bitmap bitmap, boolean isSmall, int totalRight, int totalNumber, int laneItemPosition) {
        if (bitmap == null || context == null) {
            MR2Log.d(TAG, "setLaneViewIcon: bitmap or context is null");
            return;
        }

        iconView.setImageBitmap(bitmap);

        int itemW = bitmap.getWidth();//just init
        // The default is the bitmap's own width and a 55dp height.
        int itemH = UtilsFunction.dip2px(context, 55);//just init

        int itemRight = 0;

        //车道数> 5,并且车道的宽大于了屏幕的宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Needed width is the sum of the bitmap widths plus one pixel per gap between lanes: 6
        // lanes of 100px need 5 + 600 = 605.
        int totalLeft = totalNumber - 1 + bitmap.getWidth() * totalNumber;
        if (laneItemPosition == POSITION_FIRST || laneItemPosition == POSITION_LAST) {
            //首尾车道要加上8的右边距
            itemRight = UtilsFunction.dip2px(context, 8);
        }
        // Shrinking happens only with more than 5 lanes that overflow the screen. Example: screen
        // 600, totalRight 40, itemRight 0, 7 lanes of 100px. 706 + 40 exceeds 600, so the width is
        // (600 - 40 - 6) / 7 + 0.5, truncated to 79, and the height is (int)(79 * 1.375) = 108.
        if (totalNumber > 5 && screenWidth < totalLeft + totalRight + itemRight) {

            int spaceWidth = (int) ((float) (screenWidth - totalRight - itemRight - (totalNumber - 1)) * 1.0f / (totalNumber) + 0.5f);
            itemW = spaceWidth;
            itemH = (int) (itemW * ASPECT_RATIO);
        }


        itemHeight = itemH;


        ViewUtils.setViewSize(layoutView, true, itemW, itemH);//设置每个车道的宽高
    }

    /**
     * 设置车道背景的状态
     * position：0 中间车道，1 首个车道，2 末尾车道，3 唯一车道
     */
    public void setLaneBackground(int position, boolean isSmall) {
        // The middle background ignores isSmall. Any position outside the four constants leaves
        // the background unchanged.
        switch (position) {
            case POSITION_FIRST://many lanes first item
                bgView.setBackgroundResource(isSmall ?
                        R.drawable.nav_full_first_small_lane_line_bg :
                        R.drawable.nav_full_first_big_lane_line_bg);
                break;
            case POSITION_LAST://many lanes last item
                bgView.setBackgroundResource(isSmall ?
                        R.drawable.nav_full_last_small_lane_line_bg :
                        R.drawable.nav_full_last_big_lane_line_bg);
                break;
            case POSITION_ONLY://single lane item
                bgView.setBackgroundResource(isSmall ?
                        R.drawable.nav_full_one_small_lane_line_bg :
                        R.drawable.nav_full_one_big_lane_line_bg);
                break;
            case POSITION_MIDDLE://many lanes middle item
                bgView.setBackgroundResource(R.drawable.nav_full_middle_lane_line_bg);
                break;
            default:
                break;
        }
    }

    /**
     * 开始闪动效果
     */
    public void startShiningAnim() {
        if (context == null || destroyed) {
            MR2Log.d(TAG, "startShiningAnim: isDestroy = " + destroyed);
            return;
        }

        // Ends and detaches the previous set before a new one is built, so repeated starts work on
        // a single current set.
        if (shiningAnimator != null) {
            shiningAnimator.end();
            shiningAnimator.removeAllListeners();
            shiningAnimator = null;
        }
        shiningAnimator = new AnimatorSet();
        MR2Log.d(TAG, "startShiningAnim");
        final AnimatorSet bgAnimator = (AnimatorSet) AnimatorInflater
                .loadAnimator(context, R.animator.nav_lane_line_bg_anim);
        bgAnimator.setTarget(bgView);

        AnimatorSet iconAnimator = (AnimatorSet) AnimatorInflater
                .loadAnimator(context, R.animator.nav_lane_line_icon_anim);
        iconAnimator.setTarget(iconView);

        // Icon and background animations run in parallel and end together, so the end callback
        // fires once per cycle.
        shiningAnimator.playTogether(iconAnimator, bgAnimator);
        shiningAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On each cycle end: a destroyed cell detaches and stops. A shining cell restarts
                // the same set, which makes the loop. Otherwise the highlight background is
                // cleared to transparent and the listener is removed.
                if (destroyed) {
                    MR2Log.d(TAG, "onDestroy return");
                    if (shiningAnimator != null) {
                        shiningAnimator.removeAllListeners();
                    }
                    return;
                }
                if (shining) {
                    if (shiningAnimator != null) {
                        shiningAnimator.start();
                    }
                } else {
                    bgView.setBackgroundResource(R.drawable.transparent);
                    if (shiningAnimator != null) {
                        shiningAnimator.removeAllListeners();
                    }
                }
            }
        });
        // Set before starting so the first cycle end restarts the animation.
        shining = true;

        if (shiningAnimator != null) {
            shiningAnimator.start();
        }
    }

    /**
     * 停止闪烁，还原最初状态
     */
    public void stopShiningAnim() {
        MR2Log.d(TAG, "stopShiningAnim");
        // Only clears the flag. The running cycle plays to its end, and then the end callback
        // clears the background.
        shining = false;
    }
}
