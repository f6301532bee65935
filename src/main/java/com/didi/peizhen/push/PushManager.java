/*
 * Wires the external push SDK into the app. init checks the privacy flag and the platform config
 * and hands the decision to a PushLifecycleController, which registers the message handler, starts
 * the shared push client and binds the account through its callbacks. Notification clicks go to a
 * shared open dispatcher, and arrivals are parsed and reported as analytics events. A loginSuccess
 * notification re-runs the lifecycle check so the newly logged-in account gets bound. All state
 * sits in static constants, so the class is a facade over the controller and the dispatcher.
 */
package com.didi.peizhen.push;

import android.content.Context;

import com.didi.hummer.module.notifycenter.NotifyCallback;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.peizhen.R;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.push.DDPushSocketConfig;
import com.didi.peizhen.base.module.push.SharedPushClientCoordinator;
import com.didi.peizhen.base.omega.ForebackTracker;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.omega.OMGEventApp;
import com.didi.peizhen.socket.PZGroupSocketConfig;
import com.didi.peizhen.support.annotation.KeepClassMember;
import com.didi.sdk.messagecenter.MessageCenter;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.PushClient;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

/**
 * External Push SDK integration facade.
 */
@KeepClassMember
public final class PushManager {
    private static final String TAG = "PushManager";
    private static final String LOGIN_SUCCESS_EVENT = "loginSuccess";
    /**
     * Size limit checked before JSON parsing: 32 * 1024 = 32768, and String.length counts UTF-16
     * chars, not bytes.
     */
    private static final int MAX_MESSAGE_BODY_LENGTH = 32 * 1024;
    /**
     * One controller is shared by init and notifyLoginSuccess, so the first login check and later
     * login changes both go through the same instance.
     */
    private static final PushLifecycleController LIFECYCLE = new PushLifecycleController();
    private static final PZExternalOpenDispatcher OPEN_DISPATCHER = PZExternalOpenDispatcher.getInstance();

    private PushManager() {
    }

    /**
     * Initializes the external Push SDK once privacy is accepted and the platform is configured.
     *
     * @param app context
     */
    public static void init(Context app) {
        CoreLog.debug2(TAG, "init() start");
        if (app == null) {
            return;
        }
        // Prefers the application context so the handler and receiver registered later do not hold
        // on to an activity; it falls back to the given context when none is returned.
        final Context callbackContext = app.getApplicationContext() != null
                ? app.getApplicationContext() : app;
        final boolean privacyAccepted = isPrivacyAccepted();
        final boolean platformConfigured = PushConfig.isConfigured();
        CoreLog.debug2(TAG, "init() privacyAccepted=" + privacyAccepted
                + ", platformConfigured=" + platformConfigured);
        // Tells the shared client coordinator up front that the message center will not start, but
        // the controller below still gets the flags and decides whether to initialize or bind.
        if (!privacyAccepted || !platformConfigured) {
            SharedPushClientCoordinator.getInstance().messageCenterUnavailable();
        }
        LIFECYCLE.handleInitialLogin(privacyAccepted, platformConfigured,
                LogicProxy.isLogin(), getCurrentAccountKey(), new PushLifecycleController.Client() {
                    @Override
                    public void initialize() {
                        initializeSdk(callbackContext);
                    }

                    @Override
                    public void onAccountBind() {
                        bindCurrentAccount();
                    }
                });
    }

    private static void initializeSdk(Context app) {
        CoreLog.info2(TAG, "initializing external Push");
        // MessageCenter.init runs before create and subscribe so the handler is attached to an
        // initialized center.
        MessageCenter.init(app);
        MessageCenter.create(app).subscribe(ExternalMessage.class).handler(new ExternalMessage.Handler(R.mipmap.ic_launcher) {
            @Override
            public void onMessageClick(ExternalMessage msg) {
                // Each override calls super first so the SDK's default handling runs before this
                // class logs or dispatches.
                super.onMessageClick(msg);
                CoreLog.info2(TAG, "external Push notification clicked");
                if (msg != null) {
                    dispatchMessageClick(msg.action, msg.body, OPEN_DISPATCHER);
                }
            }

            @Override
            public void onNotifyMessageArrive(ExternalMessage msg) {
                super.onNotifyMessageArrive(msg);
                CoreLog.info2(TAG, "external Push notification arrived");
                PushManager.trackNotificationArrival(msg);
            }

            @Override
            public void onPassThroughMessageArrive(ExternalMessage msg) {
                super.onPassThroughMessageArrive(msg);
                CoreLog.info2(TAG, "external Push pass-through arrived");
            }
        });
        // The client is started and listeners are added only after the subscription exists, so
        // messages that arrive once push starts already reach the handler.
        startSharedClient();
        addLifecycleListeners(app);
    }

