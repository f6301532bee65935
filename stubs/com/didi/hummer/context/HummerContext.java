// Stand-in for the Hummer JS engine: the context of one page: its namespace, its JavaScript global object, the
// registered component invokers and native functions. Scripts are kept, not run.
package com.didi.hummer.context;

import android.content.ContextWrapper;

import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.didi.hummer.render.style.HummerLayout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HummerContext extends ContextWrapper {
    private final HummerLayout container;
    private final String namespace;
    private final JSContext jsContext = new JSContext();
    private final Map<String, BaseInvoker<?>> invokers = new ConcurrentHashMap<>();
    private String jsSourcePath;

    public HummerContext(HummerLayout container, String namespace) {
        super(container.getContext());
        this.container = container;
        this.namespace = namespace;
    }

    public HummerLayout getContainer() {
        return container;
    }

    /** The namespace. */
    public String q() {
        return namespace;
    }

    /** The JavaScript global object. */
    public JSContext n() {
        return jsContext;
    }

    /** Evaluates the script. */
    public Object f(String script) {
        return jsContext.evaluateJavaScript(script, jsSourcePath);
    }

    /** Sets the path the scripts come from. */
    public void T(String sourcePath) {
        jsSourcePath = sourcePath;
    }

    /** Registers a native function callable from JavaScript under the name. */
    public void O(String name, ICallback callback) {
        jsContext.set(name, callback);
    }

    public void registerInvoker(BaseInvoker<?> invoker) {
        invokers.put(invoker.getName(), invoker);
    }

    public BaseInvoker<?> getInvoker(String name) {
        return invokers.get(name);
    }

    /** Releases the page's JavaScript context. */
    public void A() {
        jsContext.release();
        invokers.clear();
    }
}
