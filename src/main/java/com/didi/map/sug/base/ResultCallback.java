/*
 * Async result hook: success carries the value, failure carries the error.
 */
package com.didi.map.sug.base;

public interface ResultCallback<T> {
    void success(T result);

    void failure(Throwable error);
}
