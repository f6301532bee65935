package com.didi.loc.btclient.btinfo;

import com.didichuxing.foundation.rpc.RpcService;

import java.util.Map;

/** Asks the recorder server for the device bound to a driver and plate. */
public interface RequestRecorderInfoService extends RpcService {
    void requestRecorderInfo(Map<String, Object> params, RpcService.Callback<RecoderInfoResponse> callback);
}