    /**
     * Returns false for any action other than CLICK without touching the dispatcher; otherwise it
     * returns whatever dispatchPushBody reports. The dispatcher is a parameter, so any instance
     * can be passed in.
     */
    public static boolean dispatchMessageClick(ExternalMessage.Action action,
                                               String body,
                                               PZExternalOpenDispatcher dispatcher) {
        if (action != ExternalMessage.Action.CLICK) {
            return false;
        }
        return dispatcher.dispatchPushBody(body);
    }

    private static void startSharedClient() {
        final DDPushSocketConfig socketConfig = PZGroupSocketConfig.buildConfig();
        final SharedPushClientCoordinator.Result result = SharedPushClientCoordinator.getInstance().startMessageCenter(
                socketConfig,
                (mergedConfig, ownerChanged) -> {
                    // When the coordinator reports an owner change, the running PushClient is
                    // stopped first and then MessageCenter.startPush runs; otherwise startPush
                    // runs directly.
                    if (ownerChanged) {
                        PushClient.getClient().stopPush();
                    }
                    MessageCenter.startPush();
                });
        // A REJECTED result makes init fail with an exception instead of continuing with a shared
        // PushClient whose configuration is incompatible.
        if (result == SharedPushClientCoordinator.Result.REJECTED) {
            throw new IllegalStateException("incompatible shared PushClient configuration");
        }
    }

    private static void addLifecycleListeners(Context app) {
        // The receiver and the loginSuccess subscription exist only after SDK setup, so a login
        // that happened earlier is covered by the initial check in init.
        OPEN_DISPATCHER.registerReceiver(app);
        NotifyCenter.d(LOGIN_SUCCESS_EVENT, new NotifyCallback(app) {
            @Override
            public void b(Object data) {
                CoreLog.debug2(TAG, "external Push received login state change");
                notifyLoginSuccess();
            }
        });
    }

    /**
     * The initialize callback is empty, so a login change can only trigger binding and never SDK
     * setup, which stays with init.
     */
    public static void notifyLoginSuccess() {
        LIFECYCLE.handleLoginChange(isPrivacyAccepted(), PushConfig.isConfigured(),
                LogicProxy.isLogin(), getCurrentAccountKey(), new PushLifecycleController.Client() {
                    @Override
                    public void initialize() {
                    }

                    @Override
                    public void onAccountBind() {
                        bindCurrentAccount();
                    }
                });
    }

    public static void notifyReceiverDestroyed() {
        OPEN_DISPATCHER.onReceiverDestroyed();
    }

    private static boolean isPrivacyAccepted() {
        // Defaults to false, so an unset preference counts as not accepted.
        return PrefGlobal.getBoolean("key_sp_agreement_agree", false);
    }

    private static void bindCurrentAccount() {
        MessageCenter.notifyLoginSuccess(BaseApplication.getApplication());
        CoreLog.info2(TAG, "external Push account binding requested");
    }

    private static String getCurrentAccountKey() {
        final long driverId = LogicProxy.getDriverId();
        // Zero or negative ids map to null, meaning no account: 0 gives null and 12345 gives
        // "12345".
        return driverId > 0L ? String.valueOf(driverId) : null;
    }

    private static PushMsgBodyModel parseBody(String msgBody) {
        // Null and oversize bodies are dropped before parsing; a body of exactly 32768 chars is
        // still parsed, while 32769 is not.
        if (msgBody == null || msgBody.length() > MAX_MESSAGE_BODY_LENGTH) {
            return null;
        }
        try {
            return new Gson().fromJson(msgBody, PushMsgBodyModel.class);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    /**
     * Tracks the arrival of an external Push notification.
     */
    public static boolean trackNotificationArrival(ExternalMessage extMsg) {
        // Returns false for a missing message, a missing body or an unparseable body, and true
        // only after the event has been sent.
        if (extMsg == null || extMsg.body == null) {
            return false;
        }
        final PushMsgBodyModel model = parseBody(extMsg.body);
        if (model == null) {
            CoreLog.warn2(TAG, "external Push arrival payload rejected");
            return false;
        }
        final Map<String, Object> map = new HashMap<>();
        // Model fields go in as they are, so a null field in the payload becomes a null attribute
        // value, which HashMap accepts.
        map.put("message_id", model.businessId);
        map.put("message_type_lv1", model.eventType);
        map.put("message_type_lv2", model.pushType);
        // user_status is 0 when the app is in the foreground at arrival time and 1 when it is in
        // the background.
        map.put("user_status", ForebackTracker.getInstance().isForeground() ? 0 : 1);
        OmegaHelper.trackEventWithAttrs(OMGEventApp.EVENT_PUSH_MSG_SW, map);
        return true;
    }
}
