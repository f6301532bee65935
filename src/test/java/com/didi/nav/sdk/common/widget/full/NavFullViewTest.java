/*
 * Puts the full-screen navigation view and the speed badge in a Robolectric activity. Each test
 * feeds the view error, road-net or speed updates and checks which cards become visible and which
 * flags change. Each test builds a fresh activity and view. The presenter from
 * DriverSettingFunctionsTest keeps a list of calls, so the retry tap can be seen without a
 * navigation engine.
 */
package com.didi.nav.sdk.common.widget.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.didi.nav.sdk.driver.utils.DriverSettingFunctionsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NavFullViewTest {

    @Test
    public void lostRouteDataShowsTheRetryCardWhoseTapReachesThePresenter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavFullView view = new NavFullView(activity);
        DriverSettingFunctionsTest.Presenter presenter = new DriverSettingFunctionsTest.Presenter();
        view.setPresenter(presenter);
        // The road-net card starts hidden, so the VISIBLE checks below show that
        // showNavErrorView(1) is what reveals it, along with the retry widget.
        assertEquals(View.GONE, view.roadNetCardView.getVisibility());

        view.showNavErrorView(1);
        assertEquals(View.VISIBLE, view.roadNetCardView.getVisibility());
        assertEquals(View.VISIBLE, view.dataRetryWidget.getVisibility());
        assertEquals(View.GONE, view.normalCardView.getVisibility());

        // The click goes through the view's own listener to the presenter, and the assertion
        // message prints the recorded calls so a failure shows what arrived instead.
        view.dataRetryWidget.retryText.performClick();
        assertTrue(presenter.calls.toString(), presenter.calls.contains("retry"));
    }

    @Test
    public void carBackNearTheRoadShowsTheNormalCardAgainAsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavFullView view = new NavFullView(activity);
        view.setPresenter(new DriverSettingFunctionsTest.Presenter());
        view.showFirstNormalCard();
        // A second of main-looper time lets work posted by showFirstNormalCard run before
        // normalCardShown is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(view.normalCardShown);

        // Passing false drops the flag, and passing true must both raise it again and leave the
        // normal card visible.
        view.updateRoadNetCardView(false);
        assertFalse(view.normalCardShown);
        view.updateRoadNetCardView(true);
        assertEquals(View.VISIBLE, view.normalCardView.getVisibility());
        assertTrue(view.normalCardShown);
    }

    @Test
    public void heavyOverSpeedTurnsTheBadgeRedWithAverageSpeedOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavSpeedView view = new NavSpeedView(activity);
        view.setUseAverageSpeed(false);
        com.didi.navi.core.model.NavSpeedInfo info = new com.didi.navi.core.model.NavSpeedInfo();
        info.setGpsSpeed(120);
        info.setSpeedIconKind(NavSpeedView.GPS_KIND_HEAVY);
        view.updateSpeed(true, info);
        assertEquals(NavSpeedView.DISPLAY_MODE_OVER_SPEED, view.displayMode);
        // Both the mode and the badge width are checked, so switching to over-speed mode without
        // resizing the background to redWidth fails.
        assertEquals(view.redWidth, view.speedBgView.getLayoutParams().width);
    }
}
