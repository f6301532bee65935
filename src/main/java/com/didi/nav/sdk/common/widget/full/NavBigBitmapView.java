/*
 * Shows a full-width junction picture with an optional lane-guidance strip stacked above it in a
 * vertical layout. After inflation the lane strip starts hidden, and the picture is clipped to an
 * outline with rounded bottom corners. Callers drive the strip through updateLane and the picture
 * through updateBigView or showEndBitmap. Both picture methods share one ImageView, so each sets
 * its own scale type before loading. The skin provider passed to applySkin is kept in a public
 * field.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.NavEndData;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;

public class NavBigBitmapView extends SkinLinearLayout {

    /**
     * Lane strip. It stays hidden until updateLane gets a non-null descriptor with type 0 or 2.
     */
    public LaneLineView laneLineView = null;
    public ImageView bitmapImage = null;

    public NavBigBitmapView(Context context) {
        this(context, null);
    }

    public NavBigBitmapView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavBigBitmapView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.nav_big_bitmap_view, this);
        laneLineView = findViewById(R.id.navBigLaneView);
        bitmapImage = (ImageView) findViewById(R.id.navBigBitmapImage);

        setOrientation(LinearLayout.VERTICAL);
        laneLineView.setVisibility(GONE);
        // Corner radius of 7dp, converted to pixels and captured by the outline provider.
        // getOutline reads the view's current width and height on each call, so the clip follows
        // resizes.
        final int radius = UtilsFunction.dipToPxInt(getContext(), 7);
        // Rounded outline whose top edge is pushed above the view, so only the bottom corners are rounded
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
            }
        };
        bitmapImage.setOutlineProvider(viewOutlineProvider);
        bitmapImage.setClipToOutline(true);
        // Two 10dp lane insets. updateLane passes their sum, 20dp in pixels, to configLaneView.
        laneStartOffset = UtilsFunction.dipToPx(getContext(), 10f);
        laneEndOffset = UtilsFunction.dipToPx(getContext(), 10f);
    }

    public void clearLaneLine() {
        laneLineView.clearLanes();
    }

    /**
     * Type 0 reconfigures and redraws the lanes on every call. Type 1 hides them. Type 2
     * configures only when the strip is not yet visible, then redraws. Any other type leaves the
     * strip as it is. For types 0 and 2, a null descriptor hides the strip.
     */
    public void updateLane(int type, NavigationLaneDescriptor navigationLaneDescriptor, String foreword_lanes) {
        switch (type) {
            case 0:
                if (navigationLaneDescriptor != null) {
                    laneLineView.setVisibility(VISIBLE);
                    laneLineView.configLaneView(navigationLaneDescriptor, true, laneStartOffset + laneEndOffset, 0);
                    laneLineView.updateLaneView(navigationLaneDescriptor, true);
                } else {
                    laneLineView.setVisibility(GONE);
                }
                break;
            case 1:
                laneLineView.setVisibility(GONE);
                break;
            case 2:
                if (navigationLaneDescriptor != null) {
                    // Configuring only on the hidden-to-visible change keeps the existing layout,
                    // so repeated type 2 calls just refresh the lane images.
                    if (laneLineView.getVisibility() != VISIBLE) {
                        laneLineView.setVisibility(VISIBLE);
                        laneLineView.configLaneView(navigationLaneDescriptor, true, laneStartOffset + laneEndOffset, 0);
                    }
                    laneLineView.updateLaneView(navigationLaneDescriptor, true);
                } else {
                    laneLineView.setVisibility(GONE);
                }
                break;
            default:
        }
    }

    public final void setImageDrawable(Drawable drawable) {
        bitmapImage.setImageDrawable(drawable);
    }

    public void updateBigView(BigViewData data) {
        // Set on every call because showEndBitmap switches the same ImageView to CENTER_CROP.
        // FIT_XY stretches the drawable to the view's bounds.
        bitmapImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (data.isEmpty()) {
            // Empty data clears both the drawable and the background colour, so no earlier picture
            // remains visible.
            bitmapImage.setImageDrawable(null);
            bitmapImage.setBackgroundColor(Color.TRANSPARENT);
        } else {
            setImageDrawable(data.getDrawable());
        }
    }

    public void showEndBitmap(NavEndData data) {
        // CENTER_CROP fills the view and crops the overflow while keeping the aspect ratio. A
        // later updateBigView call resets it to FIT_XY.
        bitmapImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setImageDrawable(data.getDrawable());
    }

    public ImageView getNavBigBitmapImage() {
        return this.bitmapImage;
    }

    @Override
    public void applySkin(@NonNull SkinProvider skinProvider) {
        super.applySkin(skinProvider);

        // Keeps the last applied skin. Until applySkin runs, this field holds the day provider.
        this.skinProvider = skinProvider;
    }

    public SkinProvider skinProvider = DaySkinProvider.getInstance();

    public int laneStartOffset;
    public int laneEndOffset;
}
