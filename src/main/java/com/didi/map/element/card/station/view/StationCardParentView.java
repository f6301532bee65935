/*
 * Hosts a single station compose page inside a touch-absorbing card and routes that page's events
 * outward to the caller. updateStationView stores the address, scene and POI data, builds a
 * tracking entity from them and pushes everything into the compose view. The page ids are also
 * captured there, so it should run before updateViewMode or notifyStationDialogShow. Two inner
 * listener objects relay compose and confirm events to the OnStationCardDataListener and, for
 * closing, to the MapFlowInputConfig callback. Analytics events are sent through MapFlowOmegaUtils
 * along the way.
 */
package com.didi.map.element.card.station.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.map.element.card.MapFlowSceneParam;
import com.didi.map.element.card.entity.MapFlowInputConfig;
import com.didi.map.element.card.station.model.MapStationTrackEntity;
import com.didi.map.element.draw.R;
import com.didi.map.element.utils.MapFlowOmegaUtils;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationV3FunctionArea;
import com.sdk.poibase.model.poi.StationV3Info;

import org.jetbrains.annotations.Nullable;

public class StationCardParentView extends RelativeLayout {

    private RpcPoiBaseInfo poiBaseInfo;
    private AddressParam addressParam;
    private MapStationTrackEntity mapStationTrackEntity;
    /**
     * Starts at 3 and is overwritten by every updateViewMode call, including values the method
     * otherwise ignores; getBubbleText reads it.
     */
    private int mCurCardType = 3;//用于存储Compose页面状态

    /**
     * Gives the child's bubble text only while the stored type is 2. With the default 3, before
     * any mode update, the result is an empty string.
     */
    public String getBubbleText() {
        return mCurCardType == 2 ? mComposeView.getBubbleText() : "";
    }

    /**
     * Measures the default display of the given context, not this view's own width.
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Only the first three methods must be implemented; the confirm-related defaults do nothing
     * unless overridden.
     */
    public interface OnStationCardDataListener {
        void upDateDepartureBubble(boolean isShowBubble);

        void onStationDialogShow();

        void onSelectFunctionArea(StationV3FunctionArea area);

        default void onConfirmButtonClick() {

        }

        default void onConfirmSelectItem(RpcPoi rpcPoi) {

        }

        default void onConfirmGuideClick() {

        }
    }

    private OnStationCardDataListener mStationCardListener = null;

    private MapFlowSceneParam mSceneParam;

    private StationCardComposeView mComposeView;

    private MapFlowInputConfig mapFlowInputConfig = null;
    private String entrancePageId;
    private String pageId;


    /**
     * Translates compose view events: close and confirm both dismiss the card through the config
     * callback, and confirm also hides the departure bubble.
     */
    private final StationCardComposeView.IMapStationComposeListener mMapStationCardListener = new StationCardComposeView.IMapStationComposeListener() {

        @Override
        public void onCloseImageClick() {
            MapFlowOmegaUtils.trackMapStationCancelClick(entrancePageId, pageId);
            // The config arrives separately via setMapFlowInputConfig. Until then a close only
            // records the tracking event and nothing is dismissed.
            if (mapFlowInputConfig != null && mapFlowInputConfig.getMapFlowControllCallback() != null) {
                mapFlowInputConfig.getMapFlowControllCallback().onCloseCardDialog();
            }

        }

        @Override
        public void onStationGuideClick() {

        }

        @Override
        public void onSelectFunctionArea(StationV3FunctionArea area) {
            if (mStationCardListener != null) {
                mStationCardListener.onSelectFunctionArea(area);
            }
        }

        @Override
        public void onConfirmButtonClick() {
            MapFlowOmegaUtils.trackMapStationConfirmClick(entrancePageId, pageId);
            if (mapFlowInputConfig != null && mapFlowInputConfig.getMapFlowControllCallback() != null) {
                mapFlowInputConfig.getMapFlowControllCallback().onCloseCardDialog();
            }
            // Hides the bubble that updateViewMode shows after its delay.
            if (mStationCardListener != null) {
                mStationCardListener.upDateDepartureBubble(false);
            }

        }

        @Override
        public void onBoardAddressNotExists() {
            MapFlowOmegaUtils.trackMapStationNotInThisAreaClick(entrancePageId, pageId);
            if (mapFlowInputConfig != null && mapFlowInputConfig.getMapFlowControllCallback() != null) {
                mapFlowInputConfig.getMapFlowControllCallback().onAddressNotExists();
            }
        }
    };

    /**
     * Passes confirm sub-view events straight to the caller's listener. A null rpcPoi is forwarded
     * unchanged.
     */
    private final StationSubConfirmView.OnMapStationConfirmListener mMapStationConfirmListener = new StationSubConfirmView.OnMapStationConfirmListener() {
        @Override
        public void onConfirmButtonClick() {
            if (mStationCardListener != null) {
                mStationCardListener.onConfirmButtonClick();
            }
        }

        @Override
        public void onItemClick(@Nullable RpcPoi rpcPoi) {
            if (mStationCardListener != null) {
                mStationCardListener.onConfirmSelectItem(rpcPoi);
            }
        }

        @Override
        public void onStationGuideClick() {
            if (mStationCardListener != null) {
                mStationCardListener.onConfirmGuideClick();
            }
        }
    };

