/*
 * A RelativeLayout variant of the cruise pickup screen. initView inflates a different layout
 * holding a button group, an order status container, an XPassengerInfoView and a status bar, and
 * it registers this widget as the passenger view's host. Through the host interface, the passenger
 * view reads the main view and a maximum height from the IViewInternal given at construction. It
 * also reports its usable height back, which becomes the bottom margin of the button group and,
 * when a map is available, the offset of the map scale and logo. onLayout reports top and bottom
 * insets to a WaitMarginChangeListener.
 */
package com.didi.nav.sdk.driver.staticorder.cruise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.map.outer.map.UiSettings;
import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.NavButtonWidget;
import com.didi.nav.sdk.common.widget.NavStatusBarWidget;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didi.nav.sdk.driver.xorder.XPassengerInfoView;

public class XCruisePickupWidget extends RelativeLayout implements XPassengerInfoView.XPassengerInfoViewHostView {
    public static final String TAG = "XCruiseWidget ";

    public interface WaitMarginChangeListener {
        void onTopMarginChanged(int topMargin);

        void onBottomMarginChanged(int bottomMargin);
    }

    public SkinProvider skinProvider = DaySkinProvider.getInstance();
    public ViewGroup allButtonView = null; //放大、缩小按钮容器
    public NavButtonWidget reportButton = null;//查看举报信息按钮
    public NavButtonWidget zoomButton = null;//放大缩小按钮
    public LinearLayout orderStatusView;//订单状态view
    public XPassengerInfoView passengerInfoView;//用户信息view
    public NavStatusBarWidget statusBarWidget;
    public WaitMarginChangeListener marginChangeListener;// 监听Top Bottom的margin变化
    public int bottomMargin = 0;// bottom margin
    public int topMargin = 0;// top margin
    public WaitWidget.Option option;
    /**
     * Set only by the (view, context) constructor, after initView has run; the XML constructors
     * leave it null, and getMaxHeight needs it set.
     */
    public IMapRouterContract.IViewInternal mainView;

    public XCruisePickupWidget(IMapRouterContract.IViewInternal view, Context context) {
        // Delegates first, so initView and setHostView run while mainView is still null.
        this(context, null);
        mainView = view;
    }

