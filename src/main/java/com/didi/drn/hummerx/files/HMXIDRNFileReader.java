/*
 * Exposes readString to JavaScript as a React Native module on the generated
 * NativeDRNFileReaderSpec and delegates the work to FileReaderServiceImpl.
 */
package com.didi.drn.hummerx.files;

import com.didi.drn.codegen.hummerxdrn.NativeDRNFileReaderSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNFileReader extends NativeDRNFileReaderSpec {
    private final FileReaderServiceImpl fileReaderService;

    public HMXIDRNFileReader(ReactApplicationContext reactContext) {
        super(reactContext);
        this.fileReaderService = new FileReaderServiceImpl(reactContext);
    }

    /**
     * The file text reaches the JS success callback as a plain string, and errors become native
     * maps built from HummerxError.toMap(). Null JS callbacks are skipped, and the returned
     * boolean is the service's immediate validation result.
     */
    @Override
    public boolean readString(String path, Callback successCallBack, Callback errorCallBack) {
        return fileReaderService.readString(path, new FileReaderService.FileReaderCallback() {
            @Override
            public void onResult(String result) {
                if (successCallBack != null) {
                    successCallBack.invoke(result);
                }
            }
        }, new FileReaderService.FileReaderErrorCallback() {
            @Override
            public void onError(HummerxError error) {
                if (errorCallBack != null) {
                    errorCallBack.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        });
    }
}
