// Stand-in for the Hummer JS engine: a JavaScript function handed to native code.
package com.didi.hummer.core.engine;

public interface JSCallback {
    Object call(Object... args);
}
