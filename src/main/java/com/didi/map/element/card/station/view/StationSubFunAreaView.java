/*
 * The first page lists every function area of the station and marks the one holding the selected
 * place. A tap on an area makes it the selected one, redraws the list and tells the compose
 * listener. What the bottom button does depends on the mode set by updatePageMode, and its label
 * is switched to match. The "not in this area" link reports onBoardAddressNotExists to the same
 * compose listener.
 */
package com.didi.map.element.card.station.view;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.map.element.card.station.model.MapStationTrackEntity;
import com.didi.map.element.draw.R;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationV3FunctionArea;
import com.sdk.poibase.model.poi.StationV3Info;

/**
 * The station card's first page: the station's function areas to board in. Picking one tells the
 * host (which moves the boarding point there); in page mode 2 the button leads on to the confirm
 * page, in the other modes it confirms at once.
 */
public class StationSubFunAreaView extends StationSubPageView {
    private StationCardComposeView.IMapStationComposeListener mListener;
    private OnNextStepClickListener mOnNextStepClickListener;
    private StationV3Info mStationInfo;
    private StationV3FunctionArea mSelectedArea;
    /**
     * Stays -1 until updatePageMode runs. Any mode other than 2, including -1, makes the button
     * confirm.
     */
    private int mPageMode = -1;

    public StationSubFunAreaView(Context context) {
        this(context, null);
    }

    public StationSubFunAreaView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.map_station_sub_fun_area_view);
        // The listener is looked up at tap time, so it may be set after construction.
        findViewById(R.id.map_station_not_in_area).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBoardAddressNotExists();
            }
        });
    }

    public interface OnNextStepClickListener {
        void onNextStepClick();
    }

    public void setMOnNextStepClickListener(OnNextStepClickListener listener) {
        mOnNextStepClickListener = listener;
    }

    public void setOnStationListListener(StationCardComposeView.IMapStationComposeListener listener) {
        mListener = listener;
    }

    public void updatePageMode(int pageMode) {
        mPageMode = pageMode;
        // Setting the label together with the mode keeps the button's text and its action in step.
        getButton().setText(pageMode == 2 ? R.string.map_station_next_step : R.string.map_station_confirm);
    }

    /** The selected area's name, shown on the map's departure bubble. */
    public String getBubbleText() {
        // Returns "" when no area holds the place or the area has no name, so the bubble never
        // shows null.
        return mSelectedArea != null && mSelectedArea.functionAreaName != null ? mSelectedArea.functionAreaName : "";
    }

    public void updateStationViewData(StationV3Info stationInfo, RpcPoiBaseInfo selectedPoi, MapStationTrackEntity entity) {
        mStationInfo = stationInfo;
        // The selection comes from the place, and is null when the place is in no area. Then no
        // item is marked.
        mSelectedArea = areaOf(stationInfo, selectedPoi);
        showAreas();
    }

    private void showAreas() {
        clearItems();
        // Items are cleared first, so missing station data leaves an empty list.
        if (mStationInfo == null || mStationInfo.functionAreaList == null) {
            return;
        }
        for (StationV3FunctionArea area : mStationInfo.functionAreaList) {
            // Compared by identity. The selection is always one of the list's own objects, taken
            // either from areaOf or from a tap, so == finds it.
            addItem(area.functionAreaName, area == mSelectedArea, v -> {
                // The tapped area becomes the selection and the whole list is rebuilt, which moves
                // the mark. The host is told only after the redraw.
                mSelectedArea = area;
                showAreas();
                if (mListener != null) {
                    mListener.onSelectFunctionArea(area);
                }
            });
        }
    }

    @Override
    void onButtonClick() {
        // Mode 2 goes on to the confirm page through the next-step listener. Every other mode
        // confirms at once through the compose listener.
        if (mPageMode == 2) {
            if (mOnNextStepClickListener != null) {
                mOnNextStepClickListener.onNextStepClick();
            }
        } else if (mListener != null) {
            mListener.onConfirmButtonClick();
        }
    }
}
