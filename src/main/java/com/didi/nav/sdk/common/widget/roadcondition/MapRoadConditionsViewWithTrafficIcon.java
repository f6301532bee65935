/*
 * Stacks a MapRoadConditionsView, inflated from a layout, with an ImageView for the car and a
 * FrameLayout of clickable traffic icons along the bar. Most IMapRoadConditionsView calls go
 * straight to the inner bar, which is told not to draw its own car. After progress or gray
 * changes, the ImageView's image and top margin are synced from the bar's car position. Traffic
 * icons are placed by ratio along the bar's visible height, skipping any that would overlap one
 * already placed. If icons arrive before layout, placement waits for the next global layout.
 */
package com.didi.nav.sdk.common.widget.roadcondition;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.didi.map.core.element.MapTrafficIcon;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.nav.sdk.common.widget.skin.Skinable;

import java.util.ArrayList;
import java.util.List;

public class MapRoadConditionsViewWithTrafficIcon extends SkinRelativeLayout implements IMapRoadConditionsView, Skinable {

    public static final String TAG = "lcyMRCViewWithTraIcon";

    public MapRoadConditionsView roadView;
    public FrameLayout iconContainer;
    public ImageView carImage;// 在路况条上层的车辆图标
    public int iconSize;// 交通图标的宽高
    /**
     * Receives traffic icon clicks; it is checked for null at click time and cleared in destory.
     */
    public DiDiNavigationContract.INavigationPresenter navPresenter;

    public MapRoadConditionsViewWithTrafficIcon(Context context) {
        this(context, null);
    }

    public MapRoadConditionsViewWithTrafficIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapRoadConditionsViewWithTrafficIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void setNavigationPresenter(DiDiNavigationContract.INavigationPresenter navPresenter) {
        this.navPresenter = navPresenter;
    }

