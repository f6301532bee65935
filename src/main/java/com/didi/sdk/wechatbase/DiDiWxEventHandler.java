package com.didi.sdk.wechatbase;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** A business's handler of WeChat requests and answers; every DRouter provider gets each one. */
public interface DiDiWxEventHandler {
    void onReq(BaseReq req, Activity activity);

    void onResp(BaseResp resp, Activity activity);
}
