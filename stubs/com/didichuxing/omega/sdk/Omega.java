// Stand-in for the Omega event-tracking SDK: records each tracked event (readable through
// getRecordedEvents()) and writes it to the log; nothing is uploaded.
package com.didichuxing.omega.sdk;

import android.content.Context;
import android.util.Log;

import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Omega {
    private static final String TAG = "Omega";
    private static final int MAX_RECORDED = 500;
    private static final List<Event> RECORDED = new ArrayList<>();
    private static final String OMEGA_ID = UUID.randomUUID().toString();

    private static Context context;
    private static boolean debugModel;
    private static String appVersion;
    private static IGetUid getUid;
    private static IGetCityId getCityId;
    private static IGetPhone getPhone;
    private static OMGUserStateSetting.OMGUserState userState;

    private Omega() {
    }

    public interface IGetUid {
        String getUid();
    }

    public interface IGetCityId {
        int getCityId();
    }

    public interface IGetPhone {
        String getPhone();
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setDebugModel(boolean debug) {
        debugModel = debug;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setGetUid(IGetUid uid) {
        getUid = uid;
    }

    public static void setGetCityId(IGetCityId cityId) {
        getCityId = cityId;
    }

    public static void setGetPhone(IGetPhone phone) {
        getPhone = phone;
    }

    public static void setUserState(OMGUserStateSetting.OMGUserState state) {
        userState = state;
    }

    public static String getOmegaId() {
        return OMEGA_ID;
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void trackEvent(Event event) {
        if (event == null) {
            return;
        }
        if (appVersion != null) {
            event.putAttr("app_version", appVersion);
        }
        if (getUid != null) {
            event.putAttr("uid", getUid.getUid());
        }
        synchronized (RECORDED) {
            if (RECORDED.size() >= MAX_RECORDED) {
                RECORDED.remove(0);
            }
            RECORDED.add(event);
        }
        Log.i(TAG, event.toString());
    }

    public static void trackEvent(String eventId) {
        trackEvent(new Event(eventId));
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        Event event = new Event(eventId);
        if (attrs != null) {
            event.putAllAttrs(new HashMap<String, Object>(attrs));
        }
        trackEvent(event);
    }

    /** The label is kept as the attribute "label" when given. */
    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        Event event = new Event(eventId);
        if (attrs != null) {
            event.putAllAttrs(new HashMap<String, Object>(attrs));
        }
        if (label != null && !label.isEmpty()) {
            event.putAttr("label", label);
        }
        trackEvent(event);
    }

    /** Tracks the event with the given probability (0..1). */
    public static void trackEventSampled(Event event, float rate) {
        if (Math.random() < rate) {
            trackEvent(event);
        }
    }

    public static void trackError(String name, Throwable throwable) {
        Event event = new Event("omg_error");
        event.putAttr("name", name);
        event.putAttr("error", Log.getStackTraceString(throwable));
        trackEvent(event);
    }

    public static void trackError(String name, String type, String msg, Map<String, Object> attrs) {
        trackError(name, type, msg, null, attrs);
    }

    public static void trackError(String name, String type, String msg, String detail, Map<String, Object> attrs) {
        Event event = new Event("omg_error");
        if (attrs != null) {
            event.putAllAttrs(attrs);
        }
        event.putAttr("name", name);
        event.putAttr("type", type);
        event.putAttr("msg", msg);
        if (detail != null) {
            event.putAttr("detail", detail);
        }
        trackEvent(event);
    }

    /** The events tracked so far, oldest first. */
    public static List<Event> getRecordedEvents() {
        synchronized (RECORDED) {
            return new ArrayList<>(RECORDED);
        }
    }
}
