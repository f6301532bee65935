/*
 * Robolectric tests that fetch each native module from HummerxDrnPackage by the name JavaScript
 * uses, drive it as the bridge would, and check what JavaScript would get back. Module callbacks
 * are built by record, which pushes a tag and the argument array onto the calls queue. next drains
 * that queue while idling the main looper, so callback work posted to the main thread gets to run.
 * map unwraps the first callback argument as a ReadableMap so tests can assert on result or error
 * fields. JUnit makes a new instance for each test, so the queue is fresh each time, and setUp
 * rebuilds the context and package.
 */
package com.didi.drn.hummerx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.didi.drn.codegen.hummerxdrn.NativeDRNApolloSpec;
import com.didi.drn.codegen.hummerxdrn.NativeDRNBluetoothSpec;
import com.didi.drn.codegen.hummerxdrn.NativeDRNDJTTSSpec;
import com.didi.drn.codegen.hummerxdrn.NativeDRNFileReaderSpec;
import com.didi.drn.codegen.hummerxdrn.NativeDRNFileWriterSpec;
import com.didi.drn.codegen.hummerxdrn.NativeDRNPermissionSpec;
import com.didi.drn.codegen.hummerxdrn.NativeDRNSocketSpec;
import com.didi.drn.codegen.hummerxdrn.NativeDRNUniPaySpec;
import com.didi.drn.hummerx.djtts.DJTTSServiceImpl;
import com.didi.drn.hummerx.kop.HMXIDRNKopClient;
import com.didi.drn.hummerx.log.HMXDRNLogger;
import com.didi.drn.hummerx.log.LoggerFactory;
import com.didi.drn.hummerx.omega.HMXIDRNOmega;
import com.didi.drn.hummerx.wsg.HMXIDRNWSGAdapter;
import com.didi.drn.hummerx.kop.KopServiceFactory;
import com.didi.drn.testing.ShadowNativeCollections;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Modules reached the way JavaScript reaches them: by name through HummerxDrnPackage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNativeCollections.ShadowReactBridge.class, ShadowNativeCollections.ShadowReadableNativeMap.class,
        ShadowNativeCollections.ShadowWritableNativeMap.class, ShadowNativeCollections.ShadowReadableNativeArray.class,
        ShadowNativeCollections.ShadowWritableNativeArray.class},
        instrumentedPackages = "com.facebook.react.bridge")
public class HummerxModulesTest {
    // Each entry is {tag, args}. next relies on this being a blocking queue to wait with a
    // timeout, and its thread-safety lets the test thread see callbacks added from any thread.
    private final LinkedBlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
    private ReactApplicationContext context;
    private HummerxDrnPackage drnPackage;

    @Before
    public void setUp() {
        // A new context and package for every test, built on the Robolectric application.
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        drnPackage = new HummerxDrnPackage();
    }

    // The tag tells a test which of a module's success or failure callbacks fired. The varargs
    // array is stored as it came, so call[1] is the Object[] the module passed.
    private Callback record(String tag) {
        return args -> calls.add(new Object[]{tag, args});
    }

