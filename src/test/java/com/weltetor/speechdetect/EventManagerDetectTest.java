/*
 * Checks how EventManagerDetect handles its commands and how the recording streams behave, all
 * under Robolectric with no real device. The detector tests send detect.start, detect.data and
 * detect.exit and then look at the listener events or at PrivateMicrophoneInputStream.sUsingCount,
 * a static count of open microphone streams. The stream tests feed made-up 16-bit PCM through a
 * ShadowAudioRecord source and check the bytes a reader gets back. Shared static state (the count,
 * the Apollo dnn flag, EventDnnVad.configPath and the shadow source) is compared against a
 * baseline or put back in finally blocks, so the result does not depend on which tests ran first.
 */
package com.weltetor.speechdetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.os.Looper;

import com.didichuxing.apollo.sdk.Apollo;
import com.weltetor.speechdetect.dnn.EventDnnVad;
import com.weltetor.speechdetect.framework.event.EventListener;
import com.weltetor.speechdetect.framework.event.EventManagerMessagePool;
import com.weltetor.speechdetect.framework.utils.SpeechApolloUtil;
import com.weltetor.speechdetect.record.MicrophoneInputStream;
import com.weltetor.speechdetect.record.MicrophoneInputStream.PrivateMicrophoneInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class EventManagerDetectTest {

    @Test
    public void startAnswersReadyAndBadParamsAnswerAnErrorOnTheMainThread() throws Exception {
        EventManagerDetect detect = new EventManagerDetect();
        List<String> events = new ArrayList<>();
        detect.registerListener((name, params, data, offset, len) -> events.add(name + " " + params));

        detect.send("detect.start", "{\"useMic\":false}", null, 0, 0);
        detect.send("detect.data", null, new byte[320], 0, 320);
        detect.send("detect.exit", null, null, 0, 0);
        detect.send("detect.start", "not json", null, 0, 0);
        // The events come back through the message pool's own thread, then the main thread.
        for (int i = 0; i < 200 && events.size() < 2; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        // The trailing space means ready carries an empty params string; a null params would have
        // been joined in as "detect.ready null".
        assertEquals("detect.ready ", events.get(0));
        // The event itself is the failure message, so a wrong event shows up in the report.
        assertTrue(events.get(1), events.get(1).startsWith("detect.error {\"error\""));
    }

    @Test
    public void aResultPostedBeforeUnregisterIsDroppedWithoutACrash() {
        EventManagerDetect detect = new EventManagerDetect();
        List<String> events = new ArrayList<>();
        EventListener listener = (name, params, data, offset, len) -> events.add(name);
        detect.registerListener(listener);

        // The result is only posted here; it reaches listeners when the main looper runs.
        detect.send("detect.result", "{}", null, 0, 0);
        detect.unregisterListener(listener);
        // Idling only after unregistering makes the posted delivery find no listener, which must
        // neither crash nor be recorded.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.isEmpty());
    }

    @Test
    public void aSecondStartClosesTheFirstMicrophoneStream() {
        // Gives the dnn vad a model path so that its start can open a microphone; the finally
        // block sets it back to null, which the failing-init test depends on.
        EventDnnVad.configPath = "vad_model";
        try {
            // Runs the same check once with the plain vad and once with the dnn vad, chosen by the
            // Apollo flag.
            for (boolean dnn : new boolean[]{false, true}) {
                Apollo.set(SpeechApolloUtil.vad_new_dnn_tag, dnn, null);
                // sUsingCount is static and shared across tests, so only the change from this
                // baseline is checked.
                int open = PrivateMicrophoneInputStream.sUsingCount;
                EventManagerDetect detect = new EventManagerDetect();
                detect.send("detect.start", "{}", null, 0, 0);
                detect.send("detect.start", "{}", null, 0, 0);
                detect.send("detect.exit", null, null, 0, 0);

                // Two starts and a single exit leave the count at the baseline only if the second
                // start closed the first stream; otherwise it would end at baseline + 1.
                assertEquals("dnn " + dnn, open, PrivateMicrophoneInputStream.sUsingCount);
            }
        } finally {
            // Turns the flag back off so later tests take the plain vad path.
            Apollo.set(SpeechApolloUtil.vad_new_dnn_tag, false, null);
            EventDnnVad.configPath = null;
        }
    }

    @Test
    public void aStartRightAfterExitKeepsItsMicrophoneStream() throws Exception {
        EventManagerDetect detect = new EventManagerDetect();
        int open = PrivateMicrophoneInputStream.sUsingCount;
        detect.send("detect.start", "{}", null, 0, 0);
        // Gives the first start's loop time to begin before it is told to exit.
        Thread.sleep(100);
        detect.send("detect.exit", null, null, 0, 0);
        detect.send("detect.start", "{}", null, 0, 0);
        // The exit waits for the first loop to end; the second start's loop then runs on.
        Thread.sleep(300);

        // One stream more than the baseline: the second start's stream is still open after the
        // first loop ended, and the exit below closes it.
        assertEquals(open + 1, PrivateMicrophoneInputStream.sUsingCount);
        detect.send("detect.exit", null, null, 0, 0);
    }

    @Test
    public void aFailedDnnInitAnswersOnlyTheError() throws Exception {
        Apollo.set(SpeechApolloUtil.vad_new_dnn_tag, true, null);
        try {
            EventManagerDetect detect = new EventManagerDetect();
            List<String> events = new ArrayList<>();
            detect.registerListener((name, params, data, offset, len) -> events.add(name + " " + params));

            // No model path is set, so the vad's init fails.
            detect.send("detect.start", "{}", null, 0, 0);
            // A marker put straight into the message pool; once it arrives, every event sent
            // before it has been delivered, so the list can be compared in full.
            EventManagerMessagePool.offer(detect, "detect.result", "end");
            for (int i = 0; i < 200 && !events.contains("detect.result end"); i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }

            // Exactly the error and then the marker, so a failed init gives no detect.ready.
            assertEquals("[detect.error {\"error\":\"0#vad init\"}, detect.result end]", events.toString());
        } finally {
            Apollo.set(SpeechApolloUtil.vad_new_dnn_tag, false, null);
        }
    }

    /** A stereo recording keeps every left sample, in order, and drops only the right ones. */
    @Test
    public void aStereoRecordingKeepsEveryLeftSample() throws Exception {
        // Frame f carries f as its left sample and -1 as its right one; 2000 frames, then silence.
        int[] frame = {0};
        // Writes each frame as 4 bytes: the little-endian 16-bit left sample f, then 0xFF 0xFF
        // (-1) as the right sample. For example, frame 300 (0x12C) is written as 0x2C, 0x01, 0xFF,
        // 0xFF.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = 0;
                // Writes whole frames only and returns the number of bytes written, which is 0
                // once 2000 frames have gone out.
                for (; n + 4 <= size && frame[0] < 2000; n += 4, frame[0]++) {
                    data[offset + n] = (byte) frame[0];
                    data[offset + n + 1] = (byte) (frame[0] >> 8);
                    data[offset + n + 2] = -1;
                    data[offset + n + 3] = -1;
                }
                return n;
            }
        });
        MicrophoneInputStream in = new MicrophoneInputStream(16000, true, AudioFormat.CHANNEL_IN_STEREO);
        try {
            byte[] b = new byte[640];
            int n = 0;
            // A read may give 0 before the recorder has delivered anything, so it tries up to 100
            // times.
            for (int i = 0; i < 100 && n == 0; i++) {
                n = in.read(b);
            }
            // 640 mono bytes are 320 left samples, taken from 320 stereo frames (1280 recorded
            // bytes).
            assertEquals(640, n);
            // Decodes little-endian; b[1] << 8 sign-extends, which is harmless because values
            // below 2000 leave the high byte at 0x07 or less. For example, 0x2C and 0x01 give 300.
            int first = (b[0] & 0xff) | (b[1] << 8);
            for (int i = 0; i < 320; i++) {
                // Each sample must be one more than the one before; a right sample that slipped
                // through would show up as -1 and break the run.
                assertEquals("sample " + i, first + i, (b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
            }
        } finally {
            in.close();
            ShadowAudioRecord.clearSource();
        }
    }

    /** A branch of a recording stream reads the same recorded audio, from where the stream stands. */
    @Test
    public void aBranchReadsTheRecordedAudio() throws Exception {
        // Sample s is the 16-bit value s; 2000 samples, then silence.
        int[] sample = {0};
        // A mono source: 2 bytes per sample, value s, little-endian.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = 0;
                for (; n + 2 <= size && sample[0] < 2000; n += 2, sample[0]++) {
                    data[offset + n] = (byte) sample[0];
                    data[offset + n + 1] = (byte) (sample[0] >> 8);
                }
                return n;
            }
        });
        // With no supplied source, the stream records from the (shadowed) microphone.
        PrivateMicrophoneInputStream in = new PrivateMicrophoneInputStream(16000, null, true);
        // The branch is made before anything is read, so it starts where the stream stands.
        PrivateMicrophoneInputStream branch = in.branch();
        try {
            byte[] b = new byte[640];
            int n = 0;
            for (int i = 0; i < 100 && n == 0; i++) {
                // Reads through the branch alone; the parent stream is never read.
                n = branch.read(b, 0, b.length);
            }
            assertEquals(640, n);
            int first = (b[0] & 0xff) | (b[1] << 8);
            for (int i = 0; i < 320; i++) {
                assertEquals("sample " + i, first + i, (b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
            }
        } finally {
            // Closes the branch before its parent stream.
            branch.close();
            in.close();
            ShadowAudioRecord.clearSource();
        }
    }

    /** A recording stream asked for an output rate it cannot give closes the microphone it opened. */
    @Test
    public void aBadOutputRateClosesTheMicrophoneItOpened() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Every read fills the whole request, so recording never runs short.
                return size;
            }
        });
        // Baseline, so that a microphone opened by the failing constructor shows up as a higher
        // count.
        int open = PrivateMicrophoneInputStream.sUsingCount;
        try {
            assertThrows(UnsupportedOperationException.class,
                    () -> new MicrophoneInputStream(44100, null, true, -1));
            // Back at the baseline: the microphone the constructor opened was closed before it
            // threw.
            assertEquals(open, PrivateMicrophoneInputStream.sUsingCount);
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }

    /** The end of a supplied source reaches the reader as the end, not as a recorder error. */
    @Test
    public void theEndOfASuppliedSourceReachesTheReader() throws Exception {
        // 640 bytes are two 320-byte reads; any read after that must meet the end.
        PrivateMicrophoneInputStream in =
                new PrivateMicrophoneInputStream(16000, new ByteArrayInputStream(new byte[640]), true);
        try {
            IOException end = null;
            // Reads until some IOException arrives, up to 100 times; the end must come as an
            // EOFException and not as another IOException.
            for (int i = 0; i < 100 && end == null; i++) {
                try {
                    in.read(new byte[320], 0, 320);
                } catch (IOException e) {
                    end = e;
                }
            }
            assertTrue(String.valueOf(end), end instanceof EOFException);
        } finally {
            in.close();
        }
    }

    /** A reader more than the ring behind the writer gets an error, not the newer bytes. */
    @Test
    public void aReaderMoreThanTheRingBehindGetsAnError() throws Exception {
        MicrophoneInputStream in = new MicrophoneInputStream(16000, null, false, -1);
        try {
            // 30 blocks of 320 bytes, block i filled with i: 9600 bytes into the 8192-byte ring.
            for (int i = 0; i < 30; i++) {
                byte[] block = new byte[320];
                Arrays.fill(block, (byte) i);
                in.writeBuffer(block);
            }
            assertThrows(IOException.class, () -> in.read(new byte[320]));
        } finally {
            in.close();
        }
    }

    /** A record thread whose stream closed mid-read stops, though a new recording opened meanwhile. */
    @Test
    public void aClosedStreamsRecordThreadStopsWhenANewRecordingOpens() throws Exception {
        // hold arms a single blocking read; reading tells the test the record thread is inside it;
        // go lets that read return.
        AtomicBoolean hold = new AtomicBoolean();
        CountDownLatch reading = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);
        Thread[] first = new Thread[1];
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Only the first read on the speech-record thread after hold is set gets blocked;
                // compareAndSet clears the flag, so later reads return at once.
                if ("speech-record".equals(Thread.currentThread().getName()) && hold.compareAndSet(true, false)) {
                    first[0] = Thread.currentThread();
                    reading.countDown();
                    try {
                        go.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return size;
            }
        });
        PrivateMicrophoneInputStream in = new PrivateMicrophoneInputStream(16000, null, true);
        // Armed after construction, so the blocked read is one from the record thread's loop.
        hold.set(true);
        reading.await();
        // Closes the stream while its record thread is still inside a read.
        in.close();
        // A new recording opens before the old read returns.
        PrivateMicrophoneInputStream next = new PrivateMicrophoneInputStream(16000, null, true);
        try {
            // Lets the old read return into a world where a recording is open again.
            go.countDown();
            first[0].join(1000);
            // The first record thread has to end within 1 s even though a new recording is
            // running.
            assertTrue(!first[0].isAlive());
        } finally {
            next.close();
            ShadowAudioRecord.clearSource();
        }
    }
}
