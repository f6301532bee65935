/*
 * A map overlay that inflates a layout holding a status bar, report and zoom buttons, a zoom tip,
 * and containers for order-status and passenger-info views that callers fill in. Callers attach
 * click listeners, show or hide the buttons, and swap the injected views. The passenger-info view
 * calls back into this class, through the host interface, with its usable height. That height
 * moves the button column and, once the map is reachable, the map's scale bar and logo. Each
 * layout pass reports changed top and bottom margins to a registered listener.
 */
package com.didi.nav.sdk.driver.xorder;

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

/**
 * Serves as the host for XPassengerInfoView, which is handed this instance in initView and queries
 * it for the main view and maximum height.
 */
public class XWaitWidget extends RelativeLayout implements XPassengerInfoView.XPassengerInfoViewHostView {
    public static final String TAG = "XWaitWidget ";
    public ViewGroup allButtonView;
    public NavButtonWidget reportBtn;
    public NavButtonWidget zoomBtn;
    public IMapRouterContract.IViewInternal mainView;

    public XPassengerInfoView passengerInfoView;
    public LinearLayout orderStatusView;

    /**
     * Receives pixel margins measured in onLayout, only when a value differs from the last one
     * reported.
     */
    public interface WaitMarginChangeListener {
        void onTopMarginChanged(int topMargin);

        void onBottomMarginChanged(int bottomMargin);
    }

    public WaitWidget.Option widgetViewOption;
    /**
     * Used only to look up icon resource ids; the initial skin applied in initView comes from the
     * same day provider.
     */
    public SkinProvider skinProvider = DaySkinProvider.getInstance();
    public NavStatusBarWidget statusBarWidget;
    public View zoomAllTipView;
    public View zoomAllTipCloseView;
    public WaitMarginChangeListener marginChangeListener;
    /**
     * Caches the last reported margins so onLayout notifies only on change; both start at 0, so a
     * first measured value of 0 is never reported.
     */
    public int lastPassengerBottomMargin = 0;
    public int lastStatusBarHeight = 0;

    /**
     * mainView is assigned after the chained constructor has run initView, so anything in initView
     * that reads mainView sees null.
     */
    public XWaitWidget(IMapRouterContract.IViewInternal mainView, Context context) {
        this(context, null);
        this.mainView = mainView;
    }

