/*
 * Draws a vertical traffic bar: a rounded frame with outline and shadow, a rounded strip of
 * colored road-condition blocks, a "passed" overlay that grows up from the bottom, and a car icon
 * that rises as progress goes from 0 to 1. onLayout derives all geometry from the view size,
 * allocates the edge and color bitmaps and paints them. setColorBlocks and applySkin repaint those
 * offscreen bitmaps only once layoutReady is true. onDraw composites them only when both
 * layoutReady and colorBitmapReady are set. A progress change only moves carY and the top of
 * passedRect, so the bitmaps are reused from frame to frame. After destory the bitmaps are
 * recycled and nulled, so onDraw returns without drawing.
 */
package com.didi.nav.sdk.common.widget.roadcondition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.Skinable;

import java.util.List;

public class MapRoadConditionsView extends View implements IMapRoadConditionsView, Skinable {

    public static final String TAG = "lcyMRCView";

    /**
     * 车辆进度
     */
    public float progress;
    /**
     * Shared by every draw method; onDraw resets it before compositing, and destory sets it to
     * null.
     */
    public Paint paint;
    /**
     * When false, onDraw skips the car and setCurCarPosition calls updateCarView instead, so an
     * enclosing view can show the car itself.
     */
    public boolean needDrawCar = true;

    public MapRoadConditionsView(Context context) {
        this(context, null);
    }

    public MapRoadConditionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapRoadConditionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        log("init()");
        paint = new Paint();
        // The shadow width is floored and the stroke width ceiled to whole pixels because onLayout
        // adds them as int insets.
        shadowWidth = (int) Math.floor(getResources().getDimension(R.dimen.nav_road_contitions_shadow_width));
        strokeWidth = (int) Math.ceil(getResources().getDimension(R.dimen.nav_road_contitions_stroke_width));

        // Order matters: ColorBlock.colorIndex indexes this array, index 1 is also the background
        // fill in drawColorBlocks, and out-of-range indices are reset to 0.
        blockColors = new int[] {
                getResources().getColor(R.color.nav_road_contitions_unknow),
                getResources().getColor(R.color.nav_road_contitions_fast),
                getResources().getColor(R.color.nav_road_contitions_slow),
                getResources().getColor(R.color.nav_road_contitions_jam),
                getResources().getColor(R.color.nav_road_contitions_jamer)};
        passedColorDay = getResources().getColor(R.color.road_contitions_passed_day);
        passedColorNight = getResources().getColor(R.color.road_contitions_passed_night);
        // Day colors apply until applySkin replaces the passed, edge and shadow colors.
        passedColor = passedColorDay;
        edgeColorDay = getResources().getColor(R.color.road_contitions_edge_day);
        edgeColorNight = getResources().getColor(R.color.road_contitions_edge_night);
        edgeColor = edgeColorDay;
        shadowColorDay = getResources().getColor(R.color.road_contitions_shadow_day);
        shadowColorNight = getResources().getColor(R.color.road_contitions_shadow_night);
        shadowColor = shadowColorDay;

        carStrongIcon = BitmapFactory.decodeResource(getResources(), R.drawable.nav_road_conditions_car_strong_icon);
        carWeakIcon = BitmapFactory.decodeResource(getResources(), R.drawable.nav_road_conditions_car_weak_icon);

        innerRect = new RectF();
        blockRect = new RectF();
        visibleRect = new RectF();
        edgeRect = new RectF();
        passedRect = new RectF();

