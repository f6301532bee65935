// Stand-in for the address/POI picker SDK: the route's stops as opened are shown and
// handed back on confirm.
package com.sdk.address.waypointV6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.waypoint.enetity.WayPointResult;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.WayPointDataPair;

import java.util.ArrayList;

public class WayPointActivityV6 extends Activity {
    ArrayList<WayPointDataPair> stops;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PoiSelectParam param = (PoiSelectParam) getIntent().getSerializableExtra("ExtraAddressParam");
        stops = param == null ? new ArrayList<>() : param.wayPointDataPairList;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (WayPointDataPair stop : stops) {
            TextView line = new TextView(this);
            line.setText(stop.rpcPoi != null && stop.rpcPoi.base_info != null ? stop.rpcPoi.base_info.displayname : "");
            layout.addView(line);
        }
        Button confirm = new Button(this);
        confirm.setText("完成");
        confirm.setOnClickListener(v -> {
            WayPointResult result = new WayPointResult();
            result.results = stops;
            setResult(RESULT_OK, new Intent().putExtra("ExtraWayPointResult", result));
            finish();
        });
        layout.addView(confirm);
        setContentView(layout);
    }
}
