// Stand-in for the POI base SDK: the answer of a request.
package com.sdk.poibase.model;

import java.io.IOException;

public interface IHttpListener<T> {
    void onSuccess(T result);

    void onFail(IOException e);
}
