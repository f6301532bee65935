/*
 * Measures and lays out the wait panel and the trip-order panel at exactly 720 by 1280 pixels. It
 * checks the sizes they report to the map and hand to their children. The first test starts the
 * host's presenter so that it leaves a WaitWidget as businessView, then reads the map padding that
 * the widget's margins produce. The third test shows that the bottom margin still reaches a
 * listener attached after the first layout. The helpers block and measureAndLayout supply
 * fixed-height views and the exact-size pass that each layout check relies on.
 */
package com.didi.nav.sdk.driver.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.MapRouterView;
import com.didi.nav.sdk.driver.xorder.XTripOrderView;

import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didichuxing.map.maprouter.sdk.base.IWaitContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WaitWidgetTest {

    @Test
    public void waitPanelTheHostShowsHandsItsMarginsToTheMapAndMessageSlidesOutBeforeItIsCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapRouterView host = new MapRouterView(activity);
        // The 80-pixel passenger block plus the 120-pixel order-status block added below make up
        // the 200 pixels of map bottom padding asserted after layout.
        host.setPassengerInfoView(block(activity, 80));
        // The cast two lines down needs starting the presenter with this empty contract, an order
        // id and 1 to have left a WaitWidget as the host's business view.
        host.getPresenter().start(new IWaitContract() {
        }, "order-1", 1);
        WaitWidget widget = (WaitWidget) host.businessView;
        widget.addOrderStatusView(block(activity, 120));
        activity.setContentView(host);
        // EXACTLY specs pin the size, so the padding values do not depend on Robolectric's default
        // screen.
        host.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 720, 1280);
        assertEquals(200, host.getMapView().getMap().getmPaddingBottom());
        assertEquals(widget.topMargin, host.getMapView().getMap().getmPaddingTop());

        // Zoom status 2 must map to the icon the day skin provider resolves for btnZoomBackIcon,
        // looked up by name rather than by a fixed id.
        widget.updateZoomButton(true, 2);
        assertEquals(2, widget.getZoomStatus());
        assertEquals(DaySkinProvider.getInstance().getResId("btnZoomBackIcon"), widget.getZoomIcon(2));

        widget.showMsgInfoViewByAnimation(block(activity, 40));
        assertEquals(1, widget.msgInfoLayout.getChildCount());
        // Hiding runs as an animation, so the message view is still a child right after the call
        // and is gone only after a second of looper time.
        widget.hideMsgInfoViewByAnimation();
        assertEquals(1, widget.msgInfoLayout.getChildCount());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, widget.msgInfoLayout.getChildCount());
    }

    @Test
    public void xTripPanelKeepsTheNavigationAboveThePassengersItShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapRouterView host = new MapRouterView(activity);
        XTripOrderView view = new XTripOrderView(host, activity);
        // The content is half the container height for 0. For instance, a 600-pixel container with
        // a 100-pixel header gives content 300 and a valid height of 200, while the container is
        // still measured at 600.
        int content = host.getPassengerInfoContainerHeight(0) / 2;
        view.setPassengerInfoView(block(activity, content));
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);

        int valid = content - host.getPassengerHeaderHeight();
        assertEquals(host.getPassengerInfoContainerHeight(0), view.passengerInfoView.getMeasuredHeight());
        assertEquals(valid, view.passengerInfoView.getValidPassengerHeight());
        // The navigation view's bottom margin equals the valid passenger height, which keeps it
        // above the passengers shown.
        assertEquals(valid, ((RelativeLayout.LayoutParams) view.getTripOrderNavView().getLayoutParams()).bottomMargin);
    }

    @Test
    public void panelLaidOutBeforeItsListenerIsSetReportsItsMarginsOnceOneIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitWidget widget = new WaitWidget(activity);
        widget.addOrderStatusView(block(activity, 120));
        activity.setContentView(widget);
        measureAndLayout(widget);

        // -1 marks that no callback has come yet, and the one-element array lets the anonymous
        // listener write into it.
        int[] bottom = {-1};
        widget.setWaitMarginChangeListener(new WaitWidget.WaitMarginChangeListener() {
            public void onTopMarginChanged(int top) {
            }

            public void onBottomMarginChanged(int margin) {
                bottom[0] = margin;
            }
        });
        // The first layout ran with no listener, so a second layout pass is what lets the widget
        // report the 120-pixel order-status height to it.
        widget.requestLayout();
        measureAndLayout(widget);
        assertEquals(120, bottom[0]);
    }

    private static void measureAndLayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * Returns a plain view with full width and the given pixel height, so each panel's measured
     * height is known in advance.
     */
    private static View block(Activity activity, int height) {
        View view = new View(activity);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
