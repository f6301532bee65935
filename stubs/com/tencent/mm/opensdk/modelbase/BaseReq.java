// Stand-in for the WeChat open SDK: a request WeChat sends to the app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
