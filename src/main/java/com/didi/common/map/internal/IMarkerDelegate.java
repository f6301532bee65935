package com.didi.common.map.internal;

/** What a vendor's marker does for a Marker. */
public interface IMarkerDelegate {
}
