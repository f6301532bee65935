/*
 * Answers every QR code request by passing error code 1 with a fixed message to onFail, when one
 * is given, and returning false; onSuccess is never called.
 */
package com.didi.drn.hummerx.createqrcode;

import android.content.Context;

public class CreateQRCodeServiceImpl implements CreateQRCodeService {

    public final Context appContext;

    public CreateQRCodeServiceImpl(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean createQRCode(String content, CreateQRCodeService.CreateQRCodeCallback onSuccess, CreateQRCodeService.CreateQRCodeErrorCallback onFail) {
        if (onFail != null) {
            onFail.onError(1, "not implemented");
        }
        return false;
    }
}
