/*
 * Hosts the in-trip screen: an order status slot, a passenger info slot and a container that
 * callers can fill through getTripOrderNavView. When the passenger view reports a new valid
 * height, that height becomes the container's bottom margin, and updateMapUiSettings repositions
 * the map's scale bar and logo above the order status area. onLayout separately reports the
 * combined order status and valid passenger height to an optional listener. Key handling is
 * forwarded to an attached voice view when one is set.
 */
package com.didi.nav.sdk.driver.xorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.map.outer.map.UiSettings;
import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.driver.widget.IVoiceView;

/**
 * 行程中
 *
 */
public class XTripOrderView extends RelativeLayout implements IVoiceView, XPassengerInfoView.XPassengerInfoViewHostView {
    public static final String TAG = "XTripOrderView ";
    public IMapRouterContract.IViewInternal mainView;
    public IVoiceView voiceView;
    public ViewGroup tripOrderNavView;//提供一个给外部添加自定义view
    public LinearLayout orderStatusView;
    public XPassengerInfoView passengerInfoView;
    /**
     * Last combined height sent to marginChangeListener.
     */
    public int lastOrderHeight = 0;
    /**
     * Copy of the container's bottom margin, read by updateMapUiSettings.
     */
    public int bottomMargin;
    /**
     * Starts true; together with the remote switch it decides whether the scale bar and logo get
     * explicit positions.
     */
    public boolean curLightNav = true;

    public XTripOrderView(IMapRouterContract.IViewInternal mainView, Context context) {
        this(context, null);
        this.mainView = mainView;
    }

    public XTripOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public XTripOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.x_trip_order_view, this);
        tripOrderNavView = findViewById(R.id.tripOrderNavView);
        passengerInfoView = findViewById(R.id.navPassengerInfoView);
        passengerInfoView.setHostView(this);
        orderStatusView = findViewById(R.id.navOrderStatusView);
    }

    @Override
    public void onValidHeightChanged(int validHeight) {
        setTripOrderNavViewBottomMargin(validHeight);
    }

    public void setOrderStatusView(View orderView) {
        orderStatusView.removeAllViews();
        orderStatusView.addView(orderView);
    }

    public void setPassengerInfoView(View passView) {
        passengerInfoView.removeAllViews();
        passengerInfoView.addView(passView);
    }

    public void clearChildViews() {
        orderStatusView.removeAllViews();
        passengerInfoView.removeAllViews();
    }

    /**
     * Returns quietly until the main view, its map view and the map all exist, so it can be called
     * before the map is ready.
     */
    public final void updateMapUiSettings() {
        if (mainView == null
                || mainView.getMapView() == null
                || mainView.getMapView().getMap() == null) {
            return;
        }
        UiSettings uiSettings = mainView.getMapView().getMap().getUiSettings();
        if (uiSettings != null) {
            if (MapNavApollo.isCustomScaleLogoEnabled() && curLightNav) {
                uiSettings.setScaleAndLogoMode(4);
                int scaleLeftAndBottom = UtilsFunction.dp2px(getContext(), 10.0F);
                // Places both items above the margin plus the order status height; e.g. margin
                // 220, status 150 and 10dp at density 3 give 220 + 150 + 30 = 400px from the
                // bottom.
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

    @Override
    public IMapRouterContract.IViewInternal getMainView() {
        return mainView;
    }

    @Override
    public int getMaxHeight() {
        // 0 selects this screen's container height; the send-off and wait widgets pass 2 and 1.
        return mainView.getPassengerInfoContainerHeight(0);
    }

    public ViewGroup getTripOrderNavView() {
        return tripOrderNavView;
    }

    @Override
    public boolean isOnKeyDownAction() {
        // Without a voice view this reports false, and onKeyDown falls back to the default
        // handling.
        return voiceView != null && voiceView.isOnKeyDownAction();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return voiceView != null ? voiceView.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    public interface NavBottomMarginChangeListener {
        void onBottomMarginChanged(int margin);
    }

    public NavBottomMarginChangeListener marginChangeListener;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int orderViewHeight = orderStatusView.getMeasuredHeight() + passengerInfoView.getValidPassengerHeight();
        // lastOrderHeight is recorded only when a listener is present, so a listener set later
        // still gets the current height on the next layout.
        if (lastOrderHeight != orderViewHeight) {
            if (marginChangeListener != null) {
                lastOrderHeight = orderViewHeight;
                marginChangeListener.onBottomMarginChanged(orderViewHeight);
            }
        }
    }

    public void setBottomMarginChangeListener(NavBottomMarginChangeListener listener) {
        marginChangeListener = listener;
    }

    public void setCurLightNav(boolean lightNav) {
        curLightNav = lightNav;
        updateMapUiSettings();
    }

    /**
     * Called from onValidHeightChanged; the margin is stored before updateMapUiSettings so the
     * scale bar and logo follow the new value.
     */
    public void setTripOrderNavViewBottomMargin(int bottomMargin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tripOrderNavView.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        tripOrderNavView.setLayoutParams(lp);
        this.bottomMargin = bottomMargin;
        updateMapUiSettings();
    }

    public void setVoiceView(IVoiceView view) {
        this.voiceView = view;
    }
}
