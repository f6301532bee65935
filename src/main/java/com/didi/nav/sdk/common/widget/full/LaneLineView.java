/*
 * Builds a horizontal strip of lane icons from a navigation lane descriptor, then highlights and
 * animates the recommended lanes. configLaneView turns the descriptor's per-lane character strings
 * into asset bitmaps through getLaneBitmaps and getLaneImageName. It then adds one
 * LaneLineItemView per bitmap, with dividers between them, and sizes the strip. updateLaneView
 * only acts after a configLaneView whose lane count matches: it applies backgrounds on the first
 * update after each configuration, then starts or stops shining. The shining, configured,
 * notFoundLaneNum and laneItemViews fields are reset together by configLaneView and clearLanes.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.DensityResourceUtil;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.ViewUtils;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.sdk.util.collection.CollectionUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 车道线主布局类
 */
public class LaneLineView extends SkinLinearLayout {

    public static final String TAG = "LaneLineView";

    public static final int TYPE_NONE = 0;			/* no big icon type */
    public static final int TYPE_FIRST = 1;			/* the first big icon type */
    public static final int TYPE_LAST = 2;			/* the last big icon type */
    public static final int TYPE_ONLY = 3;			/* the only one big icon type*/


    /**
     * Set true when updateLaneView starts shining (status 1 or 3) and false on status 2 or on
     * reset; getShiningStatus reports it as 1 or 0.
     */
    public boolean shining;
    /**
     * Cleared by configLaneView and set by updateLaneView, so recommended-lane backgrounds are
     * applied once per configuration rather than on every update.
     */
    public boolean configured;
    /**
     * Holds the height of the last item view created in configLaneView, which becomes the height
     * of the whole strip.
     */
    public int laneViewHeight;
    /**
     * Incremented when a lane's computed image name is lane_d.png, and again when a non-bus lane's
     * asset fails to load and falls back to lane_d.png.
     */
    public int notFoundLaneNum;
    /**
     * Holds lane views only, not dividers, so index i here matches character i of recommendFlag in
     * updateLaneView.
     */
    public final List<LaneLineItemView> laneItemViews = new ArrayList<>();
    /**
     * Stays null when the view is built with a null context, which makes configLaneView return at
     * its first check.
     */
    public Context context;


    public LaneLineView(Context context) {
        this(context, null);
    }

