// Stand-in for the message center SDK: vendor push channels are outside this build; it keeps the handlers and the channel state.
package com.didi.sdk.messagecenter;

import android.content.Context;

import com.didi.sdk.messagecenter.model.ExternalMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageCenter {

    public static class Subscription<T> {
        public void handler(ExternalMessage.Handler handler) {
            HANDLERS.add(handler);
        }
    }

    public static class Subscriber {
        public <T> Subscription<T> subscribe(Class<T> type) {
            return new Subscription<>();
        }
    }

    static final List<ExternalMessage.Handler> HANDLERS = new CopyOnWriteArrayList<>();
    private static Context appContext;
    private static boolean started;
    private static boolean accountBound;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Subscriber create(Context context) {
        return new Subscriber();
    }

    public static void startPush() {
        started = true;
    }

    public static void notifyLoginSuccess(Context context) {
        accountBound = started;
    }
}
