/*
 * Dispatches page calls to bridge modules by reflection, keeping two caches under the object's
 * lock: module instances by registered name and method namespaces by module class. invoke only
 * posts to the main looper. call resolves the module and method, builds each argument from its
 * parameter type, and invokes it. Callbacks build a script and post it back for evaluation.
 */
package com.didi.onehybrid.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.HybridableContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The page's way into the registered bridge modules: the page calls
 * {@code FusionBridge.invoke(module, method, argsJson, callbackId)}; the module (made once per
 * container) runs the method marked with that @JsInterface name on the main thread, and a
 * callback answers through {@code window.FusionBridge.onCallback(callbackId, [args])}.
 */
public class FusionBridge {

    /**
     * Matches the window.FusionBridge object that the answer script calls.
     */
    public static final String JS_NAME = "FusionBridge";

    private final HybridableContainer container;
    private final Map<String, Object> modules = new HashMap<>();
    private final Map<Class<?>, UnifyNamespace> namespaces = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public FusionBridge(HybridableContainer container) {
        this.container = container;
    }

    @JavascriptInterface
    public void invoke(final String moduleName, final String methodName, final String argsJson, final String callbackId) {
        // Bridge calls arrive off the main thread; posting runs the lookup and the module method
        // on the main thread, in arrival order.
        main.post(() -> call(moduleName, methodName, argsJson, callbackId));
    }

    /** Runs the call on this thread; false when no module or method answers to the names. */
    public boolean call(String moduleName, String methodName, String argsJson, String callbackId) {
        Object module = module(moduleName);
        // An unregistered module name gives a null module and so a null method, and both end in
        // false.
        Method method = module == null ? null : method(module.getClass(), methodName);
        if (method == null) {
            return false;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        // Each parameter is filled from its type alone. For example, a method taking (JSONObject,
        // CallbackFunction) gets the parsed args and a callback tied to callbackId.
        for (int i = 0; i < types.length; i++) {
            args[i] = argument(types[i], argsJson, callbackId);
        }
        try {
            method.invoke(module, args);
            return true;
        } catch (ReflectiveOperationException e) {
            // Access and invocation failures, including an exception thrown by the module method,
            // surface unchecked on the calling thread.
            throw new IllegalStateException("bridge call " + moduleName + "." + methodName + " failed", e);
        }
    }

    private synchronized Object module(String name) {
        Object module = modules.get(name);
        Class<?> moduleClass = FusionEngine.getExportModuleClass(name);
        // A cached instance is reused. Otherwise the class needs a public constructor taking the
        // container, and its one instance per name lives as long as this bridge.
        if (module == null && moduleClass != null) {
            try {
                Constructor<?> constructor = moduleClass.getConstructor(HybridableContainer.class);
                module = constructor.newInstance(container);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("bridge module " + name + " cannot be made", e);
            }
            modules.put(name, module);
        }
        return module;
    }

    /** The module's method exported under the name, through the module's namespace of @JsInterface names. */
    private synchronized Method method(Class<?> moduleClass, String name) {
        UnifyNamespace namespace = namespaces.get(moduleClass);
        if (namespace == null) {
            namespace = new UnifyNamespace(moduleClass.getName(), Collections.singleton(moduleClass));
            namespace.registerMethods();
            namespaces.put(moduleClass, namespace);
        }
        return namespace.getMethod(name);
    }

    private Object argument(Class<?> type, String argsJson, String callbackId) {
        if (type == CallbackFunction.class) {
            return (CallbackFunction) results -> answer(callbackId, results);
        }
        if (type == String.class) {
            return argsJson;
        }
        // Null or empty text parses as {}. For example, "[1,2]" gives a JSONArray to an Object
        // parameter but an empty JSONObject to a JSONObject one; unparsable text falls back to an
        // empty JSONObject or to the raw string.
        if (type == JSONObject.class || type == Object.class) {
            try {
                Object value = new JSONTokener(argsJson == null || argsJson.isEmpty() ? "{}" : argsJson).nextValue();
                return type == JSONObject.class && !(value instanceof JSONObject) ? new JSONObject() : value;
            } catch (JSONException e) {
                return type == JSONObject.class ? new JSONObject() : argsJson;
            }
        }
        return null;
    }

    private void answer(String callbackId, Object[] results) {
        final WebView webView = container.getWebView();
        // Without a view or a callback id the answer is dropped.
        if (webView == null || callbackId == null) {
            return;
        }
        JSONArray args = new JSONArray();
        for (Object result : results) {
            // Null results become JSON null so positions hold. For example, id "c1" with ("ok",
            // null) calls onCallback("c1",["ok",null]).
            args.put(result == null ? JSONObject.NULL : result);
        }
        final String script = "window.FusionBridge && window.FusionBridge.onCallback("
                + JSONObject.quote(callbackId) + "," + args + ")";
        // Posted because a callback may run on any thread, while evaluateJavascript belongs on the
        // main thread.
        main.post(() -> webView.evaluateJavascript(script, null));
    }
}