    /** The next callback call: its tag and its arguments. */
    private Object[] next() throws InterruptedException {
        // Up to 100 rounds of idling the main looper and then waiting 50 ms, about 5 seconds in
        // all, before failing with "no callback". Each round idles before polling, so work the
        // module posted to the main looper runs before the queue is checked.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] call = calls.poll(50, TimeUnit.MILLISECONDS);
            if (call != null) return call;
        }
        throw new AssertionError("no callback");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object[] call) {
        // Casts the call's first argument to ReadableMap. A ClassCastException here means the
        // module answered with something other than a map.
        return ((ReadableMap) ((Object[]) call[1])[0]).toHashMap();
    }

    @Test
    public void fileWriterAndReaderShareTheFilesFolderAndRefuseOthers() throws Exception {
        // Both modules come from the same package and context, so a relative path written by one
        // must be readable by the other.
        NativeDRNFileWriterSpec writer = (NativeDRNFileWriterSpec) drnPackage.getModule("HMXIDRNFileWriter", context);
        NativeDRNFileReaderSpec reader = (NativeDRNFileReaderSpec) drnPackage.getModule("HMXIDRNFileReader", context);

        writer.writeString("notes/a.txt", "hello", true, record("ok"), record("fail"));
        assertEquals("ok", next()[0]);
        reader.readString("notes/a.txt", record("ok"), record("fail"));
        Object[] read = next();
        assertEquals("ok", read[0]);
        assertEquals("hello", ((Object[]) read[1])[0]);

        // A path that climbs out with ../ must be refused through the fail callback with errno
        // 1001000, and no write may happen outside the folder.
        writer.writeString("../outside.txt", "x", true, record("ok"), record("fail"));
        Object[] refused = next();
        assertEquals("fail", refused[0]);
        // A delta of 0 demands the exact value.
        assertEquals(1001000.0, ((Number) map(refused).get("errno")).doubleValue(), 0);
    }

    @Test
    public void uniPayWithoutPaymentServiceEndsUnpaid() throws Exception {
        NativeDRNUniPaySpec pay = (NativeDRNUniPaySpec) drnPackage.getModule("HMXIDRNUniPay", context);

        // For a map with a trade id, openUniPay returns true synchronously but still reports
        // through the error callback, with errnoSub 2, when the test app has no payment service.
        assertTrue(pay.openUniPay(JavaOnlyMap.of("outTradeId", "t1"), record("paid"), record("error")));
        Object[] result = next();
        assertEquals("error", result[0]);
        assertEquals(2.0, ((Number) map(result).get("errnoSub")).doubleValue(), 0);

        // An empty map with no outTradeId fails earlier, with errno 1000000.
        pay.openUniPay(new JavaOnlyMap(), record("paid"), record("error"));
        assertEquals(1000000.0, ((Number) map(next()).get("errno")).doubleValue(), 0);
    }

    @Test
    public void kopClientWithoutRegisteredServiceFails() throws Exception {
        // The factory is set through a static setter, so one set by another test could still be in
        // place. Passing null leaves the client with no service, and post must then end in the
        // fail callback.
        KopServiceFactory.setKopServiceFactory(null);
        HMXIDRNKopClient kop = (HMXIDRNKopClient) drnPackage.getModule("HMXIDRNKopClient", context);
        kop.post(JavaOnlyMap.of("apiName", "x"), record("ok"), record("fail"));
        assertEquals("fail", next()[0]);
    }

    @Test
    public void ttsReportsProgressAndTheEndOfTheText() throws Exception {
        NativeDRNDJTTSSpec tts = (NativeDRNDJTTSSpec) drnPackage.getModule("HMXIDRNDJTTS", context);
        List<Integer> progress = new ArrayList<>();
        // The progress callback is set on a separately constructed DJTTSServiceImpl. Because the
        // test expects progress from the module's play to reach it, the setter must store into
        // state that both instances share.
        new DJTTSServiceImpl(context).setPlayProgressCallback((text, p) -> progress.add(p));

        tts.play("abcd", record("done"), record("fail"));
        // play creates the engine, so the shadow's last instance is it. Nothing is spoken until
        // the init listener is handed SUCCESS.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("abcd", shadowOf(engine).getLastSpokenText());
        UtteranceProgressListener listener = shadowOf(engine).getUtteranceProgressListener();
        // Characters 0 to 2 of the 4-character text make 2 of 4, reported as 50. onDone for the
        // same utterance id then fires the done callback.
        listener.onRangeStart("tts-0", 0, 2, 0);
        listener.onDone("tts-0");

        assertEquals(List.of(50), progress);
        assertEquals("done", next()[0]);
    }

    @Test
    public void apolloParamsComeFromAnOpenToggleElseTheDefault() throws Exception {
        NativeDRNApolloSpec apollo = (NativeDRNApolloSpec) drnPackage.getModule("HMXIDRNApollo", context);
        // Registers drn_test_toggle as allowed, with params {color: red}.
        Apollo.set("drn_test_toggle", true, new JSONObject().put("color", "red"));

        assertTrue(apollo.isApolloAllowed("drn_test_toggle"));
        // The missing toggle falls back to defaultValue and gives blue. The open toggle gives its
        // own value, red.
        JavaOnlyMap ask = JavaOnlyMap.of("key", "color", "defaultValue", "blue");
        assertEquals("red", apollo.readApolloParam("drn_test_toggle", ask).toHashMap().get("value"));
        assertEquals("blue", apollo.readApolloParam("drn_missing_toggle", ask).toHashMap().get("value"));
    }

    @Test
    public void permissionCheckNamesTheMissingOnes() throws Exception {
        // Only CAMERA is granted. Asking for CAMERA and RECORD_AUDIO must take the denied path and
        // list RECORD_AUDIO alone, while asking for CAMERA alone takes the granted path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NativeDRNPermissionSpec permission = (NativeDRNPermissionSpec) drnPackage.getModule("HMXIDRNPermission", context);

        permission.checkRequiredPermissions(JavaOnlyArray.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), record("granted"), record("denied"));
        Object[] outcome = next();
        assertEquals("denied", outcome[0]);
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), map(outcome).get("permissions"));

        permission.checkRequiredPermissions(JavaOnlyArray.of(Manifest.permission.CAMERA), record("granted"), record("denied"));
        assertEquals("granted", next()[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bluetoothScanListsTheBondedDevices() throws Exception {
        // The connect and scan permissions are granted and the adapter is enabled with one named
        // bonded device before the module is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice car = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(car).setName("car-kit");
        shadowOf(adapter).setBondedDevices(Set.of(car));
        NativeDRNBluetoothSpec bluetooth = (NativeDRNBluetoothSpec) drnPackage.getModule("HMXIDRNBluetooth", context);

        // startScan answers through its first callback with functionalStatus 1 and the bonded
        // devices under historyConnectList, each carrying name and bondState. For this device the
        // test expects bondState 1.
        bluetooth.startScan(record("scan"), record("fail"));
        Map<String, Object> scan = map(next());
        assertEquals(1.0, ((Number) scan.get("functionalStatus")).doubleValue(), 0);
        Map<String, Object> bonded = ((List<Map<String, Object>>) scan.get("historyConnectList")).get(0);
        assertEquals("car-kit", bonded.get("name"));
        assertEquals(1.0, ((Number) bonded.get("bondState")).doubleValue(), 0);
    }

    /** Logger goes to the logger the app registers, Omega to the tracker, the WSG adapter to the collector. */
    @Test
    public void loggerOmegaAndWsgModulesHandOn() throws Exception {
        List<String> logged = new ArrayList<>();
        // The factory ignores its tag and returns a logger that appends tag/message/level. The
        // factory is set back to null straight after the call, so the static setting does not
        // reach later tests.
        LoggerFactory.setLoggerFactory(tag -> (t, msg, level) -> logged.add(t + "/" + msg + "/" + level));
        ((HMXDRNLogger) drnPackage.getModule("HMXDRNLogger", context)).log("drn", "hello", 3);
        LoggerFactory.setLoggerFactory(null);
        assertEquals(List.of("drn/hello/3"), logged);

        ((HMXIDRNOmega) drnPackage.getModule("HMXIDRNOmega", context)).trackEvent("drn_evt", JavaOnlyMap.of("k", "v"));
        // Only the last recorded event is checked, since earlier calls may have left events in the
        // recorder.
        List<Event> events = Omega.getRecordedEvents();
        assertEquals("v", events.get(events.size() - 1).getAttr("k"));

        // collect returns a JSON string whose scene field echoes the argument.
        String collected = ((HMXIDRNWSGAdapter) drnPackage.getModule("HMXIDRNWSGAdapter", context)).collect("login");
        assertEquals("login", new JSONObject(collected).getString("scene"));
    }

    @Test
    public void socketSetupNeedsTheHostConfiguration() {
        NativeDRNSocketSpec socket = (NativeDRNSocketSpec) drnPackage.getModule("HMXIDRNSocket", context);
        assertNotNull(socket);
        // With only a host in the map, setup returns false, and the socket is still not connected
        // afterwards.
        assertFalse(socket.setup(JavaOnlyMap.of("host", "127.0.0.1")));
        assertFalse(socket.isConnected());
    }
}
