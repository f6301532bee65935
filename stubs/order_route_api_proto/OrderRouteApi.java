// Stand-in for the map/navigation SDK class OrderRouteApi (order_route_api_proto): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package order_route_api_proto;

import okio.ByteString;

public class OrderRouteApi {

    public static class DriverOrderRouteRes {

        public ByteString getEvent() {
            return null;
        }

        public ByteString getExtendData() {
            return null;
        }

        public static OrderRouteApi.DriverOrderRouteRes parseFrom(Object p0) {
            return null;
        }
    }
}
