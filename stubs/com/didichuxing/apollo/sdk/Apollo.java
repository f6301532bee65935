// Stand-in for the Apollo remote-toggle SDK: toggles come from the settings file apollo_toggles.json
// on the class path ({"name": {"allow": true, "test_key": "", "group": "", "params": {...}}}) or
// from set(); a toggle that is not there is off.
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Apollo {
    public static final String SETTINGS_FILE = "apollo_toggles.json";

    private static final Map<String, Toggle> TOGGLES = new ConcurrentHashMap<>();
    private static final List<OnToggleStateChangeListener> CHANGE_LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile String serverUrl;

    static {
        load();
    }

    private Apollo() {
    }

    /** The toggle named name; an EmptyToggle (off) when there is none. */
    public static IToggle o(String name) {
        Toggle toggle = name == null ? null : TOGGLES.get(name);
        return toggle != null ? toggle : new EmptyToggle(name);
    }

    /** The toggle named name; when there is none, one that is on or off as def says. */
    public static IToggle p(String name, boolean def) {
        Toggle toggle = name == null ? null : TOGGLES.get(name);
        return toggle != null ? toggle : new Toggle(name, def, null, null, null);
    }

    public static IToggle getToggle(String name) {
        return o(name);
    }

    public static IToggle getToggle(String name, boolean def) {
        return p(name, def);
    }

    /** Asks for a toggle with attributes; the local store answers at once. */
    public static void h(String name, Map<String, String> attrs, int loadTimeoutMs, int toggleTimeoutMs,
                         IAsyncToggleCallback callback) {
        if (callback != null) {
            callback.onSuccess(new ToggleResult(0, o(name)));
        }
    }

    /** The cache is loaded when this class loads, so the listener is called at once. */
    public static void a(OnCacheLoadedListener listener) {
        if (listener != null) {
            listener.onCacheAlreadyLoaded();
        }
    }

    public static void addCacheLoadedListener(OnCacheLoadedListener listener) {
        a(listener);
    }

    public static void b(OnToggleStateChangeListener listener) {
        if (listener != null) {
            CHANGE_LISTENERS.add(listener);
        }
    }

    public static void addToggleChangedListener(OnToggleStateChangeListener listener) {
        b(listener);
    }

    /** Reloads the settings file and tells the change listeners. */
    public static void c() {
        load();
        notifyChanged();
    }

    /** Sets the server host of the toggle service. */
    public static void C(String url) {
        serverUrl = url;
    }

    /** Sets a toggle (params may be null) and tells the change listeners. */
    public static void set(String name, boolean allow, JSONObject params) {
        TOGGLES.put(name, new Toggle(name, allow, "", "", params));
        notifyChanged();
    }

    private static void notifyChanged() {
        for (OnToggleStateChangeListener listener : CHANGE_LISTENERS) {
            listener.onStateChanged();
        }
    }

    private static void load() {
        try (InputStream in = Apollo.class.getClassLoader() == null ? null
                : Apollo.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
            if (in == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject all = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (Iterator<String> it = all.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONObject t = all.getJSONObject(name);
                TOGGLES.put(name, new Toggle(name, t.optBoolean("allow"), t.optString("test_key"),
                        t.optString("group"), t.optJSONObject("params")));
            }
        } catch (Exception e) {
            android.util.Log.w("Apollo", "cannot read " + SETTINGS_FILE, e);
        }
    }

    /** A toggle with its experiment. */
    public static class Toggle implements IToggle, IExperiment {
        private final String name;
        private final boolean allow;
        private final String testKey;
        private final String group;
        private final JSONObject params;

        public Toggle(String name, boolean allow, String testKey, String group, JSONObject params) {
            this.name = name;
            this.allow = allow;
            this.testKey = testKey == null ? "" : testKey;
            this.group = group == null ? "" : group;
            this.params = params == null ? new JSONObject() : params;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean a() {
            return allow;
        }

        @Override
        public IExperiment c() {
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T b(String key, T def) {
            Object value = params.opt(key);
            if (value == null || value == JSONObject.NULL) {
                return def;
            }
            if (def == null || def.getClass().isInstance(value)) {
                return (T) value;
            }
            try {
                if (def instanceof String) {
                    return (T) String.valueOf(value);
                } else if (def instanceof Integer) {
                    return (T) Integer.valueOf(value instanceof Number ? ((Number) value).intValue()
                            : Integer.parseInt(value.toString()));
                } else if (def instanceof Long) {
                    return (T) Long.valueOf(value instanceof Number ? ((Number) value).longValue()
                            : Long.parseLong(value.toString()));
                } else if (def instanceof Double) {
                    return (T) Double.valueOf(value instanceof Number ? ((Number) value).doubleValue()
                            : Double.parseDouble(value.toString()));
                } else if (def instanceof Float) {
                    return (T) Float.valueOf(value instanceof Number ? ((Number) value).floatValue()
                            : Float.parseFloat(value.toString()));
                } else if (def instanceof Boolean) {
                    return (T) Boolean.valueOf(value.toString());
                }
            } catch (NumberFormatException ignored) {
                // falls back to def
            }
            return def;
        }

        @Override
        public String e() {
            return testKey;
        }

        @Override
        public String f() {
            return group;
        }

        @Override
        public String g(String key, String def) {
            return b(key, def);
        }

        @Override
        public JSONObject h() {
            JSONObject json = new JSONObject();
            try {
                json.put("name", name).put("test_key", testKey).put("group", group).put("params", params);
            } catch (org.json.JSONException ignored) {
                // keys are not null
            }
            return json;
        }

        @Override
        public int k(String key, int def) {
            return b(key, def);
        }
    }
}
