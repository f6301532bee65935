/*
 * Sets up the DRN engine and its Hummer bridge at application start and persists the developer
 * server settings. initDrn runs the steps in a fixed order: engine init with the SDK config built
 * here, logger routing, HummerX and face-detection setup, notify-center bridging, HummerDrn
 * configuration with this package's navigator, memory and storage adapters, then restoring the dev
 * server settings that saveDebugConfig writes. The create methods build the config objects handed
 * to the engine, and registerNotifyCenter connects the DRN and Hummer event listeners in both
 * directions.
 */
package com.didi.peizhen.drn;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.drn.DRNEngine;
import com.didi.drn.api.logger.DRNLogger;
import com.didi.drn.core.BundleManagementModuleConfig;
import com.didi.drn.core.DRNSDKConfig;
import com.didi.drn.core.ReuseEngineConfig;
import com.didi.drn.hummer.framework.HummerDrn;
import com.didi.drn.hummer.framework.HummerDrnConfig;
import com.didi.drn.hummer.framework.engine.notifycenter.NotifyCenterEvent;
import com.didi.drn.hummer.framework.engine.notifycenter.OnNotifyCenterEventListener;
import com.didi.drn.hummerx.facedetect.FaceDetectManager;
import com.didi.drn.hummerx.floatpermission.utils.HummerxDrnStackManager;
import com.didi.drn.hummerx.kop.KopServiceFactory;
import com.didi.drn.hummerx.log.ILoggerFactory;
import com.didi.drn.hummerx.log.Logger;
import com.didi.drn.hummerx.log.LoggerFactory;
import com.didi.hummer.HummerSDK;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.hummer.module.notifycenter.OnCenterEventListener;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.log.LogUtil;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.drn.turbomodules.kop.DJKopServiceFactory;

import java.util.Collections;
import java.util.Map;

public class DRNHelper {

    /**
     * Preference keys shared by saveDebugConfig and initDrn; renaming one makes previously saved
     * settings unreachable.
     */
    public static final String DEBUG_URL_KEY = "drn_dev_debug_service_config_url";
    public static final String DEBUG_SWITCH_KEY = "drn_dev_debug_service_config_switch";

    public static final String LOG_TAG = "DRNHelper";
    public static final String ENGINE_LOG_TAG = "DRN-engine";

    public static void initDrn(Application context) {
        if (context == null) {
            CoreLog.d(LOG_TAG, "Application context is null, DRN initialization failed");
            return;
        }

        // Any exception stops the remaining steps and is only logged, so the app keeps running
        // with DRN partly or not initialized.
        try {
            DRNEngine.init(context, createSdkConfig(context));
            setupLogger();
            setHummerApplication(context);
            // The HummerX modules read the top activity and the foreground state from here.
            HummerxDrnStackManager.getInstance().register(context);
            // Face recognition of the DRN module and of the Hummer component, on the production host.
            FaceDetectManager.init(context, false, null);
            com.didi.hummerx.internal.face.FaceDetectManager.init(context, false, null);
            // This already calls HummerDrn.getInstance(), before configureHummer runs HummerDrn.init.
            registerNotifyCenter();
            configureHummer(context);
            // The development server chosen in DRNEnvActivity, as saved by saveDebugConfig.
            HummerDrn.getInstance().setDevService(PrefGlobal.getString(DEBUG_URL_KEY, ""));
            HummerDrn.getInstance().setDevEnabled(PrefGlobal.getBoolean(DEBUG_SWITCH_KEY, false));
            noOpInit();
            
            KopServiceFactory.setKopServiceFactory(new DJKopServiceFactory());

            CoreLog.i(LOG_TAG, "DRN engine initialized successfully");
        } catch (Exception e) {
            CoreLog.e(LOG_TAG, "Failed to initialize DRN engine", e);
        }
    }

    public static DRNSDKConfig createSdkConfig(Application application) {
        // Engine log lines go through createLogger, bundle requests read createBundleConfig, and
        // reuse is declined for every URL by createReuseConfig.
        return new DRNSDKConfig.Builder()
                .logger(createLogger())
                .p(false)
                .j(false)
                .preloadBundles(true)
                .bundleManagementModuleConfig(createBundleConfig())
                .reuseEngineConfig(createReuseConfig())
                .build();
    }

