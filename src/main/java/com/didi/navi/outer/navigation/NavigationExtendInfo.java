package com.didi.navi.outer.navigation;

/** The order a navigation runs for: its id, business type and stage. */
public class NavigationExtendInfo {
    public String orderId;
    public String bizType;
    public int orderStage;

    public NavigationExtendInfo() {
    }

    public NavigationExtendInfo(String orderId, String bizType, int orderStage) {
        this.orderId = orderId;
        this.bizType = bizType;
        this.orderStage = orderStage;
    }
}
