// Stand-in for the Hummer JS engine: the global object of a JavaScript context; scripts given to it are kept, not run.
package com.didi.hummer.core.engine;

import java.util.ArrayList;
import java.util.List;

public class JSContext extends JSValue {
    private final List<String> scripts = new ArrayList<>();
    private boolean released;

    /** Keeps the script; there is no JavaScript engine here, so nothing is returned. */
    public synchronized Object evaluateJavaScript(String script, String sourcePath) {
        if (!released) {
            scripts.add(script);
        }
        return null;
    }

    public synchronized void release() {
        released = true;
        scripts.clear();
    }
}
