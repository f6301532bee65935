// Stand-in for the map-router SDK's base contracts: a point of an order's route (none for self-drive).
package com.didichuxing.map.maprouter.sdk.base;

public class Point {
}
