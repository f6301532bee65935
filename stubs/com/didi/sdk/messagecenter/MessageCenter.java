// Stand-in for the message center SDK: it keeps the handlers and the channel state; on start it initialises the vendor push
// components (IPushComponent providers) and hands the messages they dispatch to the handlers.
package com.didi.sdk.messagecenter;

import android.content.Context;

import com.didi.sdk.component.protocol.IPushComponent;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.MessageDispatcher;
import com.didichuxing.foundation.spi.ServiceLoader;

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
        if (!started) {
            MessageDispatcher.getInstance().addListener((message, pushType, clicked) -> {
                ExternalMessage msg = new ExternalMessage(clicked ? ExternalMessage.Action.CLICK : ExternalMessage.Action.PASS_THROUGH, message);
                for (ExternalMessage.Handler handler : HANDLERS) {
                    if (clicked) {
                        handler.onMessageClick(msg);
                    } else {
                        handler.onPassThroughMessageArrive(msg);
                    }
                }
            });
            for (IPushComponent component : ServiceLoader.load(IPushComponent.class)) {
                component.initPushConfig(appContext);
            }
        }
        started = true;
    }

    public static void notifyLoginSuccess(Context context) {
        accountBound = started;
    }
}
