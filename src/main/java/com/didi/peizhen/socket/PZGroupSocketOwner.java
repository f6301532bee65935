package com.didi.peizhen.socket;

import android.content.Context;

import com.didi.drn.hummerx.socket.HMXISocketConfiguration;
import com.didi.drn.hummerx.socket.SocketConfigurationProvider;
import com.didi.drn.hummerx.socket.SocketConnectionCoordinator;
import com.didi.drn.hummerx.socket.SocketServiceImpl;
import com.didi.peizhen.base.module.push.DDPushSocketConfig;
import com.didi.peizhen.base.module.push.SharedPushClientCoordinator;
import com.didi.peizhen.base.proxy.LogicProxy;

/**
 * Owns the group-dispatch socket of the DRN pages: gives the socket service the driver's
 * configuration and starts or stops it through SharedPushClientCoordinator, which shares the one
 * push client with the message center.
 */
public class PZGroupSocketOwner implements SocketConfigurationProvider, SocketConnectionCoordinator {

    public static final String SCENE_ID = "pz_group";
    public static final int MAX_RETRIES = 3;

    private static final PZGroupSocketOwner INSTANCE = new PZGroupSocketOwner();

    private boolean mInitialized;

    public static PZGroupSocketOwner getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (!mInitialized) {
            mInitialized = true;
            SocketServiceImpl.initialize(context, this);
            SocketServiceImpl.setCoordinator(this);
        }
        refresh();
    }

    /** Connects while a driver is signed in, with the session's current identity; else disconnects. */
    public synchronized void refresh() {
        if (!mInitialized) {
            return;
        }
        if (LogicProxy.isLogin()) {
            SocketServiceImpl.setupAndStart();
        } else {
            SocketServiceImpl.tearDown();
        }
    }

    @Override
    public HMXISocketConfiguration getConfiguration() {
        DDPushSocketConfig config = PZGroupSocketConfig.buildConfig();
        return new HMXISocketConfiguration(SCENE_ID, config.getHost(), config.getPort(), config.getAppId(),
                config.getRole(), config.getToken(), config.getCityId(), config.getRegionKeyName(),
                config.getRegionKeyValue(), MAX_RETRIES, config.getMessageType());
    }

    @Override
    public boolean isActive() {
        return SharedPushClientCoordinator.getInstance().isGroupActive();
    }

    /** Only the socket's stop is posted here: it runs when the message center does not hold the client. */
    @Override
    public void post(Runnable task) {
        SharedPushClientCoordinator.getInstance().releaseGroup(task::run);
    }

    @Override
    public boolean start(HMXISocketConfiguration config, final Starter starter) {
        SharedPushClientCoordinator.Result result = SharedPushClientCoordinator.getInstance().startGroup(
                PZGroupSocketConfig.buildConfig(),
                (ddConfig, alreadyStarted) -> starter.onStartResult(alreadyStarted));
        return result != SharedPushClientCoordinator.Result.REJECTED;
    }
}
