// Stand-in for the Apollo toggle SDK: toggles live in memory; with no remote config, a toggle that
// was never set answers with the caller's default.
package com.didichuxing.apollo.sdk;

import java.util.HashMap;
import java.util.Map;

public final class Apollo {
    private static final Map<String, IToggle> TOGGLES = new HashMap<>();

    private Apollo() {
    }

    public static synchronized IToggle getToggle(String name, final boolean defaultAllow) {
        IToggle toggle = TOGGLES.get(name);
        if (toggle != null) {
            return toggle;
        }
        return new IToggle() {
            @Override
            public boolean allow() {
                return defaultAllow;
            }

            @Override
            public IExperiment getExperiment() {
                return new IExperiment() {
                    @Override
                    public <T> T getParam(String key, T defaultValue) {
                        return defaultValue;
                    }
                };
            }
        };
    }
}
