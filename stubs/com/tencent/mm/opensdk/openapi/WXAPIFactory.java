// Stand-in for the WeChat open SDK (WeChat itself is not on the device): reads the request or answer
// that an intent carries in its extras (see the keys below) and hands it to the handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public final class WXAPIFactory {
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_MESSAGE_EXT = "_wxapi_message_ext";
    public static final String EXTRA_ERR_CODE = "_wxapi_err_code";
    public static final String EXTRA_ERR_STR = "_wxapi_err_str";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return (intent, handler) -> {
            if (intent == null || handler == null) {
                return false;
            }
            if (intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) == ShowMessageFromWX.TYPE) {
                ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                req.message = new WXMediaMessage();
                req.message.messageExt = intent.getStringExtra(EXTRA_MESSAGE_EXT);
                handler.onReq(req);
                return true;
            }
            if (intent.hasExtra(EXTRA_ERR_CODE)) {
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
            return false;
        };
    }
}
