/*
 * Posts the text plus every config parameter as JSON to the URL read from the server switch. A
 * separate thread then reads the response body in 8 KB chunks and hands each chunk to the
 * streaming synthesizer as an AudioPacket. It reads one chunk ahead, so it knows which chunk is
 * last and can give that chunk a negative index. stop cancels the running call. Errors before or
 * during streaming go to the synthesis listener together with the text, except after a cancel.
 */
package com.didi.speechsynthesizer.stream;

import android.content.Context;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.AudioPacket;
import com.didi.speechsynthesizer.data.StreamingSynthesizer;
import com.didi.speechsynthesizer.data.SynthesisListener;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didichuxing.apollo.sdk.Apollo;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asks the TTS server (its address is the "serverUrl" parameter of the server switch) to speak a
 * text and hands the PCM it streams back to the streaming synthesizer, chunk by chunk; the last
 * chunk has a negative index.
 */
public class AudioStreamPlayer {

    /**
     * A single client shared by all instances.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final int CHUNK = 8192;

    private final SpeechConfig mConfig;
    private final StreamingSynthesizer mSynthesizer;
    private final SynthesisListener mListener;
    /**
     * volatile because the stream thread reads it for its error reports.
     */
    private volatile String mText;
    private volatile Call mCall;

    public AudioStreamPlayer(Context context, SpeechConfig config, StreamingSynthesizer synthesizer,
                             SynthesisListener listener) {
        mConfig = config;
        mSynthesizer = synthesizer;
        mListener = listener;
    }

    public void setText(String text) {
        mText = text;
    }

    public void start() {
        String url = Apollo.o("Android_tts_server_share_toggle").c().b("serverUrl", "");
        // With no URL configured it reports cannot-connect, and no request is made.
        if (url.isEmpty()) {
            mListener.onError(mSynthesizer, SpeechSynthesizer.SYNTHESIZER_ERROR_CANNOT_CONNECT_TO_SERVER, mText);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("text", mText);
            // Config params are added after the text, so a param named "text" replaces it.
            for (Map.Entry<String, Object> param : mConfig.getParams().entrySet()) {
                body.put(param.getKey(), param.getValue());
            }
        } catch (Exception e) {
            mListener.onError(mSynthesizer, SpeechSynthesizer.SYNTHESIZER_PARAM_ERROR, mText);
            return;
        }
        Call call = CLIENT.newCall(new Request.Builder().url(url)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build());
        // Stored before the thread starts, so stop can cancel the call even before the request
        // goes out.
        mCall = call;
        new Thread(() -> stream(call), "tts-stream").start();
    }

    private void stream(Call call) {
        try (Response response = call.execute()) {
            // A non-2xx response or a missing body reports a backend error, and nothing is handed
            // over.
            if (!response.isSuccessful() || response.body() == null) {
                mListener.onError(mSynthesizer, SpeechSynthesizer.SYNTHESIZER_BACKEND_ERROR, mText);
                return;
            }
            // -1 when the server sends no length.
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            byte[] pending = readChunk(in);
            int index = 1;
            long done = 0;
            while (pending != null) {
                byte[] next = readChunk(in);
                done += pending.length;
                AudioPacket packet = new AudioPacket();
                packet.data = pending;
                // Three chunks get the indexes 1, 2 and -3; a single chunk gets -1.
                packet.index = next == null ? -index : index;
                // The cumulative byte count so far, narrowed to int.
                packet.totalLength = (int) done;
                // With a total of 20000 and chunks of 8192, 8192 and 3616 bytes, progress is 40,
                // 81 and 100. With an unknown length, progress is 0 until the last chunk, which
                // gets 100.
                packet.progress = total > 0 ? (int) (done * 100 / total) : (next == null ? 100 : 0);
                // Under the packets' lock, so the player never sees the last packet flagged
                // (finished) before it is stored.
                synchronized (mSynthesizer.packets) {
                    mSynthesizer.handlePacket(packet);
                }
                pending = next;
                index++;
            }
        } catch (Exception e) {
            // A cancel by stop raises an exception here as well, and that case is not reported.
            if (!call.isCanceled()) {
                SpeechLogger.logE("tts stream failed: " + e.getMessage());
                mListener.onError(mSynthesizer, SpeechSynthesizer.SYNTHESIZER_ERROR_CONNECT_ERROR, mText);
            }
        }
    }

    private static byte[] readChunk(InputStream in) throws java.io.IOException {
        byte[] buffer = new byte[CHUNK];
        int filled = 0;
        int n;
        // Fills the buffer until it is full or read returns -1 or 0, so every chunk except the
        // last is exactly 8192 bytes.
        while (filled < CHUNK && (n = in.read(buffer, filled, CHUNK - filled)) > 0) {
            filled += n;
        }
        // null marks the end of the stream.
        if (filled == 0) {
            return null;
        }
        // A trimmed copy, so the packet length equals the bytes actually read.
        byte[] chunk = new byte[filled];
        System.arraycopy(buffer, 0, chunk, 0, filled);
        return chunk;
    }

    public void stop() {
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    public void reset() {
        stop();
        // After reset, stop does nothing until the next start.
        mCall = null;
    }
}