        // 拦截TouchEvent事件
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the bar, so it does not go on to the
                // views beneath it.
                return true;
            }
        });
    }

    @Override
    public void postRefresh() {
        // Deferred to the UI queue; the progress field is read when the runnable runs, so it
        // re-applies the latest stored value against the geometry current at that moment.
        post(new Runnable() {
            @Override
            public void run() {
                updateProgress(progress);
            }
        });
    }

    @Override
    public void setViewHeight(int height) {
        // Requires a RelativeLayout parent and attached layout params; any other parent type fails
        // the cast.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
        lp.height = height;
        this.setLayoutParams(lp);
    }

    @Override
    public void resetCarPosition() {
        // Puts the car back at its bottom position and the overlay top at its baseline, then
        // stores progress 0 and requests a redraw.
        setCurCarPosition(carBottomY);
        if (passedRect != null) {
            passedRect.top = passedBaseTop;
        }
        updateProgress(0);
        invalidateView();
    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    public boolean getCarGray() {
        return carGray;
    }

    public void setNeedDrawCar(boolean isNeed) {
        this.needDrawCar = isNeed;
    }

    public float getRectInVisibleHeight() {
        return visibleHeight;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    public int getCarTopMargin() {
        // Rounds carY to the nearest pixel for use as a top margin, e.g. 12.6 becomes 13.
        return (int) (carY + 0.5f);
    }

    @Override
    public void destory() {
        log("destory()");
        // Clearing the flags first makes onDraw and setColorBlocks skip drawing onto the recycled
        // bitmaps.
        layoutReady = false;
        colorBitmapReady = false;

        if (colorBitmap != null) {
            colorBitmap.recycle();
            colorBitmap = null;
        }

        if (carStrongIcon != null) {
            carStrongIcon.recycle();
            carStrongIcon = null;
        }

        if (carWeakIcon != null) {
            carWeakIcon.recycle();
            carWeakIcon = null;
        }
        if (edgeBitmap != null) {
            edgeBitmap.recycle();
            edgeBitmap = null;
        }

        if (colorBlocks != null) {
            colorBlocks.clear();
            colorBlocks = null;
        }
        this.setOnTouchListener(null);
        paint = null;
    }

    private void setCurCarPosition(float y) {
        carY = y;
        if (!needDrawCar) {
            updateCarView();
        }
    }

    public boolean layoutReady;// layout已执行，控件尺寸已确定
    public boolean colorBitmapReady;// colorBitmap已绘制到可以显示的状态
    public float cornerRadius;// 控件四角的圆弧半径
    public float blockRadius;// 拥堵色块的四角的圆弧半径
    public int strokeWidth;// 外描边线的宽度 （像素）
    public int shadowWidth;// 阴影的宽度 （像素）
    public int shadowColor;// 阴影的颜色
    /**
     * Offset of the color bitmap inside the view, both set to shadowWidth + strokeWidth in
     * onLayout.
     */
    public float shadowY;
    public float shadowX;
    public int viewWidth, viewHeight;// 控件尺寸

    public Canvas edgeCanvas;// 展示外描边线及阴影的canvas
    public Bitmap edgeBitmap;// 展示外描边线及阴影的bitmap
    public int edgeColor;// 外描边线的颜色
    public RectF edgeRect;

    public Canvas colorCanvas;// 展示路况条的canvas
    public Bitmap colorBitmap;// 展示路况条的bitmap
    public int passedColor;// 路况条镂空区域的颜色
    public int passedColorDay;// 路况条镂空区域的颜色
    public int passedColorNight;// 路况条镂空区域的颜色
    public int[] blockColors;// 各路况状态对应的颜色值
    public RectF visibleRect;
    public RectF blockRect;
    public float visibleHeight;// 可视区域高度
    public RectF innerRect;// 内容展示区域的rect
    public RectF passedRect;// 路况条镂空部分的rect
    /**
     * The passed overlay's top at progress 0; applyProgress raises it by the car's offset.
     */
    public float passedBaseTop;// 路况条镂空区的基准顶部
    public List<MapRoadConditionsDataHandler.ColorBlock> colorBlocks;// 路况数据色块

    public int edgeColorDay;
    public int edgeColorNight;
    public int shadowColorDay;
    public int shadowColorNight;

    /**
     * 收到播报点路况信息后的处理方式：
     * 1.若layout未完成，则仅更新colorBlocks列表内容
     * 2.若layout已完成，则更新colorBlocks列表内容，并绘制路况条，最后刷新控件
     */
    @Override
    public void setColorBlocks(List<MapRoadConditionsDataHandler.ColorBlock> blocks) {
        // A null or empty list is ignored, so the blocks already shown stay in place.
        if (blocks == null || blocks.size() <= 0) {
            return;
        }
        log("onTrafficGetFinish(colorBlocks) " + blocks.size());
        if (colorBlocks != null) {
            colorBlocks.clear();
        }
        colorBlocks = blocks;
        // Invalid indices are clamped to 0 so the blockColors lookup in drawColorBlocks stays in
        // range.
        for (MapRoadConditionsDataHandler.ColorBlock cb : blocks) {
            if (cb.colorIndex < 0 || cb.colorIndex > blockColors.length - 1) {
                cb.colorIndex = 0;
            }
        }
        // Before layout the list is only stored; onLayout lays the blocks out and paints them once
        // sizes are known.
        if (layoutReady) {
            this.updateColorBlocks();
            invalidateView();
        }
    }

    @Override
    public void updateProgress(float progress) {
        // Redraws only when applyProgress actually moved the car and overlay.
        boolean animateStarted = applyProgress(progress);
        if (animateStarted) {
            invalidateView();
        }
    }

    // log日志
    public final void log(String log) {
        MR2Log.debug(TAG, log);
    }
    /**
     * 设置车辆灰显
     */
    @Override
    public void setCarGray(boolean carGray) {
        this.carGray = carGray;
        invalidateView();
    }

    /**
     * 车辆灰显
     */
    public boolean carGray = false;
    public Bitmap carStrongIcon;
    public Bitmap carWeakIcon;
    public float carTravel;// 小车可以滚动的距离
    public float carX, carBottomY, carY;// 小车在控件内部的x,y坐标

    /**
     * 更新进度：改变小车位置和镂空区状态，但不刷新
     */
    public final boolean applyProgress(float progress) {
        // The raw value is stored but a clamped copy is used, e.g. 1.3 becomes 1 and -0.2 becomes
        // 0.
        this.progress = progress;
        progress = Math.max(Math.min(progress, 1), 0);
        float offset = carTravel * progress;
        // At full progress the update always applies even if the pixel row has not changed, so the
        // car reaches its exact end position.
        boolean animating = progress < 0.999999f;

        float carTargetY = carBottomY - offset;
        // Skips work when the truncated pixel row is unchanged: with carBottomY 300.9 and
        // carTravel 200, progress 0.5 gives 200.9 and 0.5015 gives 200.6, both row 200, so false
        // is returned.
        if (animating && ((int) carY) == ((int) carTargetY)) {
            return false;
        }

        setCurCarPosition(carTargetY);
        if (passedRect != null) {
            // The overlay top rises by the same offset as the car, so the passed region grows
            // upward with it.
            passedRect.top = passedBaseTop - offset;
        }
        return true;
    }

    /**
     * 只刷屏幕
     */
    public final void invalidateView() {
        // postInvalidate can be called from any thread; the redraw happens on the UI thread.
        postInvalidate();
    }

    /**
     * 绘制外框、路况条、镂空区和小车
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until sizes are known and the color strip has been painted at least
        // once.
        if (!layoutReady || !colorBitmapReady) {
            return;
        }
        if (edgeBitmap == null || colorBitmap == null) {
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);

        // Layer order: full-size edge bitmap at the origin, the color strip inset inside the
        // stroke, the passed overlay, then the car.
        canvas.drawBitmap(edgeBitmap, 0, 0, paint);
        canvas.drawBitmap(colorBitmap, shadowX, shadowY, paint);
        paint.setColor(passedColor);
        canvas.drawRect(passedRect, paint);
        if (needDrawCar) {
            drawCar(canvas);
        }
    }

    /**
     * 在onLayout时，为各种绘图配件更新位置参数
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The icons are null after destory, so layout computations are skipped from then on.
        if (carStrongIcon == null || carWeakIcon == null) {
            return;
        }

        viewWidth = right - left;
        viewHeight = bottom - top;
        // Size fields update on every pass, but geometry and bitmaps are rebuilt only when the
        // bounds changed.
        if (!changed) {// 只在大小改变时重新计算一次就可以了
            return;
        }
        if (viewWidth <= 0 || viewHeight <= 0) {
            layoutReady = false;
            return;
        }

        // 进行一次不完善的尺寸检验
        int insetX = shadowWidth + strokeWidth;
        int insetY = insetX;
        int edgeX = insetX + insetX;// 因为左边会inset一次、右边会inset一次，所以要乘以2
        int edgeY = edgeX;
        int bitmapWidth = viewWidth - edgeX;
        int bitmapHeight = viewHeight - edgeY;
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            layoutReady = false;
            return;
        }
        layoutReady = true;

        // 更新状态参数
        cornerRadius = (viewWidth - shadowWidth - shadowWidth) / 2f;
        blockRadius = cornerRadius - strokeWidth;

        // 更新位置参数
        this.innerRect.set(0, 0, bitmapWidth, bitmapHeight);
        // Block ratios map onto 0..visibleHeight, which excludes the bottom cap of about two
        // radii: 388 − 28 × 0.935 = 361.82.
        visibleHeight = innerRect.bottom - (blockRadius + blockRadius) * 0.935f;
        // The strip stops one radius short of the bottom; visibleRect's rounded cap covers the
        // rest.
        blockRect.set(innerRect.left, innerRect.top, innerRect.right, innerRect.bottom - blockRadius);
        visibleRect.set(innerRect.left, visibleHeight, innerRect.right, innerRect.bottom);
        edgeRect.set(shadowWidth, shadowWidth, viewWidth - shadowWidth, viewHeight - shadowWidth);
        shadowX = shadowY = insetY;
        // With the example numbers: 400 − 6 − 28 = 366.
        passedBaseTop = viewHeight - insetX - blockRadius - blockRadius;
        // A nonzero existing top is kept so a relayout does not reset the overlay if applyProgress
        // below returns early.
        passedRect.set(shadowX, passedRect.top != 0 ? passedRect.top : passedBaseTop, viewWidth - insetX, viewHeight - insetX - blockRadius);

        // 创建圆角色彩长条的bitmap
        if (colorBitmap != null && !colorBitmap.isRecycled()) {
            colorBitmap.recycle();
        }
        colorBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        colorCanvas = new Canvas(colorBitmap);

        // 绘制外圈描边和阴影
        if (edgeBitmap != null && !edgeBitmap.isRecycled()) {
            edgeBitmap.recycle();
        }
        edgeBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        edgeCanvas = new Canvas(edgeBitmap);
        // drawEdge relies on edgeRect and cornerRadius having just been updated.
        drawEdge();

        // 计算小汽车位置
        carX = (viewWidth - carStrongIcon.getWidth()) / 2f;
        float carGap = carStrongIcon.getHeight() * 0.125f;
        // The icon's bottom sits an eighth of its height below the frame: a 32px icon gives a gap
        // of 4 and carBottomY = edgeRect.bottom − 28.
        carBottomY = edgeRect.bottom - (carStrongIcon.getHeight() - carGap);// 「把车贴在屏幕底端，并往下降一部分」
        // Frame height minus two corner radii, e.g. 392 − 32 = 360.
        carTravel = (edgeRect.bottom - edgeRect.top) - cornerRadius - cornerRadius;// 车子可以滚动的顶部与底部位于「大边框」两端内侧一个半径的位置

        // 更新至正确的progress
        applyProgress(progress);
        // Without blocks, colorBitmapReady stays false, so onDraw shows nothing.
        if (colorBlocks != null && colorBlocks.size() != 0) {
            updateColorBlocks();
        } else {
            colorBitmapReady = false;
        }
    }

    /**
     * 更新/绘制色块
     */
    public final void updateColorBlocks() {
        if (colorBlocks == null || innerRect == null) {
            return;
        }
        for (MapRoadConditionsDataHandler.ColorBlock block : colorBlocks) {
            if (block.colorIndex < 0 || block.colorIndex > blockColors.length - 1) {
                block.colorIndex = 0;
            }
            // 计算出每一段拥堵的矩形区域位置
            block.rect.left = innerRect.left;
            block.rect.right = innerRect.right;
            // Ratios count from the bottom: with visibleHeight 360, startRatio 0.2 and endRatio
            // 0.5 give top 180 and bottom 288, truncated to int.
            block.rect.top = (int) (visibleHeight - block.endRatio * visibleHeight);
            block.rect.bottom = (int) (visibleHeight - block.startRatio * visibleHeight);
        }
        drawColorBlocks();
    }

    public final void drawColorBlocks() {
        if (colorCanvas == null || paint == null) {
            return;
        }
        if (colorBlocks == null || colorBlocks.size() == 0) {
            return;
        }
        // Cleared while repainting so a concurrent onDraw will not show a half-drawn strip.
        colorBitmapReady = false;

        // 清空
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        colorCanvas.drawColor(0);
        colorCanvas.drawPaint(paint);
        paint.setXfermode(null);

        // 画背景圆角矩形
        paint.setAntiAlias(true);
        // Areas not covered by any block show blockColors[1].
        paint.setColor(blockColors[1]);
        colorCanvas.drawRoundRect(blockRect, blockRadius, blockRadius, paint);

        // 画不同颜色路况色块（用交集，「上层画出的内容会被下层画出的内容过滤」）
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        for (MapRoadConditionsDataHandler.ColorBlock block : colorBlocks) {
            paint.setColor(blockColors[block.colorIndex]);
            colorCanvas.drawRect(block.rect, paint);
        }

        // 用镂空区颜色画底部圆角矩形
        paint.setXfermode(null);
        // Repainted in the passed color over the block bottoms, below visibleHeight.
        paint.setColor(passedColor);
        colorCanvas.drawRoundRect(visibleRect, blockRadius, blockRadius, paint);

        colorBitmapReady = true;
    }

    public final void drawEdge() {
        if (edgeCanvas == null || paint == null) {
            return;
        }
        paint.setAntiAlias(true);

        // 清空
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        edgeCanvas.drawPaint(paint);

        // 画带阴影的外框
        paint.setXfermode(null);
        paint.setColor(edgeColor);
        paint.setShadowLayer(shadowWidth, 0, 0, shadowColor);
        edgeCanvas.drawRoundRect(edgeRect, cornerRadius, cornerRadius, paint);
        // Removed because the same paint is used for the later drawing.
        paint.clearShadowLayer();
    }

    public final void drawCar(Canvas canvas) {
        // The gray state selects the weak icon.
        if (carGray) {
            canvas.drawBitmap(carWeakIcon, carX, carY, paint);
        } else {
            canvas.drawBitmap(carStrongIcon, carX, carY, paint);
        }
    }

    /**
     * 皮肤变化,路况条配置
     * @param provider 皮肤变更提供者
     */
    @Override
    public void applySkin(@NonNull SkinProvider provider) {
        // Resolves skin color resources by name through the provider.
        passedColor = getResources().getColor(provider.getColorResId("road_contitions_passed"));
        edgeColor = getResources().getColor(provider.getColorResId("road_contitions_color_edge"));
        shadowColor = getResources().getColor(provider.getColorResId("road_contitions_color_shadow"));

        // 若在layout后执行皮肤更新，则需要立即刷新两个bitmap并invalidate
        if (layoutReady) {
            drawColorBlocks();
            drawEdge();
            invalidateView();
        }
    }
}