    public XWaitWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public XWaitWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.x_wait_widget, this);
        allButtonView = findViewById(R.id.navLightAllButtonView);
        reportBtn = findViewById(R.id.navLightReportBtn);
        zoomBtn = findViewById(R.id.navLightZoomBtn);

        orderStatusView = findViewById(R.id.navOrderStatusView);
        passengerInfoView = findViewById(R.id.navPassengerInfoView);
        passengerInfoView.setHostView(this);
        statusBarWidget = findViewById(R.id.navWaitStatusBarWidget);
        statusBarWidget.setVisibility(View.VISIBLE);

        zoomAllTipView = findViewById(R.id.navLightZoomAllBtnTipView);
        zoomAllTipCloseView = findViewById(R.id.navLightZoomAllBtnTipViewCloseX);

        statusBarWidget.applySkin(DaySkinProvider.getInstance());
        reportBtn.applySkin(DaySkinProvider.getInstance());
        zoomBtn.applySkin(DaySkinProvider.getInstance());

        zoomAllTipCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideZoomAllTip();
            }
        });
        // Starts with the tip hidden; only showZoomAllTip makes it visible again.
        hideZoomAllTip();
    }

    @Override
    public void onValidHeightChanged(int validHeight) {
        setNavAllBtViewBottomMargin(validHeight);
    }

    public void setOrderStatusView(View orderView) {
        orderStatusView.removeAllViews();
        orderStatusView.addView(orderView);
    }

    public void setPassengerInfoView(View passView) {
        passengerInfoView.removeAllViews();
        passengerInfoView.addView(passView);
    }

    public void hideZoomAllTip() {
        zoomAllTipView.setVisibility(GONE);
    }

    public void setReportClickListener(OnClickListener listener) {
        reportBtn.setOnClickListener(listener);
    }

    public void setZoomClickListener(OnClickListener listener) {
        zoomBtn.setOnClickListener(listener);
    }

    @Override
    public IMapRouterContract.IViewInternal getMainView() {
        return mainView;
    }

    /**
     * Delegates to the main view, so this throws if the widget was built without the IViewInternal
     * constructor.
     */
    @Override
    public int getMaxHeight() {
        return mainView.getPassengerInfoContainerHeight(1);
    }

    public void setWaitMarginChangeListener(WaitMarginChangeListener listener) {
        marginChangeListener = listener;
    }

    public void setWidgetViewOp(WaitWidget.Option option) {
        widgetViewOption = option;
    }

    public int getZoomStatus() {
        Object tag = zoomBtn.getTag();
        // Returns the zoom type last stored by updateZoomButton, or -1 if no icon has been set
        // yet.
        return tag != null ? (int) tag : -1;
    }

    public void clearChildViews() {
        orderStatusView.removeAllViews();
        passengerInfoView.removeAllViews();
        statusBarWidget.reset();
    }

    public void showZoomAllTip() {
        zoomAllTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Type 1 maps to the zoom-all icon and type 2 to the zoom-back icon; any other type yields 0.
     */
    private int getZoomIconRes(int type) {
        switch (type) {
            case 1:
                return skinProvider.getResId("btnZoomAllIcon");
            case 2:
                return skinProvider.getResId("btnZoomBackIcon");
        }
        return 0;
    }

    private int getReportIcon() {
        return skinProvider.getResId("btnReportIcon");
    }

    /**
     * When an option is set and disabled, the button is left untouched. A resId of -1 skips the
     * icon update; any other value only triggers a refresh, and the icon always comes from the
     * skin provider.
     */
    public void updateReportButton(boolean visible, int resId) {
        if (widgetViewOption != null
                && !widgetViewOption.enabled) {
            return;
        }
        if (visible) {
            reportBtn.show();
        } else {
            reportBtn.hide();
        }
        if (resId == -1) {
            return;
        }
        reportBtn.setIcon(getReportIcon());
    }

    /**
     * A zoomType of -1 changes visibility only; otherwise the icon is updated and the type is
     * stored as the view tag, which getZoomStatus reads back.
     */
    public void updateZoomButton(boolean visible, int zoomType) {
        if (visible) {
            zoomBtn.show();
        } else {
            zoomBtn.hide();
        }
        if (zoomType == -1) {
            return;
        }
        zoomBtn.setIcon(getZoomIconRes(zoomType));
        zoomBtn.setTag(zoomType);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Bottom margin is the measured order-status height plus a fixed dimension reserved for
        // the passenger view. For example, 120 px of order status plus 200 px yields 320.
        int bottomMargin = orderStatusView.getMeasuredHeight() + getContext().getResources().getDimensionPixelSize(R.dimen.map_x_wait_max_passenger_view_height);
        // The cache updates only when a listener exists, so a change measured before registration
        // is still reported on the first layout after it.
        if (lastPassengerBottomMargin != bottomMargin && marginChangeListener != null) {
            lastPassengerBottomMargin = bottomMargin;
            marginChangeListener.onBottomMarginChanged(bottomMargin);
        }
        int topMargin = statusBarWidget.getMeasuredHeight();
        if (lastStatusBarHeight != topMargin && marginChangeListener != null) {
            lastStatusBarHeight = topMargin;
            marginChangeListener.onTopMarginChanged(topMargin);
        }

        MR2Log.log(TAG, "onLayout topMargin:" + topMargin + " bottomMargin :"+ bottomMargin);
    }

    public void setNavAllBtViewBottomMargin(int bottomMargin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) allButtonView.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        allButtonView.setLayoutParams(lp);
        // mainView is null when the widget comes from the XML-style constructors; in that case
        // only the button column moves.
        if (mainView == null
                || mainView.getMapView() == null
                || mainView.getMapView().getMap() == null) {
            return;
        }
        UiSettings uiSettings = mainView.getMapView().getMap().getUiSettings();
        if (uiSettings != null) {
            if (MapNavApollo.isCustomScaleLogoEnabled()) {
                uiSettings.setScaleAndLogoMode(4);
                int scaleLeftAndBottom = UtilsFunction.dp2px(getContext(), 10.0F);
                // The scale bar and logo sit above the button margin, the order-status view and a
                // 10 dp inset. For example, 300 + 120 + 30 (10 dp at density 3) gives 450 px.
                int rightBottom = bottomMargin + orderStatusView.getMeasuredHeight() + scaleLeftAndBottom;
                uiSettings.setScaleViewLeft(scaleLeftAndBottom);
                uiSettings.setScaleViewBottom(rightBottom);
                uiSettings.setLogoLeft(scaleLeftAndBottom);
                uiSettings.setLogoBottom(rightBottom);
            } else {
                uiSettings.setScaleAndLogoMode(5);
            }
        }
    }
}
