package com.didi.nav.sdk.common.widget.skin;

import java.util.HashMap;
import java.util.Map;

/**
 * A navigation skin: the drawable or colour resource of each skin key (e.g. "btnZoomBackIcon",
 * "navNormalInfoTextColor"). A key the skin lacks gives 0.
 */
public abstract class SkinProvider {
    private final Map<String, Integer> resources = new HashMap<>();

    protected SkinProvider() {
        fill(resources);
    }

    protected abstract void fill(Map<String, Integer> map);

    public abstract boolean isNight();

    public int getResId(String key) {
        return getResIdOrDefault(key, 0);
    }

    public int getResourceId(String key) {
        return getResId(key);
    }

    public int getColorResId(String key) {
        return getResId(key);
    }

    public int getResIdOrDefault(String key, int defaultId) {
        Integer id = resources.get(key);
        return id == null ? defaultId : id;
    }
}
