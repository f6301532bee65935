/*
 * Exposes the Apollo toggle service to React Native by implementing the generated
 * NativeDRNApolloSpec. Every call is delegated to one ApolloServiceImpl held in a static field and
 * shared by all module instances. Incoming ReadableMap arguments become Java maps through
 * ConversionUtil, and results go back as WritableMap through each type's toMap. The async lookup
 * wraps the JavaScript success and error callbacks in ICallback adapters, which convert the
 * payload and invoke the JavaScript side on the UI thread.
 */
package com.didi.drn.hummerx.apollo;

import com.didi.drn.codegen.hummerxdrn.NativeDRNApolloSpec;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.utils.HummerxError;
import com.didi.drn.util.ConversionUtil;
import com.didi.hummer.core.engine.base.ICallback;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

public class HMXIDRNApollo extends NativeDRNApolloSpec {
    private final static ApolloServiceImpl apolloService = new ApolloServiceImpl();

    public HMXIDRNApollo(ReactApplicationContext ctx) {
        super(ctx);
    }

    @Override
    public boolean isApolloAllowed(String toggleName) {
        return apolloService.isApolloAllowed(toggleName);
    }

    @Override
    public WritableMap readApolloParam(String toggleName, ReadableMap experiment) {
        // The experiment map is converted to a Java map and parsed by Experiment.fromMap before
        // the lookup, and the service's result is returned as a new native map.
        Experiment toggle = Experiment.fromMap(ConversionUtil.readableMapToMap(experiment));
        Experiment result = apolloService.readApolloParam(toggleName, toggle);
        return Arguments.makeNativeMap(result.toMap());
    }

    @Override
    public String getHitGroup(String toggleName) {
        return apolloService.getHitGroup(toggleName);
    }

    @Override
    public WritableMap getSyncToggle(String toggleName) {
        ApolloToggle toggle = apolloService.getSyncToggle(toggleName);
        return Arguments.makeNativeMap(toggle.toMap());
    }

    @Override
    public void getAsyncToggle(String name, ReadableMap attrs, double timeout, double fetchTimeout, final Callback success, final Callback error) {
        // The service takes string-to-string attributes, so attrs are rebuilt with string values.
        // If the conversion returns null, the attribute map stays empty.
        HashMap<String, String> attr = new HashMap<>();
        Map<String, Object> attrMap = ConversionUtil.readableMapToMap(attrs);
        if (attrMap != null) {
            for (String key : attrMap.keySet()) {
                // Each value is converted to its string form; null values stay null.
                Object value = attrMap.get(key);
                attr.put(key, value == null ? null : String.valueOf(value));
            }
        }

        // The int cast truncates the double timeouts, so 2.9 becomes 2. A value of 0.5 becomes 0,
        // which the service then replaces with its 5-second default.
        apolloService.getAsyncToggle(name, attr, (int) timeout, (int)fetchTimeout, new ICallback() {
            @Override
            public Object call(Object... args) {
                if (success != null) {
                    // Only an ApolloToggle in the first argument is forwarded. Any other payload
                    // is dropped without calling success.
                    Object data = args[0];
                    if (data instanceof ApolloToggle) {
                        // The map is built on the calling thread and captured as final, so the
                        // Runnable posted to the UI thread only invokes the JavaScript callback.
                        final WritableMap map = Arguments.makeNativeMap(
                                ((ApolloToggle) data).toMap());
                        UIThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                success.invoke(map);
                            }
                        });
                    }
                }
                return null;
            }
        }, new ICallback() {
            @Override
            public Object call(Object... args) {
                if (error != null) {
                    Object data = args[0];
                    // Only HummerxError payloads reach the JavaScript error callback, posted to
                    // the UI thread the same way as on the success side.
                    if (data instanceof HummerxError) {
                        final WritableMap map = Arguments.makeNativeMap(
                                ((HummerxError) data).toMap());
                        UIThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                error.invoke(map);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }
}
