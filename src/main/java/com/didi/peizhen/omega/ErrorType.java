/*
 * Holds string error codes, grouped under CommonError, for failures such as service start, APK
 * hash, camera launch and wrong time.
 */
package com.didi.peizhen.omega;

public interface ErrorType {

    interface CommonError {
        String onecodeStartServiceError = "tech_onecode_start_service_error";
        String newApkHashNotCorrect = "COMMON_NEW_APK_HASH_NOT_CORRECT";
        String gotoCameraFailed = "COMMON_ERROR_GOTO_CAMERA_FAILED";
        String timeNotCorrect = "COMMON_ERROR_TIME_NOT_CORRECT";
    }

}
