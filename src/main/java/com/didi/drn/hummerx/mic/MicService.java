/*
 * Contract for checking microphone recording permission, with separate callbacks for success and
 * for an error carried as a string-keyed map.
 */
package com.didi.drn.hummerx.mic;

import android.app.Activity;

import java.util.Map;

public interface MicService {

    boolean checkRecordPermission(Activity activity,
                                  MicSuccessCallback onSuccessed,
                                  MicErrorCallback onFailed);

    interface MicSuccessCallback {
        void onSuccess();
    }

    interface MicErrorCallback {
        void onError(Map<String, Object> error);
    }

}
