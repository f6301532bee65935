/*
 * Fills the confirm page's layout. The title shows the selected point's name. One item is added
 * for each recommended point in the function area that areaOf finds for the selection, and an item
 * is marked selected when its poi_id matches. Clicks on items, on the guide and on the inherited
 * button go to the one listener from setOnStationConfirmListener, and are ignored while none is
 * set. The tracking entity passed in with the data is kept for trackInvalidRecommendPointSw.
 */
package com.didi.map.element.card.station.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didi.map.element.card.MapFlowSceneParam;
import com.didi.map.element.card.station.model.MapStationTrackEntity;
import com.didi.map.element.draw.R;
import com.didi.map.element.utils.MapFlowOmegaUtils;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationV3FunctionArea;
import com.sdk.poibase.model.poi.StationV3Info;

import org.jetbrains.annotations.Nullable;

/**
 * The station card's confirm page: the selected boarding point, the other recommended points of
 * its function area to switch to, the confirm button and the boarding guide.
 */
public class StationSubConfirmView extends StationSubPageView {
    private final TextView mTitleView;
    private OnMapStationConfirmListener mListener;
    private MapStationTrackEntity mTrackEntity;

    public StationSubConfirmView(Context context) {
        this(context, null);
    }

    public StationSubConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.map_station_sub_confirm_view);
        mTitleView = findViewById(R.id.map_station_confirm_title);
        findViewById(R.id.map_station_confirm_guide).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onStationGuideClick();
            }
        });
    }

    public interface OnMapStationConfirmListener {
        void onConfirmButtonClick();

        void onItemClick(@Nullable RpcPoi rpcPoi);

        void onStationGuideClick();
    }

    public void setOnStationConfirmListener(OnMapStationConfirmListener listener) {
        mListener = listener;
    }

    public void updateStationViewData(MapFlowSceneParam sceneParam, StationV3Info stationInfo,
                                      RpcPoiBaseInfo selectedPoi, MapStationTrackEntity entity) {
        mTrackEntity = entity;
        mTitleView.setText(selectedPoi != null ? selectedPoi.displayname : "");
        // Old items are cleared before the area lookup, so a null area leaves an empty list under
        // the new title.
        clearItems();
        StationV3FunctionArea area = areaOf(stationInfo, selectedPoi);
        if (area == null) {
            return;
        }
        for (RpcPoi point : area.recommendPoints) {
            // Recommended points without base_info get no item.
            if (point.base_info == null) {
                continue;
            }
            // The click handler captures point, so the listener receives the whole RpcPoi, not
            // just its base info.
            addItem(point.base_info.displayname, TextUtils.equals(point.base_info.poi_id, selectedPoi.poi_id), v -> {
                if (mListener != null) {
                    mListener.onItemClick(point);
                }
            });
        }
    }

    public void trackInvalidRecommendPointSw() {
        // Uses the entity from the latest updateStationViewData call, which is null before the
        // first one.
        MapFlowOmegaUtils.trackMapStationInvalidRecommendPointShow(mTrackEntity);
    }

    @Override
    void onButtonClick() {
        if (mListener != null) {
            mListener.onConfirmButtonClick();
        }
    }
}
