/*
 * Runs a microphone-fed detection pass as an EventManager.Event. vad.start builds a
 * MicrophoneInputStream and a DetectVadImpl, then starts a VadEventTask that drains chunks the
 * DetectVadImpl worker posts through onVadFeed. Each chunk goes to DecoderJni with an
 * end-of-utterance flag; when it is set, vadEnd reads the detection result and offers it to the
 * owner as detect.asr if off_asr is non-empty. vad.send writes caller audio into the same stream,
 * vad.stop ends the run, and vad.exit also tears down DecoderJni; errors close everything and are
 * offered as vad.error.
 */
package com.weltetor.speechdetect.dnn;

import android.text.TextUtils;

import com.weltetor.speechdetect.decoder.DecoderJni;
import com.weltetor.speechdetect.framework.event.EventManager;
import com.weltetor.speechdetect.framework.event.EventManagerMessagePool;
import com.weltetor.speechdetect.framework.utils.SpeechLogger;
import com.weltetor.speechdetect.record.MicrophoneInputStream;
import com.weltetor.speechdetect.vad.VadInputStream;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   dnn vad
 */
public class EventDnnVad implements EventManager.Event, DetectVadIn.VADConsumer, DetectVadIn.OnErrorListener {

    volatile boolean isStart;
    final String TAG = "EventDnnVad---->";
    private EventManager owner;
    private DetectVadImpl vadAudioModel;
    private MicrophoneInputStream in;
    private JSONObject asrParams;
    /**
     * Set on END and cleared only on BEGIN, so chunks after an END stay flagged as last until the
     * next BEGIN.
     */
    boolean speechFinish = false;
    /**
     * Passed unchanged to DetectVadImpl.startVad as its file path on each vad.start.
     */
    public static String configPath;
    private Executor execute = Executors.newSingleThreadExecutor();
    /**
     * Carries QueueData from the DetectVadImpl worker thread to the VadEventTask thread in arrival
     * order.
     */
    final LinkedBlockingQueue queue = new LinkedBlockingQueue<QueueData>();


    private void closed() {
        stop();
        DecoderJni.decoderExit();
        DecoderJni.detectDestroy();

    }


    private void sendWorkThread(String name, JSONObject json, byte[] data,
                                int start, int length) throws Exception {
        switch (name) {
            case "vad.start":
                asrParams = json;
                start(asrParams);
                break;
            case "vad.send":
                if (in != null) {
                    // The whole array is written; start and length are not used.
                    in.writeBuffer(data);
                }
                break;
            case "vad.exit":
                closed();
                break;
            case "vad.stop":
                stop();
                break;
        }
    }

    public final class VadEventTask implements Runnable {

        @Override
        public void run() {
            // isStart is checked again only after take returns, so after stop the loop ends on the
            // next chunk or on interrupt.
            while (isStart) {
                try {
                    QueueData data = (QueueData) queue.take();
                    try {
                        // The "last" key of the latest vad.start JSON mirrors this chunk's end
                        // flag before the push.
                        asrParams.put("last", data.params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DecoderJni.pushData(data.buffer, data.buffer.length, data.params);
                    if (data.params) {
                        vadEnd();
                    }
                } catch (InterruptedException e) {
                    isStart = false;
                }

            }

        }
    }

    private void start(JSONObject asrParams) throws Exception {
        // Stops an earlier run, so its microphone stream is closed instead of left open.
        stop();
        vadAudioModel = new DetectVadImpl();
        vadAudioModel.setAudioIn(createMicrophoneInputStream(asrParams));
        vadAudioModel.setVadConsumer(this);
        vadAudioModel.setOnErrorListener(this);
        // Emptying the queue keeps chunks from an earlier run out of this one.
        queue.clear();
        isStart = true;
        vadAudioModel.startVad(configPath);
        if (!isStart) {
            // An error reported during startVad has already closed this run.
            return;
        }
        execute.execute(new VadEventTask());
        EventManagerMessagePool.offer(owner, "vad.started", asrParams, null, 0, 0);


    }

    private void stop() {
        if (vadAudioModel != null) {
            vadAudioModel.stop();
        }
        isStart = false;
    }

    private void vadEnd() {
        // The decoder is reset even when the result is empty; a result that is not JSON, or has no
        // non-empty off_asr, is dropped.
        String detectResult = DecoderJni.getDetectResult();
        DecoderJni.reset();
        SpeechLogger.logD("detect==dnn---->>>" + detectResult);
        if (TextUtils.isEmpty(detectResult)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(detectResult);
            String offLine = object.optString("off_asr", "");
            if (!TextUtils.isEmpty(offLine)) {
                EventManagerMessagePool.offer(owner, "detect.asr", detectResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOwner(EventManager owner) {
        this.owner = owner;
    }


    public MicrophoneInputStream createMicrophoneInputStream(JSONObject asrParams) throws Exception {
        boolean useMic = asrParams.optBoolean("useMic", false);
        in = new MicrophoneInputStream(8000, useMic, -1);
        return in;
    }


    @Override
    public void on(String name, String params, byte[] data, int offset, int len) {

        try {
            // A null params string becomes an empty object; invalid JSON is logged and the event
            // is skipped.
            JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
            sendWorkThread(name, json, data, offset, len);
        } catch (JSONException e) {
            SpeechLogger.logE(TAG + "send json is error ==" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String error) {
        // Example: code 22 with "data get " is offered as {"error":"22#data get "}, only after
        // closed() has stopped the run and the decoder.
        closed();
        SpeechLogger.logE(TAG + "errorCode==" + errorCode);
        Map<String, String> errorData = new HashMap<>();
        errorData.put("error", errorCode + "#" + error);
        JSONObject errorJson = new JSONObject(errorData);
        EventManagerMessagePool.offer(owner, "vad.error", errorJson, null, 0, 0);
    }

    @Override
    public void onVadFeed(byte[] data, int size, VadInputStream.SpeechStatus status) {
        switch (status) {
            case BEGIN:
                speechFinish = false;
                break;
            case END:
                speechFinish = true;
                // Runs on the DetectVadImpl worker thread, so the next code 0 maps to READY again.
                vadAudioModel.vadReset();
                break;
        }
        QueueData queueData = new QueueData(size);

        System.arraycopy(data, 0, queueData.buffer, 0, size);
        queueData.params = speechFinish;
        try {
            queue.put(queueData);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public class QueueData {
        byte[] buffer;
        boolean params;

        public QueueData(int size) {
            buffer = new byte[size];
        }
    }
}