    private void log(String log) {
        MR2Log.debug(TAG, log);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.nav_rc_with_traffic_icon, this);
        roadView = (MapRoadConditionsView) this.findViewById(R.id.navTrafficBarView);
        // The inner bar stops painting the car, and carImage shows it instead.
        roadView.setNeedDrawCar(false);
        iconContainer = (FrameLayout) this.findViewById(R.id.navTrafficIconLayout);
        carImage = (ImageView) this.findViewById(R.id.navTrafficbarCarImg);
        // 36dp in pixels, used both to center each icon and to test for overlap.
        iconSize = UtilsFunction.dip2px(getContext(), 36);
    }

    @Override
    public void postRefresh() {
        roadView.postRefresh();
    }

    @Override
    public void setViewHeight(int height) {
        // Requires a RelativeLayout parent and attached layout params, as in the inner bar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
        lp.height = height;
        this.setLayoutParams(lp);
    }

    @Override
    public void setColorBlocks(List<MapRoadConditionsDataHandler.ColorBlock> blocks) {
        roadView.setColorBlocks(blocks);
    }

    @Override
    public void updateProgress(float progress) {
        // The inner bar has just moved carY, so the image is re-synced right after.
        roadView.updateProgress(progress);
        updateCarView();
    }

    @Override
    public void setCarGray(boolean carGray) {
        roadView.setCarGray(carGray);
        updateCarView();
    }

    @Override
    public void updateCarView() {
        this.bindCarImage();

        // 车辆位置为0时，稍后再绑定一次
        if (roadView.getCarTopMargin() == 0) {
            post(updateCarRunnable);
        }
    }

    @Override
    public void resetCarPosition() {
        roadView.resetCarPosition();
    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    // 延后重新绑定车辆图片
    public Runnable updateCarRunnable = new Runnable() {
        @Override
        public void run() {
            bindCarImage();
        }
    };

    @Override
    public void show() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
    }

    public final void bindCarImage() {
        // The image follows the inner bar's gray state.
        if (roadView.getCarGray()) {
            carImage.setImageResource(R.drawable.nav_road_conditions_car_weak_icon);
        } else {
            carImage.setImageResource(R.drawable.nav_road_conditions_car_strong_icon);
        }
        RelativeLayout.LayoutParams lp = (LayoutParams) carImage.getLayoutParams();
        // Uses the inner bar's carY, rounded, so the image sits where that bar would have drawn
        // the car.
        lp.topMargin = roadView.getCarTopMargin();
        carImage.setLayoutParams(lp);
    }

    @Override
    public void destory() {
        // Tears down the inner bar, removes icons and their listeners, drops the pending layout
        // listener and the presenter, then empties the lists.
        roadView.destory();
        clearIcons();
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        navPresenter = null;

        if (trafficIcons != null) {
            trafficIcons.clear();
            trafficIcons = null;
        }
        if (iconPositions != null) {
            iconPositions.clear();
            iconPositions = null;
        }
    }

    /**
     * 布局完成后再更新一次交通图标
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // One-shot: it unregisters itself first, then retries with the list most recently
            // stored in trafficIcons.
            MapRoadConditionsViewWithTrafficIcon.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            updateTrafficIcons(trafficIcons);
        }
    };

    public List<WithTrafficIcon> trafficIcons;
    /**
     * 皮肤变化,路况条配置
     * @param provider 皮肤变更提供者
     */
    @Override
    public void applySkin(@NonNull SkinProvider provider) {
        roadView.applySkin(provider);
    }

    /**
     * 设置更新交通图标，传递null可以用于清空交通图标
     *
     * @param actions 交通图标列表数据
     */
    @Override
    public void updateTrafficIcons(List<WithTrafficIcon> actions) {
        // Each call removes every existing icon first, so null or empty input leaves the bar with
        // none.
        clearIcons();

        // The builder only feeds the debug log; each entry's trafficIcon is dereferenced for its
        // id.
        StringBuilder sb = new StringBuilder();
        sb.append("updateTrafficIcons").append(",");
        if (trafficIcons != null) {
            sb.append("old list is ");
            for (WithTrafficIcon icon : trafficIcons) {
                sb.append(icon.trafficIcon.getId()).append(",");
            }
        } else {
            sb.append("old list is null").append(",");
        }
        if (actions != null) {
            sb.append(",new list is ");
            for (WithTrafficIcon icon : actions) {
                sb.append(icon.trafficIcon.getId()).append(",");
            }
        } else {
            sb.append(",new list is null").append(",");
        }

        // Stored so the layout listener can retry with it.
        trafficIcons = actions;
        sb.append("viewHeight:").append(getHeight());

        // Height is 0 before layout; the retry listener is added only when there is something to
        // show.
        if (getHeight() <= 0) {// 控件尚未布局完成，等布局完成后再尝试一次
            if (actions != null && actions.size() > 0) {
                getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
            return;
        }

        // 检查添加位置是否合适
        if (iconPositions != null) {// 保存了当前布局内存在的交通图标位置信息，用于布局的时候避免重叠
            // Positions are rebuilt from scratch on every update.
            iconPositions.clear();
        } else {
            iconPositions = new ArrayList<>();
        }

        sb.append(",show:");

        // 添加新图标
        if (actions != null && actions.size() > 0) {
            for (WithTrafficIcon withAction : actions) {
                // addTrafficIcon may skip an overlapping entry; a click listener is attached only
                // when the entry has an icon view.
                addTrafficIcon(withAction);

                View icon = withAction.iconView;
                if (icon != null) {
                    final MapTrafficIcon data = withAction.trafficIcon;
                    icon.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (navPresenter != null) {
                                navPresenter.onTrafficIconClick(data);
                            }
                        }
                    });
                    sb.append(",").append(withAction.trafficIcon.getId());
                }
            }
        } else {
            sb.append("null");
        }

        MR2Log.d(TAG, sb.toString());
    }

    public final void addTrafficIcon(WithTrafficIcon action) {

        Resources res = getResources();
        float realViewHeight = roadView.getRectInVisibleHeight();

        int innerHeight = res.getDimensionPixelSize(R.dimen.nav_road_contitions_shadow_width) + res.getDimensionPixelSize(R.dimen.nav_road_contitions_stroke_width);
        // Measured from the bottom like the color blocks: realViewHeight 360 and ratio 0.25 give
        // 270.
        int top = (int) (realViewHeight - action.ratio * realViewHeight);

        // 设置图标的位置
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Example: iconSize 108 and inset 6 give 270 − 54 + 6 = 222.
        params.topMargin = top - iconSize / 2 + innerHeight;// 图标中心对准路况条上的位置，并加上描边和阴影的偏移
        if (params.topMargin < 0) {
            params.topMargin = 0;
        }
        // Clamped so the icon stays fully inside; the second check keeps it at 0 when the view is
        // shorter than an icon.
        int max = getHeight() - iconSize;
        if (params.topMargin > max) {
            params.topMargin = max;
        }
        if (params.topMargin < 0) {// 控件高度小于图标时，不超出顶部
            params.topMargin = 0;
        }

        // 将图标加入icon容器
        if (isPositionFree(params.topMargin)) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(action.iconResId);
            iconContainer.addView(imageView, params);
            action.setIconView(imageView);

            //记录已添加位置
            if (iconPositions == null) {
                iconPositions = new ArrayList<IconPosition>();
            }
            // Records the occupied range top..top+iconSize, both ends inclusive.
            iconPositions.add(new IconPosition(params.topMargin, params.topMargin + iconSize));
        }
    }

    public List<IconPosition> iconPositions;

    public class IconPosition {

        public IconPosition(int top, int bottom) {
            this.top = top;
            this.bottom = bottom;
        }

        public int top;
        public int bottom;
    }

    /**
     * 检查指定的位置是否可以用来添加新交通图标
     *
     * @return 可以添加则返回true
     */
    public final boolean isPositionFree(int top) {
        if (iconPositions == null || iconPositions.size() <= 0) {
            return true;
        }

        int bottom = top + iconSize;

        for (IconPosition position : iconPositions) {
            // Conflicts when the new top or bottom falls inside an existing range, ends included:
            // with an existing range 100..208, a new top of 208 is rejected.
            if ((top >= position.top && top <= position.bottom)
                    || (bottom >= position.top && bottom <= position.bottom)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 清除所有的交通图标
     */
    public final void clearIcons() {
        // Each child's click listener is cleared before removal, dropping the closures that call
        // the presenter.
        for (int i = 0; i < iconContainer.getChildCount(); i++) {
            iconContainer.getChildAt(i).setOnClickListener(null);
        }

        iconContainer.removeAllViews();
    }
}
