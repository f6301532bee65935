/*
 * Finds a service's implementation by reading every META-INF/services file named after the
 * interface, across all resources the class loader can see. It picks the class with the highest
 * priority and builds it once with its no-arg constructor. a and b return the same cached
 * instance.
 */
package com.didi.ph.serviceloader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务加载：服务的实现类列在 META-INF/services/&lt;服务接口&gt; 文件中（随主代码发布），
 * 取 {@link ServicePriority} 最大的一个；每个服务只创建一个实例。
 */
public final class ServiceLoader {
    private static final String TAG = "PhServiceLoader";
    /**
     * Only found instances are cached, so a service with no usable listing is searched again on
     * every call.
     */
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLoader() {
    }

    /** The service's implementation, or null when none is listed. */
    public static <T> T a(Class<T> service) {
        return b(service);
    }

    /** The service's implementation, or null when none is listed. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T b(Class<T> service) {
        Object found = SERVICES.get(service);
        if (found == null) {
            found = find(service);
            if (found != null) {
                SERVICES.put(service, found);
            }
        }
        return (T) found;
    }

    private static Object find(Class<?> service) {
        ClassLoader loader = ServiceLoader.class.getClassLoader();
        Class<?> best = null;
        int bestPriority = Integer.MIN_VALUE;
        try {
            // Several jars may list the same service, and all their files are read.
            Enumeration<URL> urls = loader.getResources("META-INF/services/" + service.getName());
            while (urls.hasMoreElements()) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(
                        urls.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        // Text after # is a comment; blank lines and comment-only lines are
                        // skipped.
                        String name = line.replaceAll("#.*", "").trim();
                        if (name.isEmpty()) {
                            continue;
                        }
                        Class<?> cls;
                        try {
                            // Loaded without initialising, so static initialisers of losing
                            // candidates never run; an unloadable class is logged and skipped.
                            cls = Class.forName(name, false, loader);
                        } catch (ClassNotFoundException | LinkageError e) {
                            Log.w(TAG, "cannot load " + name, e);
                            continue;
                        }
                        ServicePriority p = cls.getAnnotation(ServicePriority.class);
                        int priority = p == null ? 0 : p.value();
                        // Only classes implementing the service compete. A strictly greater
                        // priority is needed to win, so on a tie the first one listed stays. For
                        // example, A(0), B(5), C(5) picks B.
                        if (service.isAssignableFrom(cls) && (best == null || priority > bestPriority)) {
                            best = cls;
                            bestPriority = priority;
                        }
                    }
                }
            }
            // Only the winner is instantiated; a constructor failure is logged and yields null.
            return best == null ? null : best.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.w(TAG, "cannot load " + service.getName(), e);
            return null;
        }
    }
}
