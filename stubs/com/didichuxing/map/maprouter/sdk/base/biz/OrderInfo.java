// Stand-in for the map-router SDK's business contracts: the order a navigation serves (empty for self-drive).
package com.didichuxing.map.maprouter.sdk.base.biz;

public class OrderInfo {
}
