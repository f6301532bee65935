// Stand-in for the DiFace SDK's HTTP helper: the callback of one request.
package com.didichuxing.diface.utils.http;

public abstract class AbsHttpCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFailed(int code, String message);
}
