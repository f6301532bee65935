/*
 * Keeps one process-wide instance that links the Hummer JavaScript context to native services:
 * wake locks, location updates, driver work state and the hand-off of the signed-in driver.
 * Building the instance takes the CPU wake lock if a user is already logged in. It also starts a
 * ten-minute handler loop that re-evaluates the screen wake lock and registers for location fixes,
 * which are forwarded to script. init() creates the context, registers modules, subscribes to
 * script notifications such as "loginSuccess" and "driverWorkStateChange", and runs the sign-in
 * steps. onDestroy() stops the loop, unregisters, releases both locks and tears the context down;
 * after that getHMContext() returns null.
 */
package com.didi.peizhen;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.hummer.Hummer;
import com.didi.hummer.HummerRender;
import com.didi.hummer.adapter.HummerAdapter;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.jsc.jni.HummerException;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.module.notifycenter.NotifyCallback;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.hummer.register.HummerRegister$$djhummer;
import com.didi.hummer.register.HummerRegister$$hummerx_appinfo;
import com.didi.hummer.register.HummerRegister$$hummerx_files;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.hummer.utils.NetworkUtil;
import com.didi.hummerx.HummerXRegister;
import com.didi.loc.btclient.BLEInteraction;
import com.didi.loc.btclient.BTManager;
import com.didi.nav.driving.sdk.params.SelfDrivingInfos;
import com.didi.nav.sdk.driver.data.DriverInfoManager;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.common.PageTrackHelper;
import com.didi.peizhen.base.eventbus.EventManager;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.log.reboot.ReBootLogManager;
import com.didi.peizhen.base.module.im.OneMessage;
import com.didi.peizhen.base.module.im.PushIMInfo;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.module.map.HeartbeatMonitor;
import com.didi.peizhen.base.module.map.model.KDLocation;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.sound.DJSpeechService;
import com.didi.peizhen.module.PushIMManager;
import com.didi.peizhen.module.event.DriverStateChangedEvent;
import com.didi.peizhen.module.monitor.MonitorManager;
import com.didi.peizhen.push.PushManager;
import com.didi.peizhen.support.annotation.KeepClassMember;
import com.didi.peizhen.ui.activity.MainActivity;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.spi.UserInfoProvider;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全局服务
 */
@KeepClassMember
public class GlobalService implements DDLocationManager.LocationChangedListener {
    public static final String TAG = "GlobalService";
    private static final String WAKELOCK_KEY = "TCP_LIB";
    private static final String SCREEN_WAKELOCK_KEY = "SCREEN_STATE";
    /**
     * The message code of the periodic screen check; it is the only code the handler acts on.
     */
    private static final int CHECK_SCREEN_STATE = 0x2;
    /**
     * 10 * 60 * 1000 = 600000 ms, so the screen state is re-checked every ten minutes.
     */
    private static final long SCREEN_DURATION_IN_MILLIS = 10 * 60 * 1000;
    private static GlobalService sGlobalService = null;
    private PowerManager.WakeLock mCpuWakeLock;
    private PowerManager.WakeLock mScreenWakeLock;
    /**
     * Set on the first sign-in so the one-time setup in dealLoginSuccessLogic runs only once per
     * instance.
     */
    private boolean mHasInitLoginSuccess = false;
    /**
     * Static and set by onDestroy. Download responses in renderWithUrl check it and report failure
     * instead of rendering into a torn-down context.
     */
    private static AtomicBoolean sIsDestroyed = new AtomicBoolean(false);
    /**
     * The CPU and screen locks use separate monitors, so work on one wake lock never waits for the
     * other.
     */
    private static final Object SCREEN_LOCK = new Object();
    private static final Object LOCK = new Object();

