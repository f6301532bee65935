// Stand-in for the Hummer JS engine: calls the functions of a JavaScript object.
package com.didi.hummer.core.engine.base;

public interface IObjectOperator {
    Object callFunction(String name, Object... args);
}
