// Stand-in for the Hummer JS engine SDK: a callback into JavaScript.
package com.didi.hummer.core.engine.base;

public interface ICallback {
    Object call(Object... args);
}
