package com.didi.map.sdk.sharetrack.external;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.sharetrack.callback.CheckDistanceCallback;
import com.didi.map.sdk.sharetrack.entity.OrderInfo;

/** Plans the driver's route of an order ahead of navigation, for its first prompt or its distance. */
public interface INaviRouteProvider {

    String getNavigationTTS();

    void reqestNaviRoute(NaviOption option);

    void requestNaviRouteDistance(NaviOption option, CheckDistanceCallback callback);

    /** What a route request is made of. */
    class NaviOption {
        public LatLng start;
        public LatLng destination;
        public int sid;
        public String clientVersion;
        public long driverId;
        public OrderInfo info;
        public String phone;
        public String driverTicket;
        public String traverId;
    }
}
