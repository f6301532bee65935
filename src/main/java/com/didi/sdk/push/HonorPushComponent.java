/*
 * Supplies the Honor push channel as an IPushComponent service provider. initPushConfig must run
 * first: it keeps the application context, checks whether third-party push is allowed, initializes
 * the Honor client and fetches a token in the background, passing it to
 * HonorPushService.onGetToken, which stores it. startPush and getPushInfo later read that stored
 * token back from PushWraperConfig under HONOR_KEY. Stopping, registering and unregistering do
 * nothing here.
 */
package com.didi.sdk.push;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.didi.sdk.component.protocol.IPushComponent;
import com.didi.sdk.component.protocol.IThirdPushExtendConfigService;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.push.http.PushInfo;
import com.didi.sdk.push.manager.DPushLisenter;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;

@ServiceProvider(IPushComponent.class)
public class HonorPushComponent implements IPushComponent {
    private Logger logger = LoggerFactory.getLogger("DiDiPush");
    /**
     * Set by initPushConfig and gates startPush; stays false if init was never called or was
     * refused.
     */
    private boolean canInitPush = false;
    private Context context;

    @Override
    public void initPushConfig(Context context) {
        logger.debug("Honor initPushConfig");
        if (context == null) {
            return;
        }
        // Stored for the token callback and for startPush, which has no context parameter of its
        // own.
        this.context = context.getApplicationContext();
        IThirdPushExtendConfigService configService = PushSpiServiceProvider.getService(IThirdPushExtendConfigService.class, "third_push");
        // A missing config service counts as permission; only an explicit refusal blocks init.
        if (configService != null && !configService.canInitThirdPush()) {
            canInitPush = false;
            logger.error("Honor [initPushConfig] init forbid");
            return;
        }

        // Set before the support check, so startPush still reads stored tokens on devices where
        // Honor push is unsupported.
        canInitPush = true;
        logger.info("Honor [initPushConfig]  init no forbid");

        // The manufacturer check only logs; the support check below decides whether init goes on.
        if (!HonorUtils.isHonor()) {
            logger.warn("Honor push init: not EMUI");
        }
        if (!HonorUtils.isSupportHonorPush(this.context)){
            logger.warn("Honor push init: not support honor push");
            return;
        }
        HonorPushClient.getInstance().init(this.context, true);
        // The token request is queued on AsyncTask's shared serial executor, so it runs off the
        // caller's thread behind any other serial tasks.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                        @Override
                        public void onSuccess(String token) {
                            logger.info("Honor getToken: " + token);
                            // Empty tokens are dropped, and onFailure ignores errors, so no token
                            // is stored in those cases.
                            if (!TextUtils.isEmpty(token)) {
                                HonorPushService.onGetToken(HonorPushComponent.this.context, token);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorString) {

                        }
                    });

                } catch (Exception e) {
                    logger.error("Honor get token failed ", e);
                }
            }
        });
    }

    @Override
    public PushInfo getPushInfo(Context context) {
        // Unlike startPush, this ignores canInitPush and wraps whatever is stored, even an empty
        // or null token.
        String key = PushWraperConfig.getPushId(context, HonorPushService.HONOR_KEY);
        return new HonorPushToken(key);
    }


    @Override
    public PushInfo startPush() {
        // Null means no Honor token is available, either because init was refused or none has been
        // stored yet.
        if(!canInitPush) {
            logger.info("HonorPush [startPush] no startPush");
            return null;
        }
        String key = PushWraperConfig.getPushId(context, HonorPushService.HONOR_KEY);
        if (!TextUtils.isEmpty(key)) {
            return new HonorPushToken(key);
        } else {
            return null;
        }
    }

    @Override
    public void stopPush() {
    }

    @Override
    public void registerPush(DPushLisenter lisenter) {
    }

    @Override
    public boolean unregisterPush(DPushLisenter lisenter) {
        return false;
    }

}
