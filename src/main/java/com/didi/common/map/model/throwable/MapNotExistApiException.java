package com.didi.common.map.model.throwable;

/** Thrown when the vendor's map has no such call. */
public class MapNotExistApiException extends RuntimeException {
    public MapNotExistApiException(String message) {
        super(message);
    }
}
