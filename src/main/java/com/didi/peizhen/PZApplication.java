/*
 * Boots the app's process-wide services from an Application subclass. onCreate initializes file
 * utilities and then calls initBaseSetting, which always opens preferences, disables the push
 * network receiver and applies the stored environment. It goes further only once the user has
 * answered the agreement prompt, and only in the main process. Past those gates it wires logging,
 * login, HTTP clients, security, DRN, sound, feedback, WebView and network state, and it defers
 * HTTP DNS, a second HTTP client setup, push and the group socket to an Apollo cache-loaded
 * callback. HTTP failures flow to onHttpFailureCallback, which for certain error codes ends in
 * logout, sharing freeResource and gotoLoginPage with the login manager's logout listener.
 */
package com.didi.peizhen;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.hummer.module.notifycenter.NotifyCallback;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.loc.btclient.BLEInteraction;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.common.PageTrackHelper;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.log.reboot.ReBootLogManager;
import com.didi.peizhen.base.module.http.HttpInitParam;
import com.didi.peizhen.base.module.http.HttpListenerDelegate;
import com.didi.peizhen.base.module.http.HttpManager;
import com.didi.peizhen.base.module.http.KopUploadHttpManager;
import com.didi.peizhen.base.module.http.NewDoMainHttpManager;
import com.didi.peizhen.base.module.http.kms.KmsConfig;
import com.didi.peizhen.base.module.login.LoginManager;
import com.didi.peizhen.base.module.network.NetworkStateManager;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.proxy.DJDriverManager;
import com.didi.peizhen.base.proxy.DJOrderInfoManager;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.ui.support.ActivityLifecycleManager;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.base.utils.FileUtil;
import com.didi.peizhen.base.utils.PageStayTimeUtil;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.component.web.WebviewLauncher;
import com.didi.peizhen.drn.DRNHelper;
import com.didi.peizhen.drn.QrcodeJumpUtils;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;
import com.didi.peizhen.logic.DJLogicImpl;
import com.didi.peizhen.mas.MasFeedBack;
import com.didi.peizhen.mas.MasManager;
import com.didi.peizhen.module.env.DJIEnvImpl;
import com.didi.peizhen.module.http.WirelessSecurityManager;
import com.didi.peizhen.module.http.carrot.CarrotInit;
import com.didi.peizhen.push.PushManager;
import com.didi.peizhen.socket.PZGroupSocketOwner;
import com.didi.peizhen.sound.SoundPoolManager;
import com.didi.peizhen.ui.activity.DJBaseHummerActivity;
import com.didi.peizhen.ui.activity.MainActivity;
import com.didi.peizhen.utils.ApolloWrapper;
import com.didi.peizhen.utils.NettyUtils;
import com.didi.peizhen.utils.SpQueueWorkWaitUtil;
import com.didi.ph.foundation.http.injector.HeaderInjector;
import com.didi.ph.foundation.http.injector.UserInfoInjector;
import com.didi.ph.foundation.log.PLog;
import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.push.PushNetReceiver;
import com.didi.sdk.util.ToastUtil;
import com.didi.security.onesdk.AccessSecurity;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.net.LoginEnvironment;
import com.didi.unifylogin.listener.pojo.WebViewModel;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.doraemonkit.kit.test.DoKitTestManager;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.kuaidi.daijia.driver.common.Env;

import didihttpdns.HttpDnsManager;
import didihttpdns.model.DnsParam;

