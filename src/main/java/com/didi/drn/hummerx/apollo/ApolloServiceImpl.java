/*
 * Reads feature-toggle data from the Apollo SDK and repackages it into the module's own Experiment
 * and ApolloToggle types. Every lookup starts from Apollo.o with a toggle name. Experiment data
 * from c() is read only when that toggle's a() returns true. The synchronous getSyncToggle and the
 * asynchronous onSuccess path build an ApolloToggle the same way, and both copy the experiment's
 * "params" JSON object into a plain map through extractParams. Failures on the async path are sent
 * to the error callback through HMXIUtils.
 */
package com.didi.drn.hummerx.apollo;

import android.text.TextUtils;

import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.hummer.core.engine.base.ICallback;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IAsyncToggleCallback;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.ToggleResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ApolloServiceImpl implements ApolloService {

    @Override
    public boolean isApolloAllowed(String name) {
        IToggle toggle = Apollo.o(name);
        return toggle.a();
    }

    @Override
    public Experiment readApolloParam(String toggleName, Experiment experiment) {
        if (experiment == null) {
            return new Experiment(toggleName);
        }
        // The result copies the key and default value, so the caller's experiment is never
        // changed. When the name or key is empty, the toggle is missing, or a() is false, the
        // result is returned without setValue being called.
        Experiment result = new Experiment(experiment.key, experiment.defaultValue);

        // 根据 toggleName、experiment.key查询到实验参数值
        if (!TextUtils.isEmpty(toggleName) && !TextUtils.isEmpty(experiment.key)) {
            IToggle toggle = Apollo.o(toggleName);
            if (toggle != null && toggle.a()) {
                IExperiment iExperiment = toggle.c();
                if (iExperiment == null) {
                    return result;
                }
                // b is given the default value, and whatever it returns becomes the result's
                // value.
                Object value = iExperiment.b(experiment.key, experiment.defaultValue);
                result.setValue(value);
            }
        }
        return result;
    }

    @Override
    public String getHitGroup(String toggleName) {
        if (!TextUtils.isEmpty(toggleName)) {
            IToggle toggle = Apollo.o(toggleName);
            if (toggle != null && toggle.a()) {
                IExperiment experiment = toggle.c();
                if (experiment != null) {
                    return experiment.f();
                }
            }
        }
        // Null comes back for an empty name, a missing toggle, a false a(), or a null experiment.
        return null;
    }

    @Override
    public ApolloToggle getSyncToggle(String name) {
        // The name is set before any check, so the caller always gets an ApolloToggle. Enable,
        // test key and params are filled only as far as the checks below pass.
        ApolloToggle apolloToggle = new ApolloToggle(name);
        if (!TextUtils.isEmpty(name)) {
            IToggle toggle = Apollo.o(name);
            if (toggle != null) { // toggle一定要不为空
                apolloToggle.enable = toggle.a();
                if (toggle.a()) { // toggle开关打开时才能取到实验参数
                    IExperiment iExperiment = toggle.c();
                    // A null experiment gives an empty test key, and getExperimentParams then
                    // returns an empty map.
                    apolloToggle.setTestKey((iExperiment != null) ? iExperiment.e() : "");
                    Map<String, Object> paramsMap = getExperimentParams(iExperiment);
                    apolloToggle.setParams(paramsMap);
                }
            }
        }

        return apolloToggle;
    }

    private static Map getExperimentParams (IExperiment iExperiment) {
        return extractParams(iExperiment);
    }

    private static Map<String, Object> extractParams(IExperiment iExperiment) {
        if (iExperiment != null) {
            try {
                Map<String, Object> map = new HashMap<>();
                // getJSONObject throws when "params" is absent or is not an object. That, or any
                // other failure here, lands in the catch and yields an empty map.
                JSONObject jsonObject = iExperiment.h().getJSONObject("params");
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // opt keeps the raw JSON value, so nested objects or arrays stay as JSONObject
                    // or JSONArray instead of being converted.
                    map.put(key, jsonObject.opt(key));
                }
                return map;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The empty map returned here is immutable.
        return Collections.emptyMap();
    }

    @Override
    public void getAsyncToggle(
            String name,
            HashMap<String, String> attrs,
            int timeout,
            int fetchTimeout,
            final ICallback callback,
            final ICallback errorCallback
    ) {
        // Both argument checks report code 1000000 through errorCallback and return before any SDK
        // call is made.
        if (callback == null) {
            String errorMsg = "参数错误：success is null";
            HMXIUtils.callbackError(errorCallback, 1000000, errorMsg);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            String errorMsg = "参数错误：apolloName is null";
            HMXIUtils.callbackError(errorCallback, 1000000, errorMsg);
            return;
        }
        // Timeouts arrive in seconds, and zero or negative means 5. The value is then multiplied
        // into milliseconds: 0 becomes 5 and then 5000, while 3 becomes 3000.
        int timeoutSeconds = timeout <= 0 ? 5 : timeout;
        int fetchTimeoutSeconds = fetchTimeout <= 0 ? 5 : fetchTimeout;
        Apollo.h(name, attrs, timeoutSeconds * 1000, fetchTimeoutSeconds * 1000, new IAsyncToggleCallback() {
            @Override
            public void onSuccess(ToggleResult toggleResult) {

                if (toggleResult != null) {
                    ApolloToggle apolloToggle = new ApolloToggle(name);
                    // If b() gives no toggle, the success callback still fires, with an
                    // ApolloToggle that holds only the name.
                    final IToggle toggle = toggleResult.b();
                    if (toggle != null) {
                        apolloToggle.enable = toggle.a();
                        if (toggle.a()) {
                            IExperiment experiment = toggle.c();
                            apolloToggle.setTestKey(experiment == null ? "" : experiment.e());
                            apolloToggle.setParams(getExperimentParams(experiment));
                        }
                    }

                    HMXIUtils.invokeCallback(callback, apolloToggle);
                } else {
                    // A null result goes to errorCallback with code 1011001 instead of to
                    // callback.
                    String errorMsg = "SDK异常";
                    int subCode = toggleResult == null ? 0 : toggleResult.a();
                    HMXIUtils.callbackErrorWithSub(errorCallback, 1011001, errorMsg, subCode);
                }
            }
        });
    }
}
