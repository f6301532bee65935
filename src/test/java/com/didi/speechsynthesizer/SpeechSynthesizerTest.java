/*
 * Robolectric tests run speech synthesis from the SpeechSynthesizer factory in two ways. The
 * server engine is pointed at a local mock server by a remote-config toggle, and the embedded
 * engine runs without its native library. Every listener from listener() writes into the shared
 * events list and adds progress into played. The tests check the order of callbacks and the number
 * of bytes played. waitFor polls that list while draining the main looper, and each server test
 * turns the toggle off again in finally so later tests do not send requests to a closed server.
 */
package com.didi.speechsynthesizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.didi.speechsynthesizer.data.BaseSynthesizer;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didichuxing.apollo.sdk.Apollo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class SpeechSynthesizerTest {

    /**
     * Copy-on-write, so callbacks on worker threads can add entries while the test thread reads
     * and compares the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * The sum of every progress callback, which the repeat test compares with the body size in
     * bytes.
     */
    private int played;

    @Test
    public void theServerSpeaksTheTextAndItsAudioIsPlayedThrough() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // A body of 20000 zero bytes serves as the audio.
            server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[20000])));
            server.start();
            // serverUrl sends synthesis requests to the mock server; it is set before the
            // synthesizer is created.
            Apollo.set("Android_tts_server_share_toggle", true,
                    new JSONObject().put("serverUrl", server.url("/tts").toString()));
            Context context = RuntimeEnvironment.getApplication();
            SpeechSynthesizer synthesizer = SpeechSynthesizer.newInstance(
                    SpeechSynthesizer.SYNTHESIZER_SERVER, context, listener());

            // The call returns a request status at once; playback finishes later and is awaited by
            // waitFor.
            assertEquals(SpeechSynthesizer.SYNTHESIZER_REQUEST_SUCCESS,
                    synthesizer.synthesizeAndSpeak("前方路口右转", true, listener()));
            waitFor("finish");

            RecordedRequest request = server.takeRequest();
            // The request body is JSON that carries the spoken text under "text".
            assertEquals("前方路口右转", new JSONObject(request.getBody().readUtf8()).getString("text"));
            // Exactly these three events in this order, so no error, pause or cancel was reported.
            assertEquals(List.of("start-working", "speech-start", "finish"), events);
            assertEquals(SpeechSynthesizer.SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR,
                    synthesizer.synthesizeAndSpeak("", true, listener()));
        } finally {
            Apollo.set("Android_tts_server_share_toggle", false, null);
        }
    }

    /**
     * Repeated utterances each play all their audio, even when the end of a synthesis is handed on
     * slowly (its listener takes a while) so that the player polls in between.
     */
    @Test
    public void repeatedUtterancesEachPlayAllTheirAudio() throws Exception {
        // Differing sizes make a carried-over or cut-off stream show up as a wrong played count:
        // for example, if the 20000-byte second utterance lost its tail, played would fall short
        // of 20000.
        int[] sizes = {3000, 20000, 3000};
        try (MockWebServer server = new MockWebServer()) {
            for (int size : sizes) {
                server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[size])));
            }
            server.start();
            Apollo.set("Android_tts_server_share_toggle", true,
                    new JSONObject().put("serverUrl", server.url("/tts").toString()));
            SpeechSynthesizer.newInstance(SpeechSynthesizer.SYNTHESIZER_SERVER, RuntimeEnvironment.getApplication(), listener());
            // newInstance's return value is not used; the server synthesizer is read back from
            // AutoSwitchSpeechSynthesizer.currentSynthesizer.
            SpeechSynthesizer synthesizer = AutoSwitchSpeechSynthesizer.currentSynthesizer;
            for (int size : sizes) {
                // Both records are reset for each utterance, so each assertion covers one
                // synthesis only.
                events.clear();
                played = 0;
                // An inner TextSynthesisListener of that synthesizer in which only onError is
                // slowed, by 200 ms, before the inherited handling runs.
                synthesizer.startSynthesize("前方路口右转", true, synthesizer.new TextSynthesisListener("前方路口右转") {
                    @Override
                    public void onError(BaseSynthesizer session, int code, String pkgKey) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException ignored) {
                        }
                        super.onError(session, code, pkgKey);
                    }
                }, null, listener(), null);
                waitFor("finish");
                assertEquals(List.of("start-working", "speech-start", "finish"), events);
                assertEquals(size, played);
            }
        } finally {
            Apollo.set("Android_tts_server_share_toggle", false, null);
        }
    }

    /** Without the embedded engine's native library, synthesis ends with that error, not a crash. */
    @Test
    public void theEmbeddedEngineReportsItsMissingLibrary() throws Exception {
        SpeechSynthesizer synthesizer = SpeechSynthesizer.newInstance(SpeechSynthesizer.SYNTHESIZER_RESERVE,
                RuntimeEnvironment.getApplication(), listener());
        synthesizer.synthesizeAndSpeak("到达目的地", true, listener());
        // Waits for an error event that carries the unsatisfied-link code, then checks that
        // synthesize-finish was still reported.
        waitFor("error " + SpeechSynthesizer.SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR);
        assertTrue(events.toString(), events.contains("synthesize-finish"));
    }

    /**
     * Polls up to 500 rounds of 10 ms, about 5 s, draining the main looper each round. On a
     * timeout the final assert prints the events seen so far, showing how far the sequence got.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), events.contains(event));
    }

    /**
     * Each call returns a fresh listener, but all of them write into the same events and played
     * fields, so whichever listener the engine calls, its events land in one record.
     */
    private SpeechSynthesizerListener listener() {
        return new SpeechSynthesizerListener() {
            public void onStartWorking(SpeechSynthesizer s) { events.add("start-working"); }
            public void onSpeechStart(SpeechSynthesizer s) { events.add("speech-start"); }
            // Incoming data is not recorded; only progress counts toward played.
            public void onNewDataArrive(SpeechSynthesizer s, byte[] data, boolean isLast) { }
            public void onSpeechProgressChanged(SpeechSynthesizer s, byte[] data, int progress) { played += progress; }
            public void onSpeechPause(SpeechSynthesizer s) { events.add("pause"); }
            public void onSpeechResume(SpeechSynthesizer s) { events.add("resume"); }
            public void onCancel(SpeechSynthesizer s) { events.add("cancel"); }
            public void onSynthesizeFinish(SpeechSynthesizer s) { events.add("synthesize-finish"); }
            public void onSpeechFinish(SpeechSynthesizer s) { events.add("finish"); }
            public void onError(SpeechSynthesizer s, SpeechError error) { events.add("error " + error.code); }
        };
    }
}
