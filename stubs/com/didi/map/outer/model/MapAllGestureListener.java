// Stand-in for the map renderer SDK: the map's gesture callbacks; true consumes the gesture.
package com.didi.map.outer.model;

import android.graphics.PointF;

public interface MapAllGestureListener {
    default boolean onDown(float x, float y) { return false; }
    default boolean onUp(float x, float y) { return false; }
    default boolean onMove(float x, float y) { return false; }
    default boolean onSingleTap(float x, float y) { return false; }
    default boolean onDoubleTap(float x, float y) { return false; }
    default boolean onDoubleTapDown(float x, float y) { return false; }
    default boolean onDoubleTapMove(float x, float y) { return false; }
    default boolean onDoubleTapUp(float x, float y) { return false; }
    default boolean onLongPress(float x, float y) { return false; }
    default boolean onFling(float velocityX, float velocityY) { return false; }
    default boolean onScroll(float distanceX, float distanceY) { return false; }
    default boolean onTwoFingerDown() { return false; }
    default boolean onTwoFingerUp() { return false; }
    default boolean onTwoFingerSingleTap(float x, float y) { return false; }
    default boolean onTwoFingerMoveAgainst(PointF first, PointF second, double distance, double angle) { return false; }
    default boolean onTwoFingerMoveHorizontal(float distance) { return false; }
    default boolean onTwoFingerMoveVertical(float distance) { return false; }
    default boolean onTwoFingerRotate(PointF first, PointF second, float angle) { return false; }
    default void onMapStable() { }
}