    /**
     * 获取全局服务实例
     *
     * @return
     */
    public static GlobalService getGlobalServiceInstance() {
        // The first call builds the instance, so it also runs the constructor's side effects: wake
        // lock, screen-check loop and location listener.
        if (sGlobalService == null) {
            sGlobalService = new GlobalService();
        }
        return sGlobalService;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * singleton. Field initializers run before the constructor body, so this handler already
     * exists when the constructor posts the first check.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_SCREEN_STATE: {
                    checkScreenState();
                    // Reposting after each check makes a loop that runs until onDestroy removes
                    // the pending message.
                    sendEmptyMessageDelayed(CHECK_SCREEN_STATE, SCREEN_DURATION_IN_MILLIS);
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Written by the JS context exception callback registered in renderWithUrl. After a render, it
     * decides between reporting success and reporting failure.
     */
    private Exception pageException;

    /**
     * 构造函数
     */
    private GlobalService() {
        // Without a login the CPU lock is left for dealLoginSuccessLogic to acquire after sign-in.
        if (LogicProxy.isLogin()) {
            acquire();
        }
        // Checks once at once, then again every SCREEN_DURATION_IN_MILLIS through the handler.
        checkScreenState();
        mHandler.sendEmptyMessageDelayed(CHECK_SCREEN_STATE, SCREEN_DURATION_IN_MILLIS);
        DDLocationManager.getInstance().addLocationListener(this);
    }

    /**
     * acquire the wakelock
     */
    private void acquire() {
        synchronized (LOCK) {
            // The lock is created lazily under LOCK and reused on later calls. With reference
            // counting off, repeated acquires from the constructor and from sign-in still need
            // only one release.
            if (mCpuWakeLock == null) {
                PowerManager pm = (PowerManager) BaseApplication.getApplication().getSystemService(Context.POWER_SERVICE);
                mCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_KEY);
            }
            mCpuWakeLock.setReferenceCounted(false);
            // Acquired with no timeout, so it stays held until release() runs.
            mCpuWakeLock.acquire();
        }
        CoreLog.debug2(TAG, "cpu acquiring wakelock");
    }

    /**
     * acquire the screen wakelock
     */
    @SuppressWarnings("deprecation")
    private void acquireScreen() {
        synchronized (SCREEN_LOCK) {
            if (mScreenWakeLock == null) {
                PowerManager pm = (PowerManager) BaseApplication.getApplication().getSystemService(Context.POWER_SERVICE);
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and
                // FULL_WAKE_LOCK keeps it bright. Both are deprecated, hence the suppression.
                mScreenWakeLock = pm.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, SCREEN_WAKELOCK_KEY);
            }
            mScreenWakeLock.setReferenceCounted(false);
            mScreenWakeLock.acquire();
        }
        CoreLog.debug2(TAG, "screen acquiring wakelock");
    }

    /**
     * 检测屏幕状态
     */
    private void checkScreenState() {
        CoreLog.debug2(TAG, "check screen state...");
        // The second condition is the exact negation of the first, so every call either acquires
        // or releases. For example, the setting on but test mode off leads to a release.
        if (isKeepScreenOn() && LogicProxy.isTestMode()) {
            acquireScreen();
        } else if (!isKeepScreenOn() || !LogicProxy.isTestMode()) {
            releaseScreen();
        }
    }

    private boolean isKeepScreenOn(){
        // The key is looked up under the same namespace string that init passes to Hummer.b.
        Object isKeepScreenOn = HummerAdapter.j("_HUMMER_SDK_NAMESPACE_DEFAULT_").get("_DJSettingsKeepScreenOnInService");
        // A missing or empty value counts as on; otherwise the value is compared as a float, so
        // "1" and "1.0" are both on, other numbers off, and non-numeric text throws
        // NumberFormatException.
        if (isKeepScreenOn == null || TextUtils.isEmpty(String.valueOf(isKeepScreenOn))) {
            return true;
        } else {
            return Float.parseFloat(String.valueOf(isKeepScreenOn)) == 1.0f;
        }
    }

    private void startGlobalService() {
    }

    /**
     * Each callback is bound to getHMContext(), so this must run after init has assigned
     * hmContext.
     */
    private void addHummerListener() {
        // 登录成功
        NotifyCenter.d("loginSuccess", new NotifyCallback(getHMContext()) {
            @Override
            public void b(Object param) {
                CoreLog.debug2(TAG, "native received login success event");
                dealLoginSuccessLogic();
            }
        });

        // 监听收到通知事件
        NotifyCenter.d("didReceiveIMMessage", new NotifyCallback(getHMContext()) {
            @Override
            public void b(Object param) {
                // The parameter must be a String holding JSON-encoded text. The first parse
                // unwraps that text and the second turns it into a PushIMInfo; a non-String
                // parameter throws ClassCastException.
                String paramJson = HMGsonUtil.a((String) param, String.class);
                PushIMInfo pushIMInfo = HMGsonUtil.a(paramJson, PushIMInfo.class);
                PushIMManager.getInstance().handlePushIMInfo(pushIMInfo);
            }
        });

        // 司机服务状态变化
        NotifyCenter.d("driverWorkStateChange", new NotifyCallback(getHMContext()) {
            @Override
            public void b(Object param) {
                String workState = param.toString();
                CoreLog.debug2(TAG, "DJService received driverWorkStateChange = " + workState);
                // Integer.valueOf throws NumberFormatException for text that is not an integer,
                // and in that case none of the steps below run.
                int toState = Integer.valueOf(workState);
                // 司机状态变更埋点
                PageTrackHelper.getInstance().onDriverStatusChanged(toState);
                // Posts the new state on the event bus, then re-checks the screen lock, location
                // interval and heartbeat in turn.
                DriverStateChangedEvent event = new DriverStateChangedEvent();
                event.toState = toState;
                EventManager.post(event);
                checkScreenState();
                updateLocationIntervalByDriverState(toState);
                HeartbeatMonitor.getInstance().onDriverStatusChanged(toState);
            }
        });

        // 安全上路开始倒计时
        NotifyCenter.d("safeRideShutdownCounting", new NotifyCallback(getHMContext()) {
            @Override
            public void b(Object param) {

            }
        });

        NotifyCenter.d("notificationRecheckSafeMode", new NotifyCallback(getHMContext()) {
            @Override
            public void b(Object param) {
                PageTrackHelper.getInstance().onDriverStatusChanged(LogicProxy.getCityId());
            }
        });

        // 结单成功
        NotifyCenter.d("stop_driving_complete", new NotifyCallback(getHMContext()) {
            @Override
            public void b(Object param) {
                CoreLog.debug2(TAG, "Native received stop driving_complete event");
                HeartbeatMonitor.getInstance().onEndServiceComplete();
            }
        });
    }

