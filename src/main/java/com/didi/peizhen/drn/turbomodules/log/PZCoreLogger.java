/*
 * Exposes the logging service to JavaScript as a native module. Each bridge method converts its
 * arguments, delegates to one shared service instance, and adapts service callbacks or results
 * back into React Native types.
 */
package com.didi.peizhen.drn.turbomodules.log;

import com.didi.drn.codegen.peizhenbizdrn.NativePZCoreLoggerSpec;
import com.didi.drn.hummer.framework.engine.HMCallback;
import com.didi.peizhen.support.annotation.KeepClassMember;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;

import java.util.List;
import java.util.Map;

@KeepClassMember
public class PZCoreLogger extends NativePZCoreLoggerSpec {

    private final CoreLoggerService coreLoggerService = new CoreLoggerServiceImpl();

    public PZCoreLogger(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public boolean log(String tag, String msg, double level) {
        // The JavaScript number is truncated toward zero, so 3.7 logs as info (3); the result is
        // true even when the entry is dropped for an empty tag or message.
        coreLoggerService.writeLog((int) level, tag, msg);
        return true;
    }

    @Override
    public boolean uploadLogs(String startDate, String endDate, String drivingNo, String remark, Callback onUploadSuccess, Callback onUploadFailure) {
        // drivingNo fills the service's remark slot. The first wrapper forwards onUploadSuccess
        // and the second forwards onUploadFailure, which is the one the current service calls.
        coreLoggerService.uploadLogs(getCurrentActivity(), startDate, endDate, drivingNo, new HMCallback() {
            @Override
            public Object call(Object... args) {
                onUploadSuccess.invoke();
                return null;
            }
        }, new HMCallback() {
            @Override
            public Object call(Object... args) {
                onUploadFailure.invoke();
                return null;
            }
        });
        return true;
    }

    @Override
    public WritableArray getAllLogFileName() {
        List<Map<String, Object>> logFileInfos = coreLoggerService.getLogFileInfos();
        // Each element becomes a JavaScript object with name and size keys.
        return Arguments.makeNativeArray(logFileInfos);
    }
}
