/*
 * Exposes QR code generation to JavaScript by adapting the JS success and failure callbacks to the
 * service's callback interfaces. A base64 result is passed to onSuccess unchanged. A code and
 * message are wrapped in a HummerxError, whose map is converted with Arguments.makeNativeMap
 * before onFail is invoked. The boolean returned to JS is whatever the service returns.
 */
package com.didi.drn.hummerx.createqrcode;

import com.didi.drn.codegen.hummerxdrn.NativeDRNCreateQRCodeSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNCreateQRCode extends NativeDRNCreateQRCodeSpec {
    private final CreateQRCodeServiceImpl createQRCodeService;

    public HMXIDRNCreateQRCode(ReactApplicationContext reactContext) {
        super(reactContext);
        createQRCodeService = new CreateQRCodeServiceImpl(reactContext);
    }

    @Override
    public boolean createBase64QRCode(String content, final Callback onSuccess, final Callback onFail) {
        return createQRCodeService.createQRCode(content, new CreateQRCodeService.CreateQRCodeCallback() {
            @Override
            public void onResult(String base64Data) {
                if (onSuccess != null) {
                    onSuccess.invoke(base64Data);
                }
            }
        }, new CreateQRCodeService.CreateQRCodeErrorCallback() {
            @Override
            public void onError(int code, String message) {
                if (onFail != null) {
                    HummerxError error = new HummerxError(code, message);
                    // Unlike the contact module, which uses HMXIUtils.toNativeData, the error map
                    // here is converted with Arguments.makeNativeMap.
                    onFail.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        });
    }
}
