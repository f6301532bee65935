/*
 * Builds a rounded card that shows a direction icon, a road name, the distance to the next
 * maneuver and an optional highway image, over a BigPicBgDrawable background whose progress is set
 * through updateProgress. The constructors run initView, which inflates the layout, caches the
 * child views and installs the background using the day skin. applySkin swaps the shared
 * skinProvider and recolors the background and text through updateColors, so it relies on initView
 * having already filled the view fields. Callers then push data with updateProgress,
 * updateDistance, setRoadName, setDirectionBitmap and the highway image methods.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.widget.progress.BigPicBgDrawable;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

public class NavBigInfoView extends SkinRelativeLayout {
    public static final String TAG = "NavBigInfoView";

    public ImageView highWayImage = null;
    public TextView roadNameText = null;
    public ImageView directionImage = null;
    public TextView distanceNowText = null;
    public TextView distanceUnitText = null;
    public TextView distanceText = null;
    public TextView roadRichText = null;

    /**
     * Starts as the day skin so that initView can resolve the background color before applySkin is
     * ever called.
     */
    public SkinProvider skinProvider = DaySkinProvider.getInstance();

    public NavBigInfoView(Context context) {
        this(context, null);
    }

    public NavBigInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavBigInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private int getColor(int resourceId) {
        return this.getContext().getResources().getColor(resourceId);
    }

    /**
     * Colors are looked up by name through the current skinProvider, except the progress
     * foreground, which comes from one fixed resource and so stays the same across skins.
     */
    private void updateColors() {
        if (null != bigPicBgDrawable) {
            int bgWhiteColorId = skinProvider.getResId("navBigCardBgColor");
            bigPicBgDrawable.setBgColor(getColor(bgWhiteColorId));

            bigPicBgDrawable.setProgressColor(getContext().getResources().getColor(R.color.full_nav_card_big_pic_progress_forground));
        }

        distanceText.setTextColor(getColor(skinProvider.getResId("navNormalInfoTextColor")));
        distanceNowText.setTextColor(getColor(skinProvider.getResId("navNormalInfoTextColor")));
        distanceUnitText.setTextColor(getColor(skinProvider.getResId("navNormalInfoTextColor")));
        roadNameText.setTextColor(getColor(skinProvider.getResId("navNormalInfoTextColor")));
        roadRichText.setTextColor(getColor(skinProvider.getResId("navNormalEntranceTextColor")));
    }

    @Override
    public void applySkin(@NonNull SkinProvider skinProvider) {
        super.applySkin(skinProvider);

        // Stored before updateColors because updateColors reads this field, not the parameter.
        this.skinProvider = skinProvider;
        updateColors();
    }

    /**
     * Created in initView and installed as the view background, then reused by updateColors and
     * updateProgress.
     */
    public BigPicBgDrawable bigPicBgDrawable;


    public void initView() {
        View.inflate(getContext(), R.layout.nav_big_info_view, this);
        highWayImage = (ImageView)findViewById(R.id.navBigHighWayView);
        roadNameText = (TextView)findViewById(R.id.navBigRoadNameTextView);
        directionImage = (ImageView)findViewById(R.id.navBigDirectionImage);
        distanceNowText = (TextView)findViewById(R.id.navBigDistanceNow);
        distanceUnitText = (TextView)findViewById(R.id.navBigDistanceUnit);
        distanceText = (TextView)findViewById(R.id.navBigDistance);
        roadRichText = findViewById(R.id.navBigRoadRich);


        // The highway image starts hidden, and only showHighWayImage makes it visible again.
        highWayImage.setVisibility(GONE);

        // Field initializers have already run at this point, so this resolves against the day skin
        // default.
        int selectedColorId = skinProvider.getResId("navBigCardBgColor");
        bigPicBgDrawable = new BigPicBgDrawable(
                this.getContext().getResources().getDimension(R.dimen.didinavi_full_topcard_radius),
                getColor(selectedColorId),
                getContext().getResources().getColor(R.color.full_nav_card_big_pic_progress_forground));
        setBackground(bigPicBgDrawable);
    }

    public void updateProgress(BigViewProgressData data) {
        MR2Log.d(TAG, "updateBigViewProgress data=" + data + " bigPicBgDrawable=" + bigPicBgDrawable);
        // data is dereferenced without a check, so a null argument fails here even though the log
        // line above accepts it.
        if (bigPicBgDrawable != null) {
            bigPicBgDrawable.setProgress(data.progress);
        }
    }

    public void setDirectionBitmap(Bitmap bitmap) {
        directionImage.setImageBitmap(bitmap);
    }

    public void setHighWayImageResource(int resourceId) {
        // While the image is hidden the call is ignored, so the old resource stays until
        // showHighWayImage sets a new one.
        if (highWayImage.getVisibility() == VISIBLE) {
            highWayImage.setImageResource(resourceId);
        }
    }

    public void showHighWayImage(boolean visible, int highWayResourceId) {
        // The resource is set whether or not the image becomes visible, so it is ready when it is
        // shown later.
        highWayImage.setImageResource(highWayResourceId);
        highWayImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updateDistance(boolean isFastNav, String distance, String unit) {
        // Fast navigation shows only distanceNowText and hides the number and its unit; the text
        // is still written, so switching modes back shows the latest values.
        distanceNowText.setVisibility(isFastNav ? VISIBLE : GONE);
        distanceUnitText.setVisibility(isFastNav ? GONE : VISIBLE);
        distanceText.setVisibility(isFastNav ? GONE : VISIBLE);
        distanceText.setText(distance);
        // unit must be non-null, and every "后" character is removed from it before display.
        distanceUnitText.setText(unit.replace("后", ""));
    }

    public void setRoadName(String roadName) {
        roadNameText.setText(roadName);
    }
}
