// Stand-in for the map-router SDK's base contracts: the common type of a navigation business's
// contract (self-drive, pickup, send-off ...), by which the business factory picks presenter and view.
package com.didichuxing.map.maprouter.sdk.base;

import com.didichuxing.map.maprouter.sdk.base.biz.OrderInfo;

public interface IContract {
    Point getStartPoint();

    Point getEndPoint();

    PassengerInfo getPassengerInfo();

    OrderInfo getOrderInfo();
}