    /**
     * 更新定位时间
     *
     * @param toState
     */
    private void updateLocationIntervalByDriverState(int toState) {
        // State 0 selects the lowest location interval and 1 the reduced one; any other value, for
        // example 2, raises it.
        if (0 == toState) {
            DDLocationManager.getInstance().lowestLocationInterval();
        } else if (1 == toState) {
            DDLocationManager.getInstance().downLocationInterval();
        } else {
            DDLocationManager.getInstance().upLocationInterval();
        }
    }

    /**
     * release the wake locks
     */
    private void release() {
        synchronized (LOCK) {
            try {
                if (mCpuWakeLock != null) {
                    // isHeld is checked first so a lock that is not held is left alone. Any
                    // exception is caught and logged so that onDestroy goes on with its remaining
                    // teardown.
                    if (mCpuWakeLock.isHeld()) {
                        CoreLog.debug2(TAG, "cpu releasing wakelock");
                        mCpuWakeLock.release();
                    }
                }
            } catch (Exception e) {
                CoreLog.debug2(TAG, "cpu wakelock reference fail," + e.getMessage());
            }
        }
        // Logged whether or not a lock was actually released.
        CoreLog.debug2(TAG, "cpu release wakelock");
    }

    /**
     * release the wake locks
     */
    private void releaseScreen() {
        synchronized (SCREEN_LOCK) {
            try {
                if (mScreenWakeLock != null) {
                    if (mScreenWakeLock.isHeld()) {
                        CoreLog.debug2(TAG, "screen releasing wakelock");
                        mScreenWakeLock.release();
                    }
                }
            } catch (Exception e) {
                CoreLog.debug2(TAG, "screen wakelock reference fail," + e.getMessage());
            }
        }
        CoreLog.debug2(TAG, "screen release wakelock");
    }

    private HummerContext hmContext;

    /**
     * Null before init() and again after onDestroy().
     */
    public HummerContext getHMContext() {
        return hmContext;
    }

    /**
     * 初始化
     */
    public void init() {
        // The context is built on a HummerLayout over the application context. The namespace
        // string is the one isKeepScreenOn reads its setting from.
        hmContext = Hummer.b(new HummerLayout(BaseApplication.getApplication()), "_HUMMER_SDK_NAMESPACE_DEFAULT_");
        // 注册hummer module、component
        HummerXRegister.init(hmContext);
        // The registrations must run before the listeners and sign-in steps below so the context
        // can serve them.
        HummerRegister$$djhummer.a(hmContext);
        HummerRegister$$hummerx_files.b(hmContext);
        HummerRegister$$hummerx_appinfo.b(hmContext);

        obtainHummerComponent();
        startGlobalService();
        // Listeners are added before the direct sign-in call. A user who is already logged in is
        // set up here, and a later "loginSuccess" notification is still caught.
        addHummerListener();

        dealLoginSuccessLogic();

        DJSpeechService.setHummerContext(hmContext);
    }

    private void obtainHummerComponent() {
    }

    private void render(String script) {
        // Null or empty script text is skipped, so nothing is evaluated.
        if (!TextUtils.isEmpty(script)) {
            hmContext.f(script);
        }
    }

    private void renderWithUrl(String url) {
        renderWithUrl(url, null);
    }

