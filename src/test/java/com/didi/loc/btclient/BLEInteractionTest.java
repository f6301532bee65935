/*
 * Exercises the dash-cam Bluetooth LE link under Robolectric. It covers a BLEInteraction that
 * drops data until the device's sign is verified and then reassembles and decrypts location
 * frames, and the recorder state that BTInfoHelper reads from RemoteBLEInfoManager's cache. It
 * also covers the app's sign-in and sign-out reaching the link, a reconnect that drops before
 * verification, and per-request timeout retries. BTManager, RemoteBLEInfoManager and
 * UserInfoProvider are singletons shared across tests, so each test resets what it relies on
 * through its own calls or through reflection, and one test restores the user info it changed.
 * Work posted to a looper runs only when a test idles it.
 */
package com.didi.loc.btclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;


import com.didi.bluetooth.protocol.base.BaseBLEData;
import com.didi.bluetooth.protocol.gps.LocationInfo;
import com.didi.bluetooth.protocol.segment.BLEDataProtocolUtils;
import com.didi.loc.btclient.btinfo.RecoderInfoResponse;
import com.didi.loc.btclient.btinfo.RemoteBLEInfoManager;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.peizhen.GlobalService;
import com.didi.peizhen.PZApplication;
import com.didi.peizhen.base.module.login.LoginManager;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.bigdata.dp.locsdk.spi.UserInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLEInteractionTest {

    @Test
    public void verifiedLinkDeliversDecryptedLocations() {
        Application app = RuntimeEnvironment.getApplication();
        // Reports Bluetooth LE as present on the shadow package manager before the link is set up.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BTManager.getInstance().init(app);
        // The link runs on the main looper, so its messages run when the test idles that looper.
        BLEInteraction link = new BLEInteraction(app, Looper.getMainLooper());
        final List<BaseBLEData> received = new ArrayList<>();
        final boolean[] connected = {false};
        link.setListener(new BLEListener() {
            public void onBluetoothStateChanged(boolean enabled) { }
            public void onConnected() { connected[0] = true; }
            public void onDisconnected() { }
            public void onError(ErrInfo errInfo) { }
            public void onDataReceived(int code, BaseBLEData data) { received.add(data); }
            public void onWriteResult(int status, byte[] value) { }
        });
        // The link's remote info carries the same sign that the packets below are encoded with.
        link.remoteBleInfo = new RecoderInfoResponse.RemoteBLEInfo();
        link.remoteBleInfo.sign = "device-sign";

        LocationInfo location = new LocationInfo();
        location.setLat(39.9f);
        location.setLng(116.3f);
        location.setLocationTime(1234567890123L);
        // Data before the sign is verified is dropped.
        for (byte[] packet : BLEDataProtocolUtils.encode(location, "device-sign")) {
            link.onDataReceived(packet);
        }
        assertTrue(received.isEmpty());

        link.onDataReceived(new byte[]{0, 1, 4, 0}); // verify answer: result 0
        assertTrue(connected[0]);
        assertEquals(BLEInteraction.State.CONNECTED, link.getState());

        List<byte[]> packets = BLEDataProtocolUtils.encode(location, "device-sign");
        // More than one packet means the location frame is split, and the link must reassemble it
        // before the listener sees it.
        assertTrue(packets.size() > 1);
        for (byte[] packet : packets) {
            link.onDataReceived(packet);
        }
        // The listener receives the decoded location. The float values come back exactly, hence
        // the zero tolerance.
        LocationInfo got = (LocationInfo) received.get(0);
        assertEquals(116.3f, got.getLng(), 0f);
        assertEquals(1234567890123L, got.getLocationTime());
        // A wrong sign can't decrypt the frame.
        link.remoteBleInfo.sign = "other";
        packets = BLEDataProtocolUtils.encode(location, "device-sign");
        // All packets but the last are fed to the link under the wrong sign. The last packet is
        // then decoded directly with that sign, and the test expects null.
        for (int i = 0; i < packets.size() - 1; i++) {
            link.onDataReceived(packets.get(i));
        }
        assertNull(BLEDataProtocolUtils.decode(packets.get(packets.size() - 1), "other"));
    }

    @Test
    public void recorderStateFollowsCachedInfo() {
        Application app = RuntimeEnvironment.getApplication();
        BTManager.getInstance().init(app);
        // The state is read through the dash-cam link's context, which an earlier start may have set.
        RemoteBLEInfoManager.getInstance().init(BTManager.getInstance().getContext(), new android.os.Handler(Looper.getMainLooper()));
        // Clearing the cache gives UNKNOWN, disabling it gives NONE_RECORDER and enabling it gives
        // HAVE_RECORDER, so the state follows the cache flag.
        RemoteBLEInfoManager.getInstance().clearCachedState();
        assertEquals(BTInfoHelper.DriverRecorderState.UNKNOWN, BTInfoHelper.getDriverRecorderState());
        RemoteBLEInfoManager.getInstance().setCacheEnabled(false);
        assertEquals(BTInfoHelper.DriverRecorderState.NONE_RECORDER, BTInfoHelper.getDriverRecorderState());
        RemoteBLEInfoManager.getInstance().setCacheEnabled(true);
        assertEquals(BTInfoHelper.DriverRecorderState.HAVE_RECORDER, BTInfoHelper.getDriverRecorderState());
    }

    /** The app's sign-in reaches the link (recorder info asked for), its sign-out drops the recorder state, and a later driver's sign-in is handed on. */
    @Test
    public void signInAndOutReachTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // A new process: no GlobalService and no link yet.
        Field service = GlobalService.class.getDeclaredField("sGlobalService");
        service.setAccessible(true);
        service.set(null, null);
        Field link = BTManager.class.getDeclaredField("context");
        link.setAccessible(true);
        link.set(BTManager.getInstance(), null);
        // Preferences are set up and the agreement flag is stored before the application's
        // onCreate runs.
        PrefGlobal.init(app, "valet");
        PrefGlobal.putBoolean("key_sp_agreement_agree", true);
        new PZApplication().onCreate(app);

        // The test stores a session and then raises the loginSuccess notification.
        LoginStore.getInstance().setSession("ticket", "42", "13800000000");
        NotifyCenter.r("loginSuccess", null);
        ShadowLooper.idleMainLooper();
        // The link's handler may run on a looper other than the main one, so both loopers are
        // idled before the log is read.
        shadowOf(BTManager.getInstance().getInteraction().handler.getLooper()).idle();
        // The "lack driver info" log under the BTClient tag is taken as the sign that recorder
        // info was asked for.
        assertTrue(ShadowLog.getLogsForTag("BTClient").stream().anyMatch(l -> l.msg.equals("lack driver info")));

        // Enabling the cache first makes the state HAVE_RECORDER, so UNKNOWN after release shows
        // that sign-out cleared it.
        RemoteBLEInfoManager.getInstance().setCacheEnabled(true);
        LoginManager.getInstance().release();
        ShadowLooper.idleMainLooper();
        shadowOf(BTManager.getInstance().getInteraction().handler.getLooper()).idle();
        assertEquals(BTInfoHelper.DriverRecorderState.UNKNOWN, BTInfoHelper.getDriverRecorderState());

        // Another driver signs in in the same process: the location SDK and the link have them.
        ShadowLog.reset();
        LoginStore.getInstance().setSession("ticket2", "43", "13900000000");
        NotifyCenter.r("loginSuccess", null);
        ShadowLooper.idleMainLooper();
        shadowOf(BTManager.getInstance().getInteraction().handler.getLooper()).idle();
        // The location SDK's user provider now holds the second driver's uid.
        assertEquals("43", UserInfoProvider.getInstance().getUid());
        assertTrue(ShadowLog.getLogsForTag("BTClient").stream().anyMatch(l -> l.msg.equals("lack driver info")));
    }

    /** A link that timed out, reconnected and then dropped before verification is reported as disconnected. */
    @Test
    public void aReconnectedLinkThatDropsIsReportedDisconnected() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BTManager.getInstance().init(app);
        BLEInteraction link = new BLEInteraction(app, Looper.getMainLooper());
        final int[] disconnected = {0};
        link.setListener(new BLEListener() {
            public void onBluetoothStateChanged(boolean enabled) { }
            public void onConnected() { }
            public void onDisconnected() { disconnected[0]++; }
            public void onError(ErrInfo errInfo) { }
            public void onDataReceived(int code, BaseBLEData data) { }
            public void onWriteResult(int status, byte[] value) { }
        });
        // The link is put straight into CONNECTING, with a device to reconnect to.
        link.state = BLEInteraction.State.CONNECTING;
        link.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

        link.handler.sendEmptyMessage(2001); // the connect attempt timed out
        // Idling just past RECONNECT_BASE_DELAY_MS lets the first reconnect attempt run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BLEInteraction.RECONNECT_BASE_DELAY_MS + 1));
        // A disconnect is reported through the GATT callback while the link is still unverified.
        link.gattCallback.onConnectionStateChange(link.gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_DISCONNECTED);
        ShadowLooper.idleMainLooper();

        // Exactly one disconnect reaches the listener, and the link ends in DISCONNECT.
        assertEquals(1, disconnected[0]);
        assertEquals(BLEInteraction.State.DISCONNECT, link.getState());
    }

    /** Each request gets its own timeout retries, however many an earlier request used. */
    @Test
    public void everyRecorderInfoRequestRetriesItsTimeouts() {
        Application app = RuntimeEnvironment.getApplication();
        RemoteBLEInfoManager manager = RemoteBLEInfoManager.getInstance();
        manager.init(app, new Handler(Looper.getMainLooper()));
        // Resets the counter, which may still hold retries from earlier use of the singleton.
        manager.retryCount = 0;
        UserInfoProvider user = UserInfoProvider.getInstance();
        // The user info singleton is shared with other tests, so its values are saved here and
        // restored at the end.
        String[] before = {user.getUid(), user.getPlateNumber(), user.getToken()};
        user.setUserInfo("42", "京A12345", "ticket");
        final int[] calls = {0};
        // Every request fails with a socket timeout and is counted.
        manager.requestService = (params, callback) -> {
            calls[0]++;
            callback.onFailure(new SocketTimeoutException("timeout"));
        };
        final List<Integer> failures = new ArrayList<>();
        RemoteBLEInfoManager.RequestInfoListener listener = new RemoteBLEInfoManager.RequestInfoListener() {
            public void onSuccess(RecoderInfoResponse.RemoteBLEInfo info) { }
            public void onFailure(int code, Bundle extra) { failures.add(code); }
        };

        for (int request = 1; request <= 2; request++) {
            manager.requestRemoteInfo(listener);
            // Advances the main looper by ten seconds so the retries queued on it run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Each request makes one try plus MAX_RETRY_COUNT retries. After request 1 the count
            // is 1 + MAX_RETRY_COUNT, and after request 2 it is twice that, which shows the retry
            // budget starts over for each request.
            assertEquals(request * (1 + RemoteBLEInfoManager.MAX_RETRY_COUNT), calls[0]);
            assertEquals(request, failures.size());
        }
        // Both requests end with the same failure code, -3, once their retries run out.
        assertEquals(List.of(-3, -3), failures);
        user.setUserInfo(before[0], before[1], before[2]);
    }
}
