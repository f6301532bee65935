/*
 * Forwards tracking calls to the Omega SDK. init sets Omega up with the application context and
 * debug mode off and, when FoundationConfig exists, passes it the app version and user id, city id
 * and phone suppliers. The instance methods pass events and errors straight through.
 */
package com.didi.ph.foundation.impl.inner.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.didi.ph.foundation.sdk.FoundationConfig;
import com.didi.ph.foundation.sdk.FoundationSDK;
import com.didi.ph.foundation.service.tracker.TrackerService;
import com.didi.ph.serviceloader.ServicePriority;
import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * description: omega接口的实现类
 *
 */
@ServicePriority(1)
public class TrackerServiceImpl implements TrackerService {

    public static void init(Context context) {
        Omega.init(context.getApplicationContext());
        Omega.setDebugModel(false);

        FoundationConfig config = FoundationSDK.getConfig();
        if (config != null) {
            Omega.setAppVersion(config.getAppVersion());
            // Each provider must be non-null, since a method reference evaluates its receiver now.
            // Omega receives functions, so ids are read whenever Omega calls them, not captured
            // here.
            Omega.setGetUid(config.getUserIdProvider()::getUserId);
            Omega.setGetCityId(config.getCityIdProvider()::getCityId);
            Omega.setGetPhone(config.getPhoneProvider()::getPhone);
        }
    }

    @Override
    public void trackError(String event, Throwable throwable) {
        Omega.trackError(event, throwable);
    }

    @Override
    public void trackEvent(String event, Map<String, Object> map) {
        Omega.trackEvent(event, map);
    }

    @Override
    public void trackError(String errKey, String tag, String error, String message, String exception, Map<String, Object> map) {
        // A non-empty message replaces error. For example, error "timeout" with message "socket
        // closed" sends "socket closed".
        if (!TextUtils.isEmpty(message)) {
            error = message;
        }
        // Omega takes no separate message argument, so the chosen text fills the error slot.
        Omega.trackError(errKey, tag, error, exception, map);
    }
}
