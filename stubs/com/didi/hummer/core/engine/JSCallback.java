// Stand-in for the Hummer JS engine: a JavaScript function handed to native code.
package com.didi.hummer.core.engine;

import com.didi.hummer.core.engine.base.ICallback;

public interface JSCallback extends ICallback {
}
