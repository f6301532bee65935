// Stand-in for the Hummer JS engine: JavaScript errors of a context, handed to the callbacks registered for it.
package com.didi.hummer.core.engine.jsc.jni;

import com.didi.hummer.core.engine.JSContext;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HummerException extends RuntimeException {
    public interface JSExceptionCallback {
        void onException(Exception e);
    }

    private static final Map<JSContext, List<JSExceptionCallback>> CALLBACKS = new WeakHashMap<>();

    public HummerException(String message) {
        super(message);
    }

    public static synchronized void addJSContextExceptionCallback(JSContext context, JSExceptionCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        List<JSExceptionCallback> list = CALLBACKS.get(context);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            CALLBACKS.put(context, list);
        }
        // Callbacks are only stored here and nothing in this stub ever calls them, whereas Hummer
        // hands a context's JavaScript errors to them.
        list.add(callback);
    }
}
