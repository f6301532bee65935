// Stand-in for the map-router SDK's base contracts: the common type of a navigation business's
// contract (self-drive, pickup, send-off ...), by which the business factory picks presenter and view.
// The order's points, passenger and order: none unless a contract gives them.
package com.didichuxing.map.maprouter.sdk.base;

import com.didichuxing.map.maprouter.sdk.base.biz.OrderInfo;

public interface IContract {
    default Point getStartPoint() {
        return null;
    }

    default Point getEndPoint() {
        return null;
    }

    default PassengerInfo getPassengerInfo() {
        return null;
    }

    default OrderInfo getOrderInfo() {
        return null;
    }
}
