/*
 * Checks that the station card moves from its function-area page to a confirm page listing the
 * chosen area's recommended points, and back again. Each test builds a StationV3Info from the
 * point and area helpers at the bottom, passes it with the selected point to updateStationView and
 * switches the card's view mode. It then presses the function-area page's button and checks which
 * pages are shown and which rows are listed.
 */
package com.didi.map.element.card.station.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.element.card.MapFlowSceneParam;
import com.didi.map.element.draw.R;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationV3FunctionArea;
import com.sdk.poibase.model.poi.StationV3Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StationCardParentViewTest {

    @Test
    public void nextStepOnTheFunctionAreaPageOpensTheConfirmPageOfTheSelectedArea() {
        RpcPoi gate1 = point("p1", "North gate 1");
        RpcPoi gate2 = point("p2", "North gate 2");
        StationV3Info station = new StationV3Info();
        // There are two areas: North square holds gate1 and gate2, and South square holds one
        // point, so the selected gate1 belongs to the first area.
        station.functionAreaList = Arrays.asList(area("North square", gate1, gate2), area("South square", point("p3", "South exit")));
        // The listener adds each point that gets confirmed to this list.
        List<Object> picked = new ArrayList<>();
        StationCardParentView card = new StationCardParentView(Robolectric.buildActivity(Activity.class).setup().get());
        // gate1's base info is passed as the selected point.
        card.updateStationView(new AddressParam(), new MapFlowSceneParam(), station, gate1.base_info,
                new StationCardParentView.OnStationCardDataListener() {
                    public void upDateDepartureBubble(boolean isShowBubble) {
                    }

                    public void onStationDialogShow() {
                    }

                    public void onSelectFunctionArea(StationV3FunctionArea area) {
                    }

                    public void onConfirmSelectItem(RpcPoi rpcPoi) {
                        picked.add(rpcPoi);
                    }
                });
        card.updateViewMode(2, false);
        // The bubble shows the name of the area that holds the selected point.
        assertEquals("North square", card.getBubbleText());

        View funArea = card.findViewById(R.id.station_compose_view);
        View confirm = card.findViewById(R.id.station_confrim_view);
        // Pressing the button hides the function-area page and shows the confirm page together
        // with its back control.
        funArea.findViewById(R.id.map_station_button).performClick();

        assertEquals(View.GONE, funArea.getVisibility());
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.map_station_confirm_back_container).getVisibility());
        ViewGroup points = confirm.findViewById(R.id.map_station_list);
        // The confirm page lists North square's two points in list order, so row 1 is gate2.
        assertEquals(2, points.getChildCount());
        points.getChildAt(1).performClick();
        assertEquals(Arrays.asList(gate2), picked);

        // Back returns to the function-area page and hides the confirm page again.
        card.findViewById(R.id.map_station_confirm_back_container).performClick();
        assertEquals(View.VISIBLE, funArea.getVisibility());
        assertEquals(View.GONE, confirm.getVisibility());
    }

    @Test
    public void confirmPageListsTheAreaPointsThatHaveBaseInfo() {
        RpcPoi gate1 = point("p1", "North gate 1");
        StationV3Info station = new StationV3Info();
        // The middle RpcPoi has no base_info, so of the three points only two rows are expected.
        station.functionAreaList = Arrays.asList(area("North square", gate1, new RpcPoi(), point("p2", "North gate 2")));
        StationCardParentView card = new StationCardParentView(Robolectric.buildActivity(Activity.class).setup().get());
        // The listener is null, since this test clicks no row.
        card.updateStationView(new AddressParam(), new MapFlowSceneParam(), station, gate1.base_info, null);
        card.updateViewMode(2, false);
        View funArea = card.findViewById(R.id.station_compose_view);
        funArea.findViewById(R.id.map_station_button).performClick();

        ViewGroup points = card.findViewById(R.id.station_confrim_view).findViewById(R.id.map_station_list);
        assertEquals(2, points.getChildCount());
    }

    /**
     * Builds a point with only an id and a display name set in its base info.
     */
    private static RpcPoi point(String id, String name) {
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.poi_id = id;
        poi.base_info.displayname = name;
        return poi;
    }

    /**
     * Builds an area whose recommended points keep the given order.
     */
    private static StationV3FunctionArea area(String name, RpcPoi... points) {
        StationV3FunctionArea area = new StationV3FunctionArea();
        area.functionAreaName = name;
        area.recommendPoints = Arrays.asList(points);
        return area;
    }
}
