/*
 * A relative layout for the regular guidance panel. It shows a direction image and the distance to
 * the next maneuver, either as a "now" label or as a number with a unit. It also shows the road
 * name, an optional highway icon and a close button. Text colors and the close icon come from
 * skinProvider and are applied after inflating and again on each skin change.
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
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

/**
 * 普通导航信息视图
 *
 */
public class NavNormalView extends SkinRelativeLayout {

    /**
     * Starts as the day skin and is replaced by onSkinChanged before the colors are reapplied.
     */
    public SkinProvider skinProvider = DaySkinProvider.getInstance();

    public ImageView directionImage = null;
    public ImageView closeButton = null;

    public TextView nowDistanceText = null;
    public TextView distanceUnitText = null;
    public TextView distanceText = null;

    public ImageView highWayView = null;
    public TextView roadNameText = null;
    public TextView entranceText = null;

    public NavNormalView(Context context) {
        this(context, null);
    }

    public NavNormalView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private int resolveColor(int colorResId) {
        return getContext().getResources().getColor(colorResId);
    }

    private void initViews() {
        inflate(getContext(), R.layout.nav_normal_view, this);
        directionImage = (ImageView) findViewById(R.id.navNormalDirectionImage);
        nowDistanceText = (TextView) findViewById(R.id.navDistanceNowTextView);
        distanceUnitText = (TextView) findViewById(R.id.navDistanceUnitTextView);
        distanceText = (TextView) findViewById(R.id.navDistanceTextView);
        highWayView = (ImageView) findViewById(R.id.navNormalHighWayView);
        roadNameText = (TextView) findViewById(R.id.navNormalRoadNameTextView);
        entranceText = (TextView) findViewById(R.id.navEntranceTextView);
        // The highway icon starts hidden, and only setHighWayIcon can show it.
        highWayView.setVisibility(View.GONE);
        closeButton = (ImageView) findViewById(R.id.navCloseButton);

        applyTextColors();
    }

    /**
     * Distance and road name share one color. The entrance text has its own color.
     * The close button shows the skin's close image.
     */
    private void applyTextColors() {
        closeButton.setImageResource(skinProvider.getResId("dynamicCloseImageIcon"));
        distanceText.setTextColor(resolveColor(skinProvider.getResId("navNormalInfoTextColor")));
        nowDistanceText.setTextColor(resolveColor(skinProvider.getResId("navNormalInfoTextColor")));
        distanceUnitText.setTextColor(resolveColor(skinProvider.getResId("navNormalInfoTextColor")));
        roadNameText.setTextColor(resolveColor(skinProvider.getResId("navNormalInfoTextColor")));
        entranceText.setTextColor(resolveColor(skinProvider.getResId("navNormalEntranceTextColor")));
    }

    @Override
    public void onSkinChanged(@NonNull SkinProvider skinProvider) {
        super.onSkinChanged(skinProvider);
        this.skinProvider = skinProvider;
        applyTextColors();
    }

    public void setDirectionBitmap(Bitmap bitmap) {
        directionImage.setImageBitmap(bitmap);
    }

    public void setHighWayImage(int resId) {
        // Only swaps the image while the icon is visible, so a hidden icon keeps its old image
        // until setHighWayIcon is called.
        if (highWayView.getVisibility() == View.VISIBLE) {
            highWayView.setImageResource(resId);
        }
    }

    public void setHighWayIcon(boolean isShow, int resId) {
        // The image is set even when the icon is being hidden, so a later setHighWayImage call or
        // a show call starts from it.
        highWayView.setImageResource(resId);
        int tempVisibility;
        if (isShow) {
            tempVisibility = View.VISIBLE;
        } else {
            tempVisibility = View.GONE;
        }

        highWayView.setVisibility(tempVisibility);
    }

    public void setDistance(boolean isNow, String distance, String unit) {
        int tempVisibility;
        // The "now" label and the number with its unit are shown as exclusive alternatives.
        nowDistanceText.setVisibility(isNow ? View.VISIBLE : View.GONE);

        if (isNow) {
            tempVisibility = View.GONE;
        } else {
            tempVisibility = View.VISIBLE;
        }
        distanceUnitText.setVisibility(tempVisibility);
        distanceText.setVisibility(tempVisibility);
        // The number is updated even while hidden, so it is current when isNow turns false.
        distanceText.setText(distance);
        // The unit is rewritten only when it differs from the shown text. unit must not be null,
        // because equals is called on it.
        if (!unit.equals(this.distanceUnitText.getText().toString())) {
            this.distanceUnitText.setText(unit);
            return;
        }
    }

    public void setRoadName(String roadName) {
        this.roadNameText.setText(roadName);
    }

    public void setNavCloseButtonVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnCloseClickListener(OnClickListener onClickListener) {
        closeButton.setOnClickListener(onClickListener);
    }
}
