/*
 * Exposes writeString to JavaScript as a React Native module on the generated
 * NativeDRNFileWriterSpec, passing path, source and overwrite on to FileWriterServiceImpl.
 */
package com.didi.drn.hummerx.files;

import com.didi.drn.codegen.hummerxdrn.NativeDRNFileWriterSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNFileWriter extends NativeDRNFileWriterSpec {
    private final FileWriterServiceImpl fileWriterService;

    public HMXIDRNFileWriter(ReactApplicationContext context) {
        super(context);
        this.fileWriterService = new FileWriterServiceImpl(context);
    }

    /**
     * On success the JS callback is invoked with no arguments, and errors arrive as native maps
     * built from HummerxError.toMap(). A false return means the path was empty or source was null,
     * and the error callback has already run.
     */
    @Override
    public boolean writeString(String path, String source, boolean overwrite, Callback successCallBack, Callback errorCallBack) {
        return fileWriterService.writeString(path, source, overwrite, new Runnable() {
            @Override
            public void run() {
                if (successCallBack != null) {
                    successCallBack.invoke();
                }
            }
        }, new FileWriterService.FileWriterErrorCallback() {
            @Override
            public void onError(HummerxError error) {
                if (errorCallBack != null) {
                    errorCallBack.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        });
    }
}