import didinet.NetEngine;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PZApplication extends BaseApplication {

    /**
     * Header name used by both header injectors; the value they store under it comes from
     * LogicProxy.getOrderStatus().
     */
    private static final String CITY_ID = "routing_city_id";
    /**
     * Total size cap handed to the logger: 209715200 bytes is 200 × 1024 × 1024, i.e. 200 MiB.
     */
    private static final long LOGGER_TOTAL_FILE_SIZE = 209715200L;
    private static final String TAG = App.class.getSimpleName();
    /**
     * Guards initAGConnectInstance so AGConnect is initialized at most once per process; it flips
     * to true only once a non-empty client secret has been found.
     */
    private static boolean sHasInitAGConnect = false;

    // 清理缓存图片, 启动线程完成
    private static void clearTempImage() {
        // Deletion runs on a new thread so startup doesn't wait on file I/O; listFiles returns
        // null when the directory is missing or unreadable, hence the check, and File.delete fails
        // silently on non-empty subdirectories since its result is ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] files = new File(FileUtil.getTempImageDir()).listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }).start();
    }

    private static void disableOnePushReceiver() {
        try {
            // Disables the PushNetReceiver component so the system stops delivering its
            // broadcasts; the setting persists across launches, DONT_KILL_APP keeps the running
            // process alive, and any exception is only printed so startup continues.
            ComponentName cn = new ComponentName(sApplication, PushNetReceiver.class.getName());
            sApplication.getPackageManager().setComponentEnabledSetting(
                    cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 释放资源
    private static void freeResource() {
        // Shared by logout() and the login manager's freeResources callback: clears order and
        // driver data, blanks the stored config and releases sounds, then sends
        // BLEInteraction.LOGIN_OUT_ACTION to receivers registered with the local broadcast
        // manager.
        DJOrderInfoManager.clearOrder();
        DJDriverManager.clearDriver();
        PrefGlobal.putString("DJStorageConfigInfo", "");
        SoundPoolManager.getInstance().release();
        LocalBroadcastManager.getInstance(sApplication).sendBroadcast(new Intent(BLEInteraction.LOGIN_OUT_ACTION));
    }

    /**
     * Application context of the BaseApplication instance; initPush and the group socket setup in
     * the Apollo callback take their context from here.
     */
    public static Context getContext() {
        return getApplication().getApplicationContext();
    }

    // 跳转登陆
    private static void gotoLoginPage() {
        // NEW_TASK is needed because the activity is started from the application context, and
        // CLEAR_TASK wipes the existing back stack so Back cannot return to signed-in screens.
        Intent intent = new Intent();
        intent.setClass(sApplication, DJBaseHummerActivity.class);
        NavPage navPage = new NavPage();
        navPage.url = "hummer://dj_driver/mpx_dj_login";
        intent.putExtra("PAGE_MODEL", navPage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sApplication.startActivity(intent);
    }

    private static void initAGConnectInstance() {
        // All three values default to an empty string; only the secret is checked below, so an
        // empty client ID or API key is still passed to the builder.
        IToggle apolloToggle = Apollo.o("pz_huawei_agc_config");
        String clientSecret = apolloToggle.c().g("client_secret", "");
        String clientID = apolloToggle.c().g("client_id", "");
        String apiKey = apolloToggle.c().g("api_key", "");
        // 只有apollo配置了clientSecret之后才进行初始化
        if (!TextUtils.isEmpty(clientSecret) && !sHasInitAGConnect) {
            // Set before initialize runs, so a later call skips initialization even if this one
            // throws.
            sHasInitAGConnect = true;
            AGConnectOptionsBuilder builder = new AGConnectOptionsBuilder();
            builder.setClientId(clientID);
            builder.setClientSecret(clientSecret);
            builder.setApiKey(apiKey);
            AGConnectInstance.initialize(BaseApplication.getApplication(), builder);
            PLog.d(TAG, "AGConnectInstance.initialize");
        }
    }

    private static void initBaseModule() {
        FileUtil.init(sApplication);
    }

    // 部分初始化 没有经过用户同意的隐私政策
    public static void initBaseSetting() {
        // Comes first because every later PrefGlobal read, including the agreement flags just
        // below, needs the "valet" preference store.
        PrefGlobal.init(sApplication, "valet");

        disableOnePushReceiver();

        PZApplication.initEnvironment();

        // Either answer to the agreement prompt unlocks the rest; with neither flag stored, only
        // the three steps above run on this launch.
        boolean initFlag = (PrefGlobal.getBoolean("key_sp_agreement_agree", false) ||
            PrefGlobal.getBoolean("key_sp_agreement_disagree", false));

        if (!initFlag) {
            return;
        }

        // Every app process runs onCreate, and the main process by default carries the package
        // name, so any other process stops here.
        String processName = BaseApplication.getCurProcessName(sApplication);
        CoreLog.info2(TAG, "onCreate processName=" + processName);

        // 只在主进程初始化
        if (!sApplication.getPackageName().equals(processName)) {
            return;
        }

        WsgSecInfo.H(sApplication.getApplicationContext());

        //first launch
        long firstInitTime = PrefGlobal.getLong("FIRST_INIT_TIME", 0L);
        // 0 is the default for a missing key, so the timestamp is written only on the first
        // qualifying launch and kept on every later one.
        if (firstInitTime == 0) {
            PrefGlobal.putLong("FIRST_INIT_TIME", System.currentTimeMillis());
        }

        // Installed before logging, login and HTTP setup because their callbacks (uid, token, user
        // ID) read through LogicProxy.
        LogicProxy.setLogic(new DJLogicImpl());
        PZApplication.initDokit();
        PZApplication.initLogging();
        PZApplication.initLogin();
        CarrotInit.init(sApplication);
        // First initKop pass with the Env values available now; the Apollo cache-loaded callback
        // below calls it again.
        PZApplication.initKop();
        initBaseApplication();

        // Runs after initLogin, because initWsg asks LoginManager for the current login state.
        PZApplication.initWsg();
        DRNHelper.initDrn(BaseApplication.getApplication());
        initGlobalService();
        initQueueWorkWaitKiller();
        clearTempImage();
        SoundPoolManager.getInstance().init(sApplication);
        PageTrackHelper.getInstance().registerForeBackListener();
        // 初始化舆情反馈
        MasManager.initSdk(sApplication);
        MasFeedBack.initFeedback(sApplication);
        // 初始化WebView
        WebviewLauncher.scheduleWebViewInit(sApplication);
        //添加启动
        Omega.trackEvent("desd_d_c_app_launch");

        // Only initialization happens here; the periodic network state fetch starts in the Apollo
        // callback below.
        NetworkStateManager.getInstance().init(sApplication);
        // A no-op unless the toggle read inside supplies a client secret, and a no-op on any
        // repeat call.
        initAGConnectInstance();

        // Apollo 缓存加载完成后初始化网络相关模块
        Apollo.a(new OnCacheLoadedListener() {
            // Order inside the callback: both HTTP managers are initialized again, then HTTP DNS,
            // then the network-state polling, then push and finally the group socket.
            @Override
            public void onCacheAlreadyLoaded() {
                // 引用 KmsConfig 以加载该类
                String kmsTag = KmsConfig.TAG;
                PZApplication.initKop();
                PZApplication.initHttpDNS();
                NetworkStateManager.getInstance().startIntervalFetchNetState();
                PZApplication.initPush();
                PZGroupSocketOwner.getInstance().init(getContext());
            }
        });

        NettyUtils.init();
        ActivityLifecycleManager.init(getApplication(), MainActivity.class);
        PageStayTimeUtil.reportPageStayTime(true);
        // The language code is fixed to "zh-CN" through a supplier lambda, whatever the device
        // locale.
        LocaleCodeHolder.getInstance().setCurrentLang(() -> "zh-CN");
        AccessSecurity.initSdk(sApplication);
        CoreLog.info2(TAG, "PZApplication init");
    }

    private static void initCustomKop() {
        // Same injector shapes as initKop, but the gateway comes from Env.e(), the user ID from
        // LogicProxy.getDriverId(), and only NewDoMainHttpManager is initialized with the result.
        HttpInitParam.Builder builder = new HttpInitParam.Builder();
        HttpInitParam params = builder
                .setAppKey(Env.a())
                .setAppSecret(Env.b())
                .setGateway(Env.e())
                .setUserInfoInjector(new UserInfoInjector() {
                    @Override
                    public String getToken() {
                        return LogicProxy.getToken();
                    }

                    @Override
                    public long getUserId() {
                        return LogicProxy.getDriverId();
                    }

                    @Override
                    public int getUserRole() {
                        // Every request through this client reports the constant role 2.
                        return 2;
                    }
                })
            .setHeaderInjector(new HeaderInjector() {
                @Override
                public Map<String, String> getHeaders() {
                    // A fresh map is built and the toggle is read on every call, so the current
                    // toggle state is used instead of one captured at init; initKop's injector
                    // behaves the same.
                    Map<String, String> headers = new HashMap<>();
                    headers.put(CITY_ID, "" + LogicProxy.getOrderStatus());
                    String simCluster = Env.k();
                    if (simCluster != null) {
                        headers.put("didi-header-sim-cluster", simCluster);
                    }
                    // The cityid header is added only when the toggle is non-null, passes a(), has
                    // a non-null experiment and add_cityid equals 1; for example, add_cityid 0 or
                    // a null experiment leaves cityId at 0 and the header out.
                    IToggle toggle = Apollo.o("kop_config");
                    int cityId = 0;
                    if (toggle != null && toggle.a()) {
                        IExperiment experiment = toggle.c();
                        if (experiment != null) {
                            cityId = experiment.k("add_cityid", 0);
                        }
                    }
                    if (cityId == 1) {
                        headers.put("cityid", "" + LogicProxy.getServiceType());

                    }
                    return headers;
                }
            })
                .builder();

        // Success callbacks are ignored; failures go to onHttpFailureCallback, which may force a
        // logout.
        NewDoMainHttpManager.getInstance().init(sApplication, params, new HttpListenerDelegate.HttpResultListener() {
            @Override
            public void onHttpSuccess(String selector, String logId) {
            }

            @Override
            public void onHttpFailure(ErrorBean errorBean, String logId) {
                onHttpFailureCallback(errorBean, logId);
            }
        });

    }

    private static void initEnvironment() {
        // The stored KEY_CONFIG int (0 when absent) is handed to Env.w before EnvProxy gets
        // DJIEnvImpl; this runs ahead of the agreement gate, so it applies on every launch.
        int env = PrefGlobal.getInt("KEY_CONFIG", 0);
        CoreLog.info2(TAG, "Env = " + env);

        Env.w(env);

        EnvProxy.setConfig(new DJIEnvImpl());
    }

    private static void initHttpDNS() {
        // Runs only from the Apollo cache-loaded callback; NetEngine is given an ApolloWrapper
        // before HttpDnsManager starts with the filled DnsParam and a null third argument.
        NetEngine.i().A(new ApolloWrapper());
        DnsParam params = new DnsParam();
        params.e = "pz_is_use_httpdns";
        params.a = Arrays.asList("api.example", "api-stable.example", "gateway.example");
        params.d = "https://dns.example/d?";
        HttpDnsManager.l().n(sApplication, params, null);
    }

    /**
     * One HttpInitParam and one failure listener are shared by HttpManager and the upload client,
     * so both send the same token, user ID and headers through the gateway from Env.j().
     */
    private static void initKop() {
        HttpInitParam.Builder builder = new HttpInitParam.Builder();
        HttpInitParam params = builder.setAppKey(Env.a()).setAppSecret(Env.b())
                .setGateway(Env.j())
                .setUserInfoInjector(new UserInfoInjector() {
                    @Override
                    public String getToken() {
                        return LogicProxy.getToken();
                    }

                    @Override
                    public long getUserId() {
                        // The user ID here comes from LogicProxy.getUserId(), whereas
                        // initCustomKop uses getDriverId().
                        return LogicProxy.getUserId();
                    }

                    @Override
                    public int getUserRole() {
                        return 2;
                    }
                })
            .setHeaderInjector(new HeaderInjector() {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put(CITY_ID, "" + LogicProxy.getOrderStatus());
                    String simCluster = Env.k();
                    if (simCluster != null) {
                        headers.put("didi-header-sim-cluster", simCluster);
                    }
                    IToggle toggle = Apollo.o("kop_config");
                    int cityId = 0;
                    if (toggle != null && toggle.a()) {
                        IExperiment experiment = toggle.c();
                        if (experiment != null) {
                            cityId = experiment.k("add_cityid", 0);
                        }
                    }
                    if (cityId == 1) {
                        headers.put("cityid", "" + LogicProxy.getServiceType());
                    }
                    return headers;
                }
            })
                .builder();
        HttpListenerDelegate.HttpResultListener httpResultListener = new HttpListenerDelegate.HttpResultListener() {
            @Override
            public void onHttpSuccess(String selector, String logId) {
            }

            @Override
            public void onHttpFailure(ErrorBean errorBean, String logId) {
                onHttpFailureCallback(errorBean, logId);
            }
        };
        HttpManager.getInstance().init(sApplication, params, httpResultListener);
        // 用于上传的 kop httpManager
        KopUploadHttpManager.getInstance().init(sApplication, params, httpResultListener);
    }

    private static void initDokit() {
    }

    public static void initLogging() {
        // getExternalFilesDir returns null when shared storage is unavailable, so logs then fall
        // back to a "log" folder under internal files.
        File logDir = sApplication.getExternalFilesDir("log");
        if (logDir == null) {
            logDir = new File(sApplication.getFilesDir(), "log");
        }
        // Writes TRACE and above to files only, never to logcat, tags entries with a uid supplied
        // by a method reference to LogicProxy.getUid, and caps total size at
        // LOGGER_TOTAL_FILE_SIZE.
        LoggerConfig config = new LoggerConfig.Builder()
                .fileLogLevel(Level.TRACE)
                .fileLogEnabled(true)
                .logcatLogEnabled(false)
                .uid(LogicProxy::getUid)
                .totalFileSize(LOGGER_TOTAL_FILE_SIZE)
                .logDir(logDir)
                .build();
        LoggerFactory.init(sApplication, config);
    }

    private static void initLogin() {
        // RELEASE when either Env.u() or Env.v() is true, DEBUG otherwise.
        LoginEnvironment loginEnvironment = (Env.u() || Env.v()) ?
            LoginEnvironment.RELEASE : LoginEnvironment.DEBUG;

        LoginManager.getInstance().init(
            sApplication, 122758, loginEnvironment);

        //登陆登出提供必要回调
        LoginManager.getInstance().setLogoutListener(new LoginManager.LogoutListener() {
            @Override
            public void freeResources() {
                // These delegate to the same helpers that logout() uses, so an SDK-driven logout
                // clears the same state and lands on the same page.
                PZApplication.freeResource();
            }

            @Override
            public void goToLoginPage() {
                PZApplication.gotoLoginPage();
            }
        });

        //该回调会把url传递到调用方
        LoginManager.getInstance().setWebViewListener(new LoginManager.WebViewListener() {
            @Override
            public void callWebView(WebViewModel model) {
                // Login pages requested by the login SDK open in PZFusionWebActivity, started from
                // the activity carried by the model.
                PZFusionWebActivity.start(model.getActivity(), model.getUrl());
            }
        });
    }

    private static void initPush() {
        PushManager.init(getContext());
    }

    private static void initQueueWorkWaitKiller() {
        SpQueueWorkWaitUtil.init(BaseApplication.sContext);
    }

    private static void initWsg() {
        // COM only when the agreement was accepted and a user is signed in now; declined, or
        // accepted but signed out, both use UNCOM, and WirelessSecurityManager.init follows in
        // every case.
        if (PrefGlobal.getBoolean("key_sp_agreement_agree", false)) {
            if (LoginManager.isLoginNow()) {
                SecurityWrapper.B(sApplication, SecurityWrapper.uMode.COM);
            } else {
                SecurityWrapper.B(sApplication, SecurityWrapper.uMode.UNCOM);
            }
        } else {
            SecurityWrapper.B(sApplication, SecurityWrapper.uMode.UNCOM);
        }

        WirelessSecurityManager.init();
    }

    private static void openQrcodeUrl(Context context, String url) {
        QrcodeJumpUtils.openUrl(context, url);
    }

    /**
     * Steps run in order: the login SDK signs out, local data is cleared, the login page replaces
     * the task, and NotifyCenter.r is called with "DJ_Logout_Notify" and null.
     */
    public static void logout() {
        // unify登出
        com.didi.unifylogin.api.OneLoginFacade.getAction().loginOut(sApplication);
        freeResource();
        //跳转登录
        gotoLoginPage();
        //广播
        NotifyCenter.r("DJ_Logout_Notify", null);
    }

    private static void onHttpFailureCallback(ErrorBean errorBean, String logId) {
        // Returns early, skipping tracking and any forced logout, whenever
        // DoKitTestManager.INSTANCE.isClose() is false.
        if (!DoKitTestManager.INSTANCE.isClose()) {
            return;
        }
        // Each failure is tracked with the API name, code, message and log ID, and the name and
        // code are stored through ReBootLogManager.
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put("api_name", errorBean.apiName);
        attrs.put("error_code", errorBean.code);
        attrs.put("error_msg", errorBean.msg);
        attrs.put("traceid", logId);
        OmegaHelper.trackEventWithAttrs("daijia_network_httperror_bt", attrs);
        ReBootLogManager.saveNetErrorMsg(errorBean.apiName, errorBean.code);
        // Forced logout for 999601, 999602, or 620014 from any API except the two named; for
        // example, 620014 from lj.u.d.forgetPwd is only tracked, while 620014 from any other API
        // logs out.
        if (errorBean.code == 999601 ||
                errorBean.code == 999602 ||
                (errorBean.code == 620014
                        && !"lj.u.d.loginByTicket".equals(errorBean.apiName)
                        && !"lj.u.d.forgetPwd".equals(errorBean.apiName))) {
            CoreLog.error2(TAG, "errorCode=" + errorBean + ", logout");
            // Falls back to R.string.toast_error_kop when the server message is empty or null;
            // only the 620014 branch shows this text, because the other two codes each have their
            // own string resource.
            String errorMsg = TextUtils.isEmpty(errorBean.msg) ? sApplication
                .getString(R.string.toast_error_kop) : errorBean.msg;
            if (errorBean.code == 999601) {
                ToastUtil.show(sApplication, R.string.kop_error_token_remote_login);
            } else if (errorBean.code == 999602) {
                ToastUtil.show(sApplication, R.string.kop_error_token_timeout);
            } else {
                ToastUtil.show(sApplication, errorMsg);
            }

            // logout() is called from inside the HTTP failure callback, so the toast shows while
            // the login page replaces the task.
            PZApplication.logout();
        }
    }

    // GlobalService reads Hummer's storage, so it runs once DRN is set up, and once a driver is
    // signed in: now, or at the first sign-in; it hears later sign-ins itself.
    private static void initGlobalService() {
        if (LoginManager.isLoginNow()) {
            setUpGlobalService();
        } else {
            // The b override uses its own started flag, so setUpGlobalService runs at most once
            // from this callback however many times b is called.
            NotifyCenter.d("loginSuccess", new NotifyCallback(sApplication) {
                private boolean started;

                @Override
                public void b(Object data) {
                    if (!started) {
                        started = true;
                        setUpGlobalService();
                    }
                }
            });
        }
    }

    private static void setUpGlobalService() {
        GlobalService.getGlobalServiceInstance().init();
    }

    private static void startHomeActivity() {
        // Starts MainActivity from whichever activity ActivityMaintenance reports on top, and does
        // nothing when none is.
        Activity activity = ActivityMaintenance.getInstance().getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Application application) {
        // Base setup runs first, then FileUtil.init, which comes before initBaseSetting because
        // its clearTempImage step reads FileUtil.getTempImageDir().
        super.onCreate(application);
        initBaseModule();
        initBaseSetting();
    }
}
