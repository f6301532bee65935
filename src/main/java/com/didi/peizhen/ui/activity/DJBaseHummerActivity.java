/*
 * Activity for Hummer pages that adds generated registrations to each Hummer context, exposes four
 * named functions to page scripts and calls releaseRender right after each base render. Of the
 * functions, only disableBackAction has an effect: it clears backEnabled, after which
 * onBackPressed ignores back presses. The other three accept any arguments and return null.
 */
package com.didi.peizhen.ui.activity;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.register.HummerRegister$$hummer_map;
import com.didi.peizhen.base.ui.BaseHummerActivity;

import java.util.HashMap;
import java.util.Map;

public class DJBaseHummerActivity extends BaseHummerActivity {

    /*
    * backEnabled 是否允许返回
    * */
    public boolean backEnabled = true;

    @Override
    public void loadPage() {

    }

    @Override
    public void initHummerRegister(HummerContext hmContext) {
        super.initHummerRegister(hmContext);
        HummerRegister$$hummer_map.a(hmContext);
    }

    @Override
    public Map<String, ICallback> obtainFunction4JS() {
        // Keys are the function names the page scripts call.
        Map<String, ICallback> func = new HashMap<>();
        func.put("setSafetyGuardPosition", new ICallback() {
            @Override
            public Object call(Object... objects) {
                return null;
            }
        });

        func.put("showSafetyShield", new ICallback() {
            @Override
            public Object call(Object... objects) {
                return null;
            }
        });

        func.put("disableBackAction", new ICallback() {
            @Override
            public Object call(Object... objects) {
                // Arguments are ignored; one call is enough to block back for the rest of this
                // activity's life.
                backEnabled = false;
                return null;
            }
        });


        func.put("sendMCCustomEvent", new ICallback() {
            @Override
            public Object call(Object... objects) {
                return null;
            }
        });


        return func;
    }

    @Override
    public void renderHummer() {
        super.renderHummer();
        releaseRender();
    }

    @Override
    public void onBackPressed() {
        // Returning without calling super swallows the back press.
        if (!backEnabled) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void releaseRender() {
        // Skipped when no render exists.
        if (hmRender != null) {
            hmRender.j();
        }

    }

}