    public XCruisePickupWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public XCruisePickupWidget(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Replaces rather than appends; unlike the LinearLayout version, this method has no null
     * check.
     */
    public void addOrderStatusView(View view) {
        orderStatusView.removeAllViews();
        orderStatusView.addView(view);
    }

    public void addPassengerInfoView(View view) {
        passengerInfoView.removeAllViews();
        passengerInfoView.addView(view);
    }

    public void setReportClickListener(View.OnClickListener listener) {
        reportButton.setOnClickListener(listener);
    }

    public void setZoomClickListener(View.OnClickListener onClickListener) {
        zoomButton.setOnClickListener(onClickListener);
    }

    /**
     * This layout has no message or title container, so only these two containers and the status
     * bar are reset.
     */
    public void clearViews() {
        orderStatusView.removeAllViews();
        passengerInfoView.removeAllViews();
        statusBarWidget.reset();
    }

    /**
     * Same gating as the LinearLayout version but using WaitWidget.Option: enabled false stops
     * every change, and reportIconId matters only as -1 versus any other value.
     */
    public void updateReportButton(boolean visible, int reportIconId) {
        WaitWidget.Option option = this.option;
        if (option != null && !option.enabled) {
            return;
        }
        if (visible) {
            reportButton.show();
        } else {
            reportButton.hide();
        }
        if (reportIconId == -1) {
            return;
        }
        reportButton.setIcon(getReportIcon());
    }

    /**
     * An iconId of 1 or 2 selects the zoom-all or zoom-back icon and is kept as the tag; -1 leaves
     * both icon and tag unchanged.
     */
    public void updateZoomButton(boolean visible, int iconId) {
        if (visible) {
            zoomButton.show();
        } else {
            zoomButton.hide();
        }
        if (iconId == -1) {
            return;
        }
        zoomButton.setIcon(getZoomIcon(iconId));
        zoomButton.setTag(iconId);
    }

    /**
     * 初始化view
     */
    public final void initView() {
        inflate(getContext(), R.layout.x_wait_widget, this);
        allButtonView = (ViewGroup) findViewById(R.id.navLightAllButtonView);
        reportButton = (NavButtonWidget) findViewById(R.id.navLightReportBtn);
        zoomButton = (NavButtonWidget) findViewById(R.id.navLightZoomBtn);
        orderStatusView = (LinearLayout) findViewById(R.id.navOrderStatusView);
        passengerInfoView = (XPassengerInfoView) findViewById(R.id.navPassengerInfoView);
        // From here on, the passenger view can call getMainView, getMaxHeight and
        // onValidHeightChanged on this widget.
        passengerInfoView.setHostView(this);
        statusBarWidget = (NavStatusBarWidget) findViewById(R.id.navWaitStatusBarWidget);
        statusBarWidget.setVisibility(View.VISIBLE);
        // Here the status bar takes the day skin, where the LinearLayout version uses a light
        // skin.
        statusBarWidget.applySkin(DaySkinProvider.getInstance());
        reportButton.applySkin(DaySkinProvider.getInstance());
        zoomButton.applySkin(DaySkinProvider.getInstance());
    }

    private int getReportIcon() {
        return skinProvider.getResId("btnReportIcon");
    }

    /**
     * 放大缩小按钮icon
     */
    public final int getZoomIcon(int overviewType) {
        int res = 0;
        // Values other than 1 and 2 yield 0.
        switch (overviewType) {
            case 1:
                res = skinProvider.getResId("btnZoomAllIcon");
                break;
            case 2:
                res = skinProvider.getResId("btnZoomBackIcon");
                break;
        }
        return res;
    }

    public void setWidgetViewOp(WaitWidget.Option op) {
        this.option = op;
    }

    public void setWaitMarginChangeListener(WaitMarginChangeListener listener) {
        marginChangeListener = listener;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The passenger part of the bottom inset is a fixed dimension resource rather than a
        // measured height, so it stays constant while the passenger view resizes. For example, an
        // order status of 150 plus a 300 px resource reports 450.
        int bottomMargin = orderStatusView.getMeasuredHeight()
                + getContext().getResources().getDimensionPixelSize(R.dimen.map_x_wait_max_passenger_view_height);
        if (this.bottomMargin != bottomMargin && marginChangeListener != null) {
            this.bottomMargin = bottomMargin;
            marginChangeListener.onBottomMarginChanged(bottomMargin);
        }
        // Only the status bar counts toward the top inset, since this layout has no message or
        // title rows.
        int topMargin = statusBarWidget.getMeasuredHeight();
        if (this.topMargin != topMargin && marginChangeListener != null) {
            this.topMargin = topMargin;
            marginChangeListener.onTopMarginChanged(this.topMargin);
        }
        MR2Log.log(TAG, "onLayout topMargin:" + topMargin + " bottomMargin :"
                + bottomMargin);
    }

    @Override
    public IMapRouterContract.IViewInternal getMainView() {
        return mainView;
    }


    @Override
    public int getMaxHeight() {
        // Asks the main view for the passenger container height with argument 1, which requires
        // mainView to be set.
        return mainView.getPassengerInfoContainerHeight(1);
    }

    @Override
    public void onValidHeightChanged(int height) {
        // The height the passenger view reports becomes the button group's bottom margin.
        setNavAllBtViewBottomMargin(height);
    }

    public void setNavAllBtViewBottomMargin(int bottomMargin) {
        // The cast assumes allButtonView sits directly inside a RelativeLayout; calling
        // setLayoutParams again makes the changed margin take effect in a new layout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) allButtonView.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        allButtonView.setLayoutParams(lp);

        // Each link of the map chain is checked, so the button margin still applies when no map is
        // attached.
        if (mainView != null && mainView.getMapView() != null && mainView.getMapView().getMap() != null) {
            UiSettings settings = mainView.getMapView().getMap().getUiSettings();
            // 展示地图上的logo
            if (settings != null) {
                // The MapNavApollo flag chooses between mode 4 with explicit positions and mode 5
                // without them.
                if (MapNavApollo.isScaleLogoCustomEnabled()) {
                    settings.setScaleAndLogoMode(4);

                    int defaultMargin = UtilsFunction.dip2px(getContext(), 10.0F);
                    // Places the scale and logo above the passenger area and the order status. For
                    // example, 10 dp converting to 30 px, a margin of 200 and an order status
                    // height of 150 give 380 px from the bottom, with both items 30 px from the
                    // left.
                    int bottomNew = defaultMargin + bottomMargin + orderStatusView.getMeasuredHeight();

                    settings.setScaleViewLeft(defaultMargin);
                    settings.setScaleViewBottom(bottomNew);
                    settings.setLogoLeft(defaultMargin);
                    settings.setLogoBottom(bottomNew);
                } else {
                    settings.setScaleAndLogoMode(5);
                }
            }
        }
    }


}
