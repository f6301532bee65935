/*
 * Exposes a fixed set of components to a Hummer page's JavaScript. init registers one reflective
 * ComponentInvoker per class in COMPONENTS, and then registers the generated invoker for face
 * detection. Each ComponentInvoker takes its name from @Component and builds an instance from a
 * constructor that accepts the page's HummerContext, or from the no-argument constructor. It
 * dispatches a call by matching @JsMethod values first and then setter names derived from
 * @JsProperty fields. Before each call, arguments and convert fill context parameters and adapt
 * the JavaScript values to the Java parameter types.
 */
package com.didi.hummerx;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.didi.hummerx.comp.HMXApollo;
import com.didi.hummerx.comp.HMXBottomSheetDialog;
import com.didi.hummerx.comp.HMXCache;
import com.didi.hummerx.comp.HMXCleaner;
import com.didi.hummerx.comp.HMXHttpClient;
import com.didi.hummerx.comp.HMXImagePicker;
import com.didi.hummerx.comp.HMXKopHttpClient;
import com.didi.hummerx.comp.HMXLogger;
import com.didi.hummerx.comp.HMXOmega;
import com.didi.hummerx.comp.HMXPhone;
import com.didi.hummerx.internal.face.HMXIFaceDetect$$Invoker;
import com.didi.hummerx.internal.wsg.HMXIWSGAdapter;
import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers the HummerX components with a Hummer page. Components without a generated invoker get
 * a ComponentInvoker, which calls their @JsMethod methods and @JsProperty setters by reflection.
 */
public class HummerXRegister {
    static final Class<?>[] COMPONENTS = {
            HMXApollo.class, HMXBottomSheetDialog.class, HMXCache.class, HMXCleaner.class,
            HMXHttpClient.class, HMXImagePicker.class, HMXKopHttpClient.class, HMXLogger.class,
            HMXOmega.class, HMXPhone.class, HMXIWSGAdapter.class};

    public static void init(HummerContext context) {
        for (Class<?> component : COMPONENTS) {
            context.registerInvoker(new ComponentInvoker(context, component));
        }
        // Face detection has its own generated invoker, so it is registered as is and not wrapped
        // in a ComponentInvoker.
        context.registerInvoker(new HMXIFaceDetect$$Invoker());
    }

    /**
     * Calls a component as its generated invoker would: a Context or HummerContext parameter gets
     * the page's context, every other parameter takes the next JavaScript argument, converted to
     * the parameter's type (numbers narrowed, JSON strings and maps turned into objects).
     */
    public static class ComponentInvoker extends BaseInvoker<Object> {
        private static final Gson GSON = new Gson();
        private final HummerContext context;
        private final Class<?> component;

        public ComponentInvoker(HummerContext context, Class<?> component) {
            this.context = context;
            this.component = component;
        }

        @Override
        public String getName() {
            return component.getAnnotation(Component.class).value();
        }

        @Override
        public Object createInstance(JSValue jsValue, Object... params) {
            try {
                // The first public constructor with exactly one parameter whose type can hold a
                // HummerContext (that type or any supertype) receives the page's context.
                // getConstructors has no fixed order, so when several constructors qualify, which
                // one is chosen is not fixed.
                for (Constructor<?> constructor : component.getConstructors()) {
                    if (constructor.getParameterTypes().length == 1 && constructor.getParameterTypes()[0].isAssignableFrom(HummerContext.class)) {
                        return constructor.newInstance(context);
                    }
                }
                // Otherwise a public no-argument constructor is required; without one, the
                // reflective failure is rethrown as IllegalStateException. The JavaScript value
                // and params are not passed to the component.
                return component.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + getName(), e);
            }
        }

        @Override
        public Object invoke(Object instance, String name, Object... args) {
            try {
                // getMethods covers public methods, inherited ones included, and the first whose
                // @JsMethod value equals name is called, so duplicate values leave the choice to
                // reflection order.
                for (Method method : component.getMethods()) {
                    JsMethod js = method.getAnnotation(JsMethod.class);
                    if (js != null && js.value().equals(name)) {
                        // A static @JsMethod is invoked with a null target, so it works even when
                        // instance is null.
                        Object target = Modifier.isStatic(method.getModifiers()) ? null : instance;
                        return method.invoke(target, arguments(method, args));
                    }
                }
                // Property writes come next: a @JsProperty value of "title" matches the call name
                // "setTitle", which then runs the first public one-parameter method of that name.
                // The value must be non-empty because charAt(0) is read. getDeclaredFields sees
                // only fields declared in the component class itself.
                for (Field field : component.getDeclaredFields()) {
                    JsProperty js = field.getAnnotation(JsProperty.class);
                    if (js != null && name.equals("set" + Character.toUpperCase(js.value().charAt(0)) + js.value().substring(1))) {
                        for (Method method : component.getMethods()) {
                            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                                return method.invoke(instance, arguments(method, args));
                            }
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot call " + getName() + "." + name, e);
            }
            // A name that matches no @JsMethod, or a property that has no matching setter, returns
            // null instead of failing.
            return null;
        }

        private Object[] arguments(Method method, Object[] args) {
            Class<?>[] types = method.getParameterTypes();
            Type[] generic = method.getGenericParameterTypes();
            List<Object> values = new ArrayList<>();
            int next = 0;
            // Example: for run(Context c, int n, String s) called with (3.0, "a"), c gets the page
            // context, n gets 3 and s gets "a". next counts only JavaScript arguments, so missing
            // ones become null and extra ones are ignored.
            for (int i = 0; i < types.length; i++) {
                // Only the exact Context or HummerContext types match here; a parameter of a
                // subtype uses up a JavaScript argument instead.
                if (types[i] == HummerContext.class || types[i] == Context.class) {
                    values.add(context);
                } else {
                    values.add(convert(next < args.length ? args[next] : null, types[i], generic[i]));
                    next++;
                }
            }
            return values.toArray();
        }

        static Object convert(Object value, Class<?> type, Type generic) {
            if (value == null && type.isPrimitive()) {
                // A new one-element array of a primitive type holds that type's default value, so
                // a missing int becomes 0 and a missing boolean becomes false.
                return Array.get(Array.newInstance(type, 1), 0);
            }
            // Values already of the target type pass through unchanged. The exception is maps:
            // they always go through the Gson round trip below, even for a Map parameter, so their
            // contents follow the parameter's generic type.
            if (value == null || type.isInstance(value) && !(value instanceof Map)) {
                return value;
            }
            // JavaScript numbers may arrive as any Number type. For an int parameter, 3.7 becomes
            // 3 through intValue, dropping the fraction. Other target types fall through to the
            // later checks.
            if (value instanceof Number) {
                Number n = (Number) value;
                if (type == int.class || type == Integer.class) return n.intValue();
                if (type == long.class || type == Long.class) return n.longValue();
                if (type == float.class || type == Float.class) return n.floatValue();
                if (type == double.class || type == Double.class) return n.doubleValue();
            }
            // A string that HMGsonUtil's d or c accepts is parsed by HMGsonUtil.a into the
            // parameter's generic type.
            if (value instanceof String && (HMGsonUtil.d((String) value) || HMGsonUtil.c((String) value))) {
                return HMGsonUtil.a((String) value, generic);
            }
            if (value instanceof Map || value instanceof List) {
                // Lists and maps are serialised to JSON and read back as the generic parameter
                // type, which builds typed objects or collections.
                return GSON.fromJson(GSON.toJson(value), generic);
            }
            // Any other value is returned unchanged, and Method.invoke decides whether it fits the
            // parameter.
            return value;
        }
    }
}