    public static BundleManagementModuleConfig createBundleConfig() {
        // Each getter reads LogicProxy at call time, so values follow login and logout without
        // rebuilding the config; when logged out, getCityId gives -1 and getToken and getUserId
        // give empty strings.
        return new BundleManagementModuleConfig() {
            @Override
            public int getAccessKeyId() {
                return LogicProxy.getAccessKeyId();
            }

            @Override
            public int getCityId() {
                return LogicProxy.isLogin() ? LogicProxy.getCityId() : -1;
            }

            @NonNull
            @Override
            public String getToken() {
                return LogicProxy.isLogin() ? LogicProxy.getToken() : "";
            }

            @Nullable
            @Override
            public String getUserId() {
                // String.valueOf turns the id into text, e.g. 12345 becomes "12345".
                return LogicProxy.isLogin() ? String.valueOf(LogicProxy.getUserId()) : "";
            }

            @NonNull
            @Override
            public String getAppVersion() {
                return LogicProxy.getAppVersionName();
            }

            @NonNull
            @Override
            public String getLanguage() {
                // The language is fixed rather than read from the device locale.
                return "zh-CN";
            }

            @NonNull
            @Override
            public Map<String, Object> getExtraParams() {
                // An immutable empty map; adding to it throws UnsupportedOperationException.
                return Collections.emptyMap();
            }
        };
    }

    public static DRNLogger createLogger() {
        // Every engine log line is written at info level under ENGINE_LOG_TAG.
        return new DRNLogger() {
            @Override
            public void log(@NonNull String msg) {
                CoreLog.i(ENGINE_LOG_TAG, msg);
            }
        };
    }

    public static void configureHummer(Application application) {
        // Debug is off; navigation goes through DJDRNNavigatorAdapter with DJDRNIntentCreator, and
        // memory and storage calls go to the Hummer modules through the two adapters of this
        // package.
        HummerDrn.init(
                new HummerDrnConfig.Builder(application)
                        .debug(false)
                        .navigatorAdapter(new DJDRNNavigatorAdapter(new DJDRNIntentCreator()))
                        .memoryAdapter(new DJMemoryAdapterImpl())
                        .storageAdapter(new DJStorageAdapterImpl())
                        .build()
        );
    }

    public static void setupLogger() {
        // Each getLogger call returns a new logger; the tag given to getLogger is not kept, and
        // each log call passes its own tag and level to LogUtil.logWithLevel.
        LoggerFactory.setLoggerFactory(new ILoggerFactory() {
            @Override
            public Logger getLogger(String tag) {
                return new Logger() {
                    @Override
                    public void log(String tag, String msg, int level) {
                        LogUtil.logWithLevel(tag, msg, level);
                    }
                };
            }
        });
    }

    public static void noOpInit() {
    }

    public static void setHummerApplication(Application application) {
        HummerSDK.b = application;
    }

    /**
     * Called from the confirm button of DRNEnvActivity; a failed write is only logged, so the
     * caller cannot tell that the values were not saved.
     */
    public static void saveDebugConfig(String serviceConfig, boolean shouldDebug) {
        try {
            PrefGlobal.putString(DEBUG_URL_KEY, serviceConfig);
            PrefGlobal.putBoolean(DEBUG_SWITCH_KEY, shouldDebug);
            CoreLog.i(LOG_TAG, "Debug config saved - URL: " + serviceConfig + ", Enabled: " + shouldDebug);
        } catch (Exception e) {
            CoreLog.e(LOG_TAG, "Failed to save debug config", e);
        }
    }

    public static ReuseEngineConfig createReuseConfig() {
        // isReuseEngine answers false for every URL and logs each query.
        return new ReuseEngineConfig() {
            @Override
            public boolean isReuseEngine(@NonNull String url) {
                CoreLog.i(ENGINE_LOG_TAG, "isReuseEngine() url=" + url);
                return false;
            }
        };
    }


    /**
     * Registers one listener with HummerDrn and one with Hummer's NotifyCenter: the first hands
     * each DRN event's key and unwrapped data to NotifyCenter.g, and the second sends each key and
     * params to HummerDrn.sendNativeEvent under the "__hummer_default__" namespace.
     */
    public static void registerNotifyCenter() {
        HummerDrn.getInstance().addNotifyCenterEventListener(new OnNotifyCenterEventListener() {
            @Override
            public void onReceiveNotifyCenterEvent(String namespace, String key, NotifyCenterEvent event) {
                CoreLog.i(ENGINE_LOG_TAG, "onReceiveNotifyCenterEvent() namespace=" + namespace + " key=" + key);
                // Events with a null key or a null event are logged and dropped; the namespace is
                // only logged, never checked.
                if (key == null || event == null) {
                    CoreLog.w(ENGINE_LOG_TAG, "Received invalid notify center event");
                    return;
                }
                // The map from event.getData() goes through fromReadableMap, so only its "value" entry
                // is passed on.
                NotifyCenter.g(key, DRNValueUtils.fromReadableMap(event.getData()));
            }
        });

        NotifyCenter.a(new OnCenterEventListener() {
            @Override
            public void a(String key, Object params) {
                CoreLog.i(ENGINE_LOG_TAG, "onTriggerEvent() namespace=default key=" + key);
                NotifyCenterEvent event;
                // Params are wrapped as {"value": params}, the shape that fromReadableMap unwraps
                // on the other path; null params give a null map.
                event = NotifyCenterEvent.create(DRNValueUtils.toWritableMap(params));
                HummerDrn.getInstance().sendNativeEvent("__hummer_default__", key, event);
            }
        });
    }

}