    private void renderWithUrl(String url, HummerRender.HummerRenderCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Every exception in the JS context is stored in pageException, which later turns a
        // completed render into a failure report.
        HummerException.addJSContextExceptionCallback(hmContext.n(), exception -> pageException = exception);
        // The checks run in this order: destroyed instance, missing response, non-zero error code,
        // then render. The callback, when given, receives exactly one outcome.
        NetworkUtil.c(url, response -> {
            if (sIsDestroyed.get()) {
                if (callback != null) {
                    callback.onFailed(new RuntimeException("Page is destroyed!"));
                }
            } else {
                if (response == null) {
                    if (callback != null) {
                        callback.onFailed(new RuntimeException("Http response is empty!"));
                    }
                } else if (response.error.code != 0) {
                    if (callback != null) {
                        callback.onFailed(new RuntimeException(String.format("Http response error: %d, %s", response.error.code, response.error.msg)));
                    }
                } else {
                    // The source path is set before evaluation so the script runs with the URL as
                    // its source.
                    setJsSourcePath(url);
                    render((String) response.data);
                    if (callback != null) {
                        if (pageException == null) {
                            callback.a(null, null);
                        } else {
                            callback.onFailed(pageException);
                        }
                    }
                }
            }
        });
    }

    private void setJsSourcePath(String url) {
        hmContext.T(url);
    }

    /**
     * 销毁更新界面信息
     */
    public void onDestroy() {
        // Set first, so downloads still in flight fail instead of rendering into the context that
        // is about to be nulled.
        sIsDestroyed.set(true);
        mHandler.removeMessages(CHECK_SCREEN_STATE);
        DDLocationManager.getInstance().removeLocationListener(this);
        release();
        releaseScreen();
        // Gives the script its onDestroy() call while the context is still alive; A() tears the
        // context down after that.
        hmContext.f("onDestroy();");
        //销毁hummer
        hmContext.A();
        hmContext = null;
    }

    /**
     * 进行登录成功后的逻辑
     */
    private void dealLoginSuccessLogic() {
        // Does nothing without a login; a later "loginSuccess" notification calls it again.
        if (!LogicProxy.isLogin()) {
            return;
        }
        if (mHasInitLoginSuccess) {
            // A later sign-in (another driver after a logout) is still handed on.
            handDriverOn();
            return;
        }
        // The flag is set before the one-time steps, so a call arriving during them only hands the
        // driver on.
        mHasInitLoginSuccess = true;
        //初始化安全逻辑
        SecurityWrapper.B(BaseApplication.getApplication(), SecurityWrapper.uMode.COM);
        // 设置用户认证状态
        Omega.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateFullAuthorized);
        // 初始化即时通讯
        OneMessage.initIMEngine(BaseApplication.getApplication(), 261, MainActivity.class);
        // 开启性能监控
        startAppMonitor();
        Apollo.c();
        // 第三方通知初始化
        PushManager.notifyLoginSuccess();
        // cpu锁
        acquire();
        //拉取日志
        ReBootLogManager.fetchRebootAppInfo();
        // 把登录的司机交给导航、定位和记录仪
        handDriverOn();
    }

    /**
     * The navigation user info reads LogicProxy on every call, so it follows the current login.
     * DriverInfo and UserInfoProvider get the values of this moment, which is why each later
     * sign-in calls this method again.
     */
    private void handDriverOn() {
        SelfDrivingInfos.getInstance().setUserInfo(new SelfDrivingInfos.UserInfo() {
            @Override
            public String getUserId() {
                return String.valueOf(LogicProxy.getDriverId());
            }

            @Override
            public String getToken() {
                return LogicProxy.getToken();
            }

            @Override
            public String getPhoneNumber() {
                return LogicProxy.getPhone();
            }
        });
        UserInfoProvider.getInstance().setUserInfo(LogicProxy.getUid(), null, LogicProxy.getToken());
        DriverInfoManager.getInstance().setDriverInfo(new DriverInfoManager.DriverInfo(
                String.valueOf(LogicProxy.getDriverId()), LogicProxy.getToken(), LogicProxy.getPhone()));
        BTManager.getInstance().init(BaseApplication.getApplication());
        // A local broadcast reaches only receivers inside this app process.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication())
                .sendBroadcast(new Intent(BLEInteraction.LOGIN_SUCCESS_ACTION));
    }


    @Override
    public void onLocationChanged(KDLocation location) {
        // Each location fix is posted to script under the "onLocationChanged" notification name.
        NotifyCenter.r("onLocationChanged", location);
    }

    private void startAppMonitor() {
        // Runs once, from the first sign-in in dealLoginSuccessLogic.
        MonitorManager.init(BaseApplication.getApplication());
    }
}
