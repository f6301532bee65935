package com.didi.peizhen.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didi.drn.testing.ShadowArguments;
import com.didi.drn.testing.ShadowNativeCollections;
import com.didi.hummer.module.notifycenter.NotifyCallback;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.peizhen.PZApplication;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.sdk.messagecenter.MessageCenter;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.HonorPushService;
import com.didi.unifylogin.store.LoginStore;
import com.hihonor.push.sdk.HonorPushDataMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The push channels as the started app runs them for a signed-in driver: vendor pushes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNativeCollections.ShadowReactBridge.class, ShadowArguments.class,
        ShadowNativeCollections.ShadowReadableNativeMap.class, ShadowNativeCollections.ShadowWritableNativeMap.class,
        ShadowNativeCollections.ShadowReadableNativeArray.class, ShadowNativeCollections.ShadowWritableNativeArray.class},
        instrumentedPackages = "com.facebook.react.bridge")
public class PushChannelsTest {

    /** The start after the agreement, then a driver's sign-in. */
    private static Application startSignedIn() {
        Application app = RuntimeEnvironment.getApplication();
        PrefGlobal.init(app, "valet");
        PrefGlobal.putBoolean("key_sp_agreement_agree", true);
        new PZApplication().onCreate(app);
        LoginStore.getInstance().setSession("ticket", "42", "13800000000");
        NotifyCenter.r("loginSuccess", null);
        return app;
    }

    @Test
    public void vendorPassThroughAndClickReachTheHandlersAndTheClickOpensThePage() {
        Application app = startSignedIn();
        List<String> passedThrough = new ArrayList<>();
        MessageCenter.create(app).subscribe(ExternalMessage.class).handler(new ExternalMessage.Handler(0) {
            @Override
            public void onPassThroughMessageArrive(ExternalMessage msg) {
                passedThrough.add(msg.body);
            }
        });
        List<Object> opened = new ArrayList<>();
        NotifyCenter.d(PZExternalOpenDispatcher.EVENT_DID_RECEIVE, new NotifyCallback(app) {
            @Override
            public void b(Object value) {
                opened.add(value);
            }
        });
        NotifyCenter.r(PZExternalOpenDispatcher.EVENT_RECEIVER_READY, null);

        Robolectric.buildService(HonorPushService.class).create().get().onMessageReceived(new HonorPushDataMsg("{\"n\":1}"));
        HonorPushService.dispatchPushIntent(app, new Intent(Intent.ACTION_VIEW,
                Uri.parse("ddpz://push?message=" + Uri.encode("{\"orderId\":\"7 a\"}"))));
        ShadowLooper.idleMainLooper();

        assertEquals("[{\"n\":1}]", passedThrough.toString());
        assertEquals(1, opened.size());
        assertEquals("7 a", ((Map<?, ?>) ((Map<?, ?>) opened.get(0)).get("payload")).get("orderId"));
    }
}