    public LaneLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LaneLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Hides the strip until configLaneView has lane bitmaps to show; with a null context nothing
     * is set up at all.
     */
    private void initView(Context context) {
        if (context == null) {
            MR2Log.d(TAG, "init: context is null");
            return;
        }
        // The application context is kept, and it is used for asset loading and for the item and
        // divider views created later.
        this.context = context.getApplicationContext();
        DensityResourceUtil.init(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        setBackgroundResource(R.drawable.didinavi_common_lanelineview_solid);
        setVisibility(GONE);
    }


    /**
     * Returns null when the asset cannot be opened or decoded; the exception is printed and not
     * rethrown, so callers must check for null.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return image;
    }

    /*** ********************************************** ****/
    /*** 车道线相关代码 ****/
    /*** ********************************************** ****/


    /**
     * 配置车道
     */
    public void configLaneView(NavigationLaneDescriptor laneDescriptor, boolean isSmall, int totalRight, int position) {

        // Both flag strings are required; an empty one is treated like a missing descriptor and
        // leaves the current lanes untouched.
        if (context == null || laneDescriptor == null || TextUtils.isEmpty(laneDescriptor.laneFront) || TextUtils
                .isEmpty(laneDescriptor.laneFlag)) {
            MR2Log.d(TAG, "configLaneView: context or laneInfo is null");
            return;
        }

        // laneFront and laneFlag are paired character by character, one character per lane, so
        // their lengths must match.
        if (laneDescriptor.laneFlag.length() != laneDescriptor.laneFront.length()) {
            MR2Log.d(TAG, "configLaneView return null, !=length");
            return;
        }

        MR2Log.d(TAG, "configLaneView: isBigOrLightNav = " + isSmall + ", marginSpace = " + totalRight
                + ", laneInfo = " + laneDescriptor.toString());

        // Previous state and child views are dropped before rebuilding, so a reconfigured strip
        // never mixes old and new lanes.
        shining = false;
        configured = false;
        notFoundLaneNum = 0;
        laneItemViews.clear();
        removeAllViews();
        // laneFront is passed as the recommend flags and laneFlag as the lane info flags;
        // specialLaneFlag is optional and may be shorter than the others.
        Bitmap[] laneFrontBmp = getLaneBitmaps(laneDescriptor.laneFront.toCharArray(), laneDescriptor.laneFlag.toCharArray(),
                laneDescriptor.specialLaneFlag == null ? null : laneDescriptor.specialLaneFlag.toCharArray());

        if (laneFrontBmp == null || laneFrontBmp.length == 0) {
            MR2Log.d(TAG, "configLaneView bitmapArray is null");
            return;
        }
        setVisibility(VISIBLE);
        int length = laneFrontBmp.length;
        // A single lane gets no divider; the item view still receives the full lane count and
        // position.
        if (length == 1) {//只有一股车道
            LaneLineItemView lineItemView = new LaneLineItemView(context);
            laneItemViews.add(lineItemView);
            lineItemView.setLaneIcon(laneFrontBmp[0], isSmall, totalRight, laneDescriptor.laneCount, position);
            addView(lineItemView);
            laneViewHeight = lineItemView.getItemHeight();
        } else {
            Bitmap bitmap;//现在分有多股车道
            for (int i = 0; i < length; i++) {
                bitmap = laneFrontBmp[i];
                LaneLineItemView lineItemView = new LaneLineItemView(context);
                laneItemViews.add(lineItemView);
                lineItemView.setLaneIcon(bitmap, isSmall, totalRight, laneDescriptor.laneCount, position);
                addView(lineItemView);
                // Dividers go only between lanes, so three lanes lay out as lane, divider, lane,
                // divider, lane.
                if (i != length - 1) {
                    //不是最后一个的时候，要在车道后面加上分割
                    addView(new LaneLineDivideView(context));
                }
                laneViewHeight = lineItemView.getItemHeight();
            }
        }
        // Applies laneViewHeight, taken from the last item, as the height of the whole strip.
        ViewUtils.setViewSize(this, true, -3, laneViewHeight);//设置整体车道线的宽高
    }



    /**
     * Case 1 and the default use headChar and secondChar, while cases 2 to 5 use secondChar only.
     * For example, ('B','0','0') gives lane_b.png, ('B','1','0') gives lane_b_1.png, ('B','1','1')
     * gives lane_b_1_bus.png and ('B','1','2') gives lane_1_hov.png.
     */
    public final String getLaneImageName(char headChar, char secondChar, char thirdChar) {
        StringBuilder builder = new StringBuilder("lane_");
        switch (thirdChar) {
            case '1':
                builder.append(String.valueOf(headChar).toLowerCase());
                if (secondChar != '0') {
                    builder.append("_").append(String.valueOf(secondChar).toLowerCase());
                }
                builder.append("_bus.png");//公交车道
                break;
            case '5':
                builder.append(String.valueOf(secondChar).toLowerCase());
                builder.append("_bicycle.png");//自行车道
                break;
            case '2':
                builder.append(String.valueOf(secondChar).toLowerCase());
                builder.append("_hov.png");	//拼车道
                break;
            case '4':
                builder.append(String.valueOf(secondChar).toLowerCase());
                builder.append("_variable.png");//可变车道
                break;
            case '3': //潮汐线
                builder.append(String.valueOf(secondChar).toLowerCase());
                builder.append("_tide.png");
                break;
            default:
                builder.append(String.valueOf(headChar).toLowerCase());
                if (secondChar != '0') {
                    builder.append("_").append(String.valueOf(secondChar).toLowerCase());
                }
                builder.append(".png");//非特殊车道
                break;
        }
        return builder.toString();
    }

    /**
     * Returns one bitmap per lane, or null when the input arrays are missing or differ in length.
     * laneInfoFlag is rewritten in place for special lanes before each image name is built.
     */
    public Bitmap[] getLaneBitmaps(char[] recommendFlag, char[] laneInfoFlag, char[] specialInfoFlag) {
        if (recommendFlag == null || laneInfoFlag == null || recommendFlag.length != laneInfoFlag.length) {
            MR2Log.d(TAG, "getNewLaneBitmaps: data is null or !=length");
            return null;
        }

        int length = recommendFlag.length;
        Bitmap[] bitmapArray = new Bitmap[length];

        for (int i = 0; i < length; ++i) {
            boolean isSpecialLane = false;
            // A null or short specialInfoFlag gives '0' for that lane, so that lane is treated
            // as a plain lane.
            char specialChar = specialInfoFlag != null && i < specialInfoFlag.length ? specialInfoFlag[i] : '0';
            try {
                // Case 2 forces the lane flag to '1' or '0' depending on
                // NavigationGlobal.isHovLaneRestricted, so a hov image name always takes one of
                // two forms.
                switch (specialChar) {
                    case '1': // bus lane
                        isSpecialLane = true;
                        break;
                    case '2':
                        if (!NavigationGlobal.isHovLaneRestricted()) {
                            laneInfoFlag[i] = '1';
                        } else {
                            laneInfoFlag[i] = '0';
                        }
                        break;
                    case '3':
                    case '4':
                        // For tide and variable lanes, any non-zero flag collapses to '1'; a flag
                        // of '3' with special '3' therefore yields lane_1_tide.png.
                        if (laneInfoFlag[i] != '0') {//Tide
                            laneInfoFlag[i] = '1';
                        }
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String imageName = getLaneImageName(recommendFlag[i], laneInfoFlag[i], specialChar);

            // A plain lane whose flags map directly to the default image is counted as not found,
            // even though its asset may load.
            if ("lane_d.png".equals(imageName)) {
                notFoundLaneNum++;
            }

            Bitmap bitmap = loadAssetBitmap(context, imageName);
            bitmapArray[i] = bitmap;
            // Scaling through DensityResourceUtil happens only after a successful load; it relies
            // on the init call made in initView.
            if (bitmap != null) {
                bitmapArray[i] = DensityResourceUtil.scaleBitmap(bitmapArray[i]);
            } else {
                // A bus lane whose icon is missing falls back to the generic bus image and is not
                // counted as not found; any other lane falls back to lane_d.png and is counted.
                if (isSpecialLane) {
                    bitmapArray[i] = loadAssetBitmap(context, "lane_d_bus.png");
                } else {
                    bitmapArray[i] = loadAssetBitmap(context, "lane_d.png");
                    notFoundLaneNum++;
                }
                // If the fallback asset also fails to load, the element stays null and is still
                // returned in the array.
                if (bitmapArray[i] != null) {
                    bitmapArray[i] = DensityResourceUtil.scaleBitmap(bitmapArray[i]);
                }
            }
        }
        return bitmapArray;
    }

    public int getShiningStatus() {
        return shining ? 1 : 0;
    }

    /**
     * With no lane views it returns at once and leaves the flags as they are; otherwise each item
     * is destroyed before the lists and children are cleared.
     */
    public void clearLanes() {
        if (CollectionUtil.isEmpty(laneItemViews)) {
            return;
        }
        for (LaneLineItemView lineItemView : laneItemViews) {
            lineItemView.onDestroy();
        }

        shining = false;
        configured = false;
        notFoundLaneNum = 0;
        laneItemViews.clear();
        removeAllViews();
    }

    public int getLaneViewHeight() {
        return laneViewHeight;
    }

    public int getNotFoundLaneNum() {
        return notFoundLaneNum;
    }

    /**
     * Reads recommendFlag and shineStatus, which are separate from the laneFront and laneFlag
     * fields used by configLaneView; the lane count must match the views that already exist.
     */
    public void updateLaneView(NavigationLaneDescriptor laneDescriptor, boolean isSmall) {

        if (laneDescriptor == null || TextUtils.isEmpty(laneDescriptor.recommendFlag)) {
            MR2Log.d(TAG, "updateLaneView: laneInfo is null");
            return;
        }
        MR2Log.d(TAG, "updateLaneView: laneInfo = " + laneDescriptor.toString());

        char[] recommendFlag = laneDescriptor.recommendFlag.toCharArray();
        int laneShineStatus = laneDescriptor.shineStatus;

        int size = recommendFlag.length;
        // A size mismatch, such as an update for four lanes while three are shown, is ignored
        // rather than applied to only some lanes.
        if (CollectionUtil.isEmpty(laneItemViews) || size != laneItemViews.size()) {
            MR2Log.d(TAG, "updateLaneView: recommendFlag and mLaneLineList size is wrong");
            return;
        }

        if (!configured) {
            if (size == 1) {
                if (recommendFlag[0] == '1') {
                    laneItemViews.get(0).setLaneBackground(LaneLineItemView.POSITION_ONLY, isSmall);
                }
            } else {
                // Position depends on index. For recommendFlag "011" with three lanes, index 1
                // gets POSITION_MIDDLE and index 2 gets POSITION_LAST, while index 0 is left
                // unchanged.
                int position;
                for (int i = 0; i < size; i++) {
                    if (recommendFlag[i] == '1') {
                        if (i == 0) {
                            position = LaneLineItemView.POSITION_FIRST;
                        } else if (i == size - 1) {
                            position = LaneLineItemView.POSITION_LAST;
                        } else {
                            position = LaneLineItemView.POSITION_MIDDLE;
                        }
                        laneItemViews.get(i).setLaneBackground(position, isSmall);
                    }
                }
            }
            configured = true;
        }
        // Statuses 1 and 3 start shining and status 2 stops it, each on recommended lanes only;
        // any other value leaves the animations and the shining flag unchanged.
        switch (laneShineStatus) {
            case 1:
            case 3:
                //开始闪动效果
                shining = true;
                if (size == 1) {
                    if (recommendFlag[0] == '1') {
                        laneItemViews.get(0).startShiningAnim();
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        if (recommendFlag[i] == '1') {
                            laneItemViews.get(i).startShiningAnim();
                        }
                    }
                }
                break;
            case 2:
                //去掉闪动效果
                shining = false;
                for (int i = 0; i < size; i++) {
                    if (recommendFlag[i] == '1') {
                        laneItemViews.get(i).stopShiningAnim();
                    }
                }
                break;
            default:
                break;
        }
    }

}
