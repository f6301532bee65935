/*
 * Checks the text formatting of NavEtaEdaView and NavSpeedView. A distance of 850 m stays in
 * metres, while 12345 m shows as 12.3 km with one decimal. 90 s becomes 1 min 30 s. 3*3600+61 =
 * 10861 s, which is 3 h 1 min 1 s, and it shows as 3 h 2 min, so leftover seconds round the
 * minutes up. A night skin dispatched from a parent must recolour the distance text. A GPS speed
 * of 80 is shown, while 350 shows dashes and hides the sub text.
 */
package com.didi.nav.sdk.common.widget.full;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavEtaEdaViewTest {

    @Test
    public void remainingDistanceAndTimeAreFormattedAndFollowTheSkin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view gets a parent, so SkinDispatcher can reach it by walking down from root.
        FrameLayout root = new FrameLayout(activity);
        NavEtaEdaView view = new NavEtaEdaView(activity);
        root.addView(view);

        view.setResidueDistance(850);
        assertEquals("剩余 850 米", view.getEDAText());
        view.setResidueDistance(12345);
        assertEquals("剩余 12.3 公里", view.getEDAText());
        view.setPlanTime(90);
        assertEquals(" 1 分钟 30 秒", view.getETAText());
        view.setPlanTime(3 * 3600 + 61);
        assertEquals("3小时2分钟", view.getFormatETAText());

        SkinDispatcher.dispatch(root, NightSkinProvider.getInstance());
        // The expected colour is the night provider's resource for the etaEdaTextColor key,
        // resolved through the activity's resources.
        int night = activity.getResources().getColor(NightSkinProvider.getInstance().getResId("etaEdaTextColor"));
        assertEquals(night, ((android.widget.TextView) view.findViewById(R.id.navEdaTextView)).getCurrentTextColor());
    }

    @Test
    public void speedOutsideTheGpsRangeShowsDashes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavSpeedView view = new NavSpeedView(activity);
        com.didi.navi.core.model.NavSpeedInfo info = new com.didi.navi.core.model.NavSpeedInfo();
        // 80 is expected to show as is. The 350 below falls outside the accepted range.
        info.setGpsSpeed(80);
        view.updateSpeed(true, info);
        android.widget.TextView speed = view.findViewById(R.id.navSpeedText);
        assertEquals("80", speed.getText().toString());
        info.setGpsSpeed(350);
        view.updateSpeed(true, info);
        assertEquals("--", speed.getText().toString());
        assertEquals(android.view.View.GONE, view.findViewById(R.id.navSpeedSubText).getVisibility());
    }
}
