// Stand-in for the Apollo remote-toggle SDK: callback of an asynchronous toggle request.
package com.didichuxing.apollo.sdk;

public interface IAsyncToggleCallback {
    void onSuccess(ToggleResult toggleResult);
}
