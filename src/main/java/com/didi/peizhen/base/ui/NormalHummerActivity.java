/*
 * Plain concrete Hummer activity: loadPage does nothing, and no native functions are offered to
 * JS.
 */
package com.didi.peizhen.base.ui;

import com.didi.hummer.core.engine.base.ICallback;

import java.util.Map;

public class NormalHummerActivity extends BaseHummerActivity {

    @Override
    public void loadPage() {

    }

    @Override
    public Map<String, ICallback> obtainFunction4JS() {
        return null;
    }
}
