/*
 * Feeds 8 kHz PCM to the AMR encoder. It checks that the consumer receives encoded lengths in feed
 * order and that nothing more arrives after stop.
 */
package com.didi.sdk.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.audiorecorder.helper.recorder.modules.AmrEncoderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AmrEncoderTest {
    @Test
    public void pcmFramesAreEncodedInOrderUntilStop() throws Exception {
        BlockingQueue<Integer> lengths = new ArrayBlockingQueue<>(4);
        AmrEncoderFactory.AbsAmrEncoder encoder = AmrEncoderFactory.newAmrEncoder();
        // The consumer may be called on another thread, so lengths go into a blocking queue that
        // the test polls with timeouts.
        encoder.setAmrConsumer((frame, length) -> lengths.add(length));
        assertTrue(encoder.start());
        encoder.onPcm8kFeed(new byte[640], 640);
        encoder.onPcm8kFeed(new byte[100], 100); // less than one 20 ms block: dropped
        encoder.onPcm8kFeed(new byte[320], 320);
        // The expected 2 and 1 match the 640-byte and 320-byte feeds at 320 bytes per block, which
        // is 20 ms of 16-bit samples at 8 kHz.
        assertEquals(Integer.valueOf(2), lengths.poll(5, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(1), lengths.poll(5, TimeUnit.SECONDS));
        encoder.stop();
        encoder.onPcm8kFeed(new byte[320], 320);
        // After stop, a further feed must produce nothing within 300 ms. poll returns null on
        // timeout.
        assertEquals(null, lengths.poll(300, TimeUnit.MILLISECONDS));
    }
}
