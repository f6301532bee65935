/*
 * Inflates the send-off screen with an order status slot, a passenger info slot, a button group
 * and a status bar, and acts as host of the passenger info view. When that view reports a new
 * valid passenger height, the button group's bottom margin is set to it, so the buttons sit just
 * above the usable passenger content. The passenger view's height limit comes from the main view's
 * container height for argument 2.
 */
package com.didi.nav.sdk.driver.xorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.widget.NavStatusBarWidget;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.driver.widget.NavLightAllButtonView;

public class XSendoffExWidget extends RelativeLayout implements XPassengerInfoView.XPassengerInfoViewHostView {
    public static final String TAG = "XSendoffExWidget ";

    public IMapRouterContract.IViewInternal mainView;
    public LinearLayout orderStatusView;
    public XPassengerInfoView passengerInfoView;
    public NavLightAllButtonView allButtonView;
    public NavStatusBarWidget statusBarWidget;

    /**
     * mainView is assigned only after the delegated constructor has inflated the layout, so
     * initView cannot use it; it is first read when the passenger view measures.
     */
    public XSendoffExWidget(IMapRouterContract.IViewInternal mainView, Context context) {
        this(context, null);
        this.mainView = mainView;
    }

    public XSendoffExWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public XSendoffExWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.x_send_off_ex_view, this);
        passengerInfoView = findViewById(R.id.navSendExPassengerInfoView);
        passengerInfoView.setHostView(this);
        orderStatusView = findViewById(R.id.navSendExOrderStatusView);
        allButtonView = findViewById(R.id.navSendExAllButtonView);
        // The report button starts visible, with 0 as its second argument.
        allButtonView.updateReportButton(true, 0);
        statusBarWidget = findViewById(R.id.navSendExStatusBarWidget);
        statusBarWidget.setVisibility(View.VISIBLE);
        statusBarWidget.applySkin(DaySkinProvider.getInstance());
        // Voice state is read from the shared map settings once, at creation time.
        statusBarWidget.setNavVoiceOpen(MapSettingManager.getInstance(getContext()).getNavVoice());
    }

    @Override
    public void onValidHeightChanged(int validHeight) {
        setNavAllBtViewBottomMargin(validHeight);
    }

    /**
     * Each call replaces the previous content, so the slot holds only the view passed last.
     */
    public void setOrderStatusView(View orderView) {
        orderStatusView.removeAllViews();
        orderStatusView.addView(orderView);
    }

    public void setPassengerInfoView(View passView) {
        passengerInfoView.removeAllViews();
        passengerInfoView.addView(passView);
    }

    public void setAllButtonClickListener(OnClickListener listener) {
        allButtonView.setReportClickListener(listener);
    }

    public void setAllButtonListener(OnClickListener listener) {
        allButtonView.setZoomClickListener(listener);
    }

    public void clearChildViews() {
        orderStatusView.removeAllViews();
        passengerInfoView.removeAllViews();
    }

    @Override
    public IMapRouterContract.IViewInternal getMainView() {
        return mainView;
    }

    @Override
    public int getMaxHeight() {
        return mainView.getPassengerInfoContainerHeight(2);
    }

    /**
     * Showing ignores zoomState and always uses type 2; only hiding passes the caller's state
     * through.
     */
    public void setAllButtonState(boolean show, int zoomState) {
        if (show) {
            allButtonView.updateZoomButton(true, 2);
        } else {
            allButtonView.updateZoomButton(false, zoomState);
        }
    }

    /**
     * The cast requires the button group to sit directly in a RelativeLayout; setting the edited
     * params again makes the new margin take effect on the next layout.
     */
    public void setNavAllBtViewBottomMargin(int bottomMargin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) allButtonView.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        allButtonView.setLayoutParams(lp);
    }
}
