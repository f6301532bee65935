package com.didi.speechsynthesizer.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.stream.AudioStreamPlayer;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class implements {@link SynthesisController} by using streaming (online) synthesizer,
 * which is also known as the online synthesizer.
 * <p>During the synthesis request, the following steps are performed:
 * <p><strong>1.</strong> Invoke {@code synthesize} to start
 * synthesis and the synthesized audio data is returned chunk by chunk.
 * Each speech chunk carries a sequential index to maintain
 * semantic integrity.
 * <p><strong>2.</strong> Invoke {@code cancel} to stop synthesis immediately.
 * <p>Since the audio data is returned in chunks, streaming synthesizer should play audio data
 * piece by piece, so an {@link AudioStreamPlayer} is employed.
 */
public class StreamingSynthesizer extends BaseSynthesizer {
    public AudioStreamPlayer streamPlayer;
    /**
     * Highest index seen. A negative packet index marks the last packet, and its absolute value is
     * the total count.
     */
    public int maxIndex;

    public Handler handler;

    public String utteranceId;

    public StreamingSynthesizer(Context context, SpeechConfig config) {
        super(context, config);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void synthesize(String text, String utteranceId) {
        // utteranceId is ignored here; it is set separately through setUtteranceId.
        synthesizeText(text);
    }

    public void synthesizeText(String text) {
        reset();
        prepareStreamer();
        streamPlayer.setText(text);
        streamPlayer.start();
    }

    @Override
    public boolean isFinished() {
        // Done when the last packet has arrived and playback reached the index before the first
        // gap. For example, stored 1, 2, 3 and 5 give gap 4, so this is done at currentIndex 3.
        return finished && currentIndex == findFirstGap(null) - 1;
    }

    public final void prepareStreamer() {
        if (streamPlayer == null) {
            streamPlayer = new AudioStreamPlayer(context, config, this, listener);
        } else {
            streamPlayer.reset();
        }
    }

    public final void updateProgress(AudioPacket packet) {
        // A negative index is the final packet. It fixes maxIndex, marks the run finished, and
        // signals the listener through onError with code 0 and an empty message.
        if (packet.index < 0) {
            maxIndex = -packet.index;
            setFinished(true);
            listener.onError(this, 0, "");
        } else if (packet.index > maxIndex) {
            maxIndex = packet.index;
        }
    }

    @SuppressLint("NewApi")
    public void handlePacket(AudioPacket packet) {

        SpeechLogger.logI("get audio data length: " + packet.data.length);

        final int progress = packet.progress;
        SpeechLogger.logV("new_progress_callback: " + progress);
        // listener must be set before any packet arrives.
        listener.onProgress(this, progress);

        updateProgress(packet);

        dispatchPacket(packet);
    }

    public final void dispatchPacket(final AudioPacket packet) {
        listener.onAudioData(this, packet.data, packet.index < 0);
        // 更新缓存的packet
        synchronized (packets) {
            // With storing off, the slot holds null. The index still counts for findFirstGap, but
            // hasNextChunk treats it as absent.
            packets.put(Math.abs(packet.index), storeEnabled ? packet : null);
        }
        // handler must be set before packets arrive. Without storage, message 1 is sent after each
        // packet until finished.
        if (!storeEnabled && !finished) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Returns the smallest index from 1 upward that is missing from the stored keys plus
     * additionalIndice. For example, {1,2,4} gives 3, and an empty set gives 1.
     */
    public int findFirstGap(Set<Integer> additionalIndice) {
        TreeSet<Integer> indice = new TreeSet<>();
        if (additionalIndice != null) {
            indice.addAll(additionalIndice);
        }
        synchronized (packets) {
            for (int i = 0; i < packets.size(); i++) {
                indice.add(packets.keyAt(i));
            }
        }
        int expectedIndex = 1;
        for (Integer actualIndex : indice) {
            if (expectedIndex != actualIndex) {
                break;
            }
            ++expectedIndex;
        }
        return expectedIndex;
    }

    @Override
    public void cancel() {
        if (streamPlayer != null) {
            streamPlayer.stop();
        }
    }

    @Override
    public void reset() {
        maxIndex = 0;
        super.reset();
    }

    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }

    public String getUtteranceId() {
        return utteranceId;
    }

    @Override
    public AudioPacket nextPacket() {
        synchronized (packets) {
            if (hasNextChunk()) {
                AudioPacket packet = packets.get(currentIndex + 1);
                ++currentIndex;
                // After the last available packet is taken while not finished, message 1 is sent
                // to handler.
                if (!hasNextChunk() && !finished) {
                    handler.sendEmptyMessage(1);
                }
                return packet;
            } else {
                return null;
            }
        }
    }
}