    public StationCardParentView(Context context) {
        super(context);
        initView();
    }

    public StationCardParentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StationCardParentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's children directly to the card, so the
     * found view is a descendant of this card.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_station_card_parent_view, this);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setBackgroundResource(R.drawable.map_station_dialog_parent_view_bg);

        mComposeView = view.findViewById(R.id.station_compose_page);
        mComposeView.setOnStationListListener(mMapStationCardListener);
        mComposeView.setOnStationConfirmListener(mMapStationConfirmListener);

        // Returning true consumes every touch that reaches the card itself, so taps on empty card
        // areas do not fall through to whatever lies behind it.
        setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    public void setTouchEnable(Boolean isTouchEnable) {
        if (mComposeView != null) {
            mComposeView.setTouchEnable(isTouchEnable);
        }
    }

    /**
     * The compose child becomes visible in updateViewMode for types 2 and 3. That makes this true
     * only after such a call, unless the layout already shows it.
     */
    public boolean isDataListPage() {
        return mComposeView != null && mComposeView.getVisibility() == View.VISIBLE;
    }

    public void notifyStationDialogShow() {
        // The ids come from the last updateStationView call and are null before it.
        MapFlowOmegaUtils.trackMapStationDoubleRollerShow(entrancePageId, pageId);
        if (mStationCardListener != null) {
            mStationCardListener.onStationDialogShow();
        }
    }

    public void setMapFlowInputConfig(MapFlowInputConfig mapFlowInputConfig) {
        this.mapFlowInputConfig = mapFlowInputConfig;
    }

    /**
     * Replaces the listener and all stored data on each call. sceneParam is read directly below,
     * so it must not be null even though generateTrackEntity tolerates null.
     */
    public void updateStationView(AddressParam addressParam, MapFlowSceneParam sceneParam, StationV3Info stationInfo,
                                  RpcPoiBaseInfo poiBaseInfo,
                                  OnStationCardDataListener stationListener) {
        mStationCardListener = stationListener;
        this.addressParam = addressParam;
        this.mSceneParam = sceneParam;
        this.poiBaseInfo = poiBaseInfo;
        mapStationTrackEntity = generateTrackEntity();
        mComposeView.updateStationViewData(sceneParam, stationInfo, poiBaseInfo, mapStationTrackEntity);
        // These ids feed every later tracking call in this class.
        entrancePageId = sceneParam.entrancePageId;
        pageId = sceneParam.pageId;
    }

    /**
     * Reads the fields assigned just before it in updateStationView. Each null source leaves its
     * matching entity fields at their defaults, so the entity is never null.
     */
    private MapStationTrackEntity generateTrackEntity() {
        MapStationTrackEntity mapStationTrackEntity = new MapStationTrackEntity();
        if (poiBaseInfo != null) {
            mapStationTrackEntity.poi_id = poiBaseInfo.poi_id;
            mapStationTrackEntity.search_id = poiBaseInfo.searchId;
        }
        if (mSceneParam != null && mSceneParam.sceneInfo != null) {
            mapStationTrackEntity.phone = mSceneParam.sceneInfo.getPhoneNum();
        }
        if (addressParam != null && addressParam.currentAddress != null) {
            mapStationTrackEntity.city_Id = addressParam.currentAddress.city_id;
        }


        return mapStationTrackEntity;
    }

    /**
     * Only types 2 and 3 touch the child view. Any other value is just stored, and then
     * getBubbleText returns an empty string.
     */
    public void updateViewMode(int cardType, boolean isStationBubbleTipsState) {
        this.mCurCardType = cardType;
        //Compose Page
        if (cardType == 2 ||
                cardType == 3) {

            // Uses the entity built by the last updateStationView, which is null if that has not
            // run yet.
            MapFlowOmegaUtils.trackMapStationDataListPageShow(mapStationTrackEntity, cardType);

            mComposeView.setVisibility(View.VISIBLE);
            mComposeView.updateStationViewImage();
            mComposeView.updatePageMode(cardType);
            mComposeView.showFunctionAreaView();
            if (mStationCardListener != null) {
                // Runs on the looper of the calling thread, so the caller needs one, such as the
                // main thread. Called at time t, the bubble is requested at t+1000 ms. Each call
                // posts its own runnable, and none is cancelled.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked because the listener may have been replaced or set to null
                        // during the delay. The listener current at run time is the one called.
                        if (mStationCardListener != null) {
                            mStationCardListener.upDateDepartureBubble(true);
                        }
                    }
                }, 1000);
            }

        }
    }
}
