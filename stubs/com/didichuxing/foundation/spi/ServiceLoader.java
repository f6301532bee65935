// Stand-in for the foundation SPI SDK: a real registry. The providers of a service type are the
// classes named in every META-INF/services/<service type> file on the class path (one class name a
// line, # starts a comment); each is made once through its no-argument constructor. Order: the
// @ServiceProvider priority (higher first), then file order. An alias picks the providers whose
// @ServiceProvider alias equals it.
package com.didichuxing.foundation.spi;

import android.util.Log;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLoader<S> implements Iterable<S> {
    private static final String TAG = "ServiceLoader";
    private static final String PREFIX = "META-INF/services/";
    private static final Map<Class<?>, List<Object>> PROVIDERS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private final List<S> services;

    private ServiceLoader(List<S> services) {
        this.services = services;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(providers(service));
    }

    public static <S> ServiceLoader<S> load(Class<S> service, String alias) {
        List<S> matched = new ArrayList<>();
        for (S s : providers(service)) {
            ServiceProvider sp = s.getClass().getAnnotation(ServiceProvider.class);
            if (sp != null && sp.alias().equals(alias)) {
                matched.add(s);
            }
        }
        return new ServiceLoader<>(matched);
    }

    /** The first provider, or null when there is none. */
    public S get() {
        return services.isEmpty() ? null : services.get(0);
    }

    /** The provider with the given alias, or null. */
    public S get(String alias) {
        for (S s : services) {
            ServiceProvider sp = s.getClass().getAnnotation(ServiceProvider.class);
            if (sp != null && sp.alias().equals(alias)) {
                return s;
            }
        }
        return null;
    }

    @Override
    public Iterator<S> iterator() {
        return services.iterator();
    }

    @SuppressWarnings("unchecked")
    private static <S> List<S> providers(Class<S> service) {
        List<Object> list = PROVIDERS.get(service);
        if (list == null) {
            list = Collections.unmodifiableList(find(service));
            PROVIDERS.put(service, list);
        }
        return (List<S>) list;
    }

    private static List<Object> find(Class<?> service) {
        Set<String> names = new LinkedHashSet<>();
        ClassLoader loader = service.getClassLoader() != null ? service.getClassLoader()
                : ServiceLoader.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(PREFIX + service.getName());
            while (urls.hasMoreElements()) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(
                        urls.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        int hash = line.indexOf('#');
                        String name = (hash >= 0 ? line.substring(0, hash) : line).trim();
                        if (!name.isEmpty()) {
                            names.add(name);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot read providers of " + service.getName(), e);
        }
        List<Object> found = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> cls = Class.forName(name, true, loader);
                if (!service.isAssignableFrom(cls)) {
                    Log.w(TAG, name + " is not a " + service.getName());
                    continue;
                }
                Object instance = INSTANCES.get(cls);
                if (instance == null) {
                    java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
                    c.setAccessible(true);
                    instance = c.newInstance();
                    INSTANCES.put(cls, instance);
                }
                found.add(instance);
            } catch (Throwable e) {
                Log.w(TAG, "cannot make provider " + name, e);
            }
        }
        // Stable sort: higher priority first, file order otherwise.
        Collections.sort(found, (a, b) -> Integer.compare(priority(b), priority(a)));
        return found;
    }

    private static int priority(Object o) {
        ServiceProvider sp = o.getClass().getAnnotation(ServiceProvider.class);
        return sp == null ? 0 : sp.priority();
    }
}
