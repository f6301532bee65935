/*
 * Runs voice activity detection on microphone audio on one shared worker thread and reports to its
 * owner through EventManagerMessagePool. on() dispatches by event name: a start closes any earlier
 * stream, opens a MicrophoneInputStream, wraps it in a VadInputStream and queues run(); a send
 * writes bytes into the microphone stream; stop closes the stream; exit closes it and then runs
 * the native teardown on the worker. run() reads 4800-byte blocks, pushes each to DecoderJni with
 * the end flag and, when detection ends, posts the result as "detect.asr". The flags and
 * vadInputStream are shared between the caller's thread and the worker.
 */
package com.weltetor.speechdetect.vad;

import android.text.TextUtils;

import com.weltetor.speechdetect.decoder.DecoderJni;
import com.weltetor.speechdetect.framework.event.EventManager;
import com.weltetor.speechdetect.framework.event.EventManagerMessagePool;
import com.weltetor.speechdetect.framework.utils.SpeechLogger;
import com.weltetor.speechdetect.framework.utils.SpeechStreamUtil;
import com.weltetor.speechdetect.record.MicrophoneInputStream;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class EventManagerVad implements EventManager.Event, Runnable {

    /**
     * Set when a block's status is END or MFE_TIMEOUT_ERR, passed to pushData with that block,
     * then cleared by vadEnd.
     */
    private volatile boolean isEnd;
    /**
     * Set by micClosed and the run() cleanup, and cleared only by a new start; the loop checks it
     * before each block.
     */
    private volatile boolean isExit;
    /**
     * mfe启动flag
     */
    private volatile boolean isStart;
    private EventManager owner;
    /**
     * Read by "vad.send" on the caller's thread without a lock.
     */
    MicrophoneInputStream in;
    private VadInputStream vadInputStream;
    /**
     * Static, so every instance shares one thread; a newly queued loop cannot begin until the
     * previous loop has returned, which is why a start first closes the old stream.
     */
    private static final ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor();

    public EventManagerVad() {
    }

    /**
     * Native teardown, run on the worker thread when "vad.exit" arrives.
     */
    private void exit() {
        DecoderJni.decoderExit();
        DecoderJni.detectDestroy();
        MfeUtil.getInstance().exit();
    }

    /**
     * isExit makes run's loop stop before its next block; an exception from close is printed and
     * otherwise ignored.
     */
    private void micClosed() {
        isExit = true;
        if (null != vadInputStream) {
            try {
                vadInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized together with run's finally block, so an old loop ending cannot set isExit
     * after this method has cleared it for the new stream.
     */
    private synchronized void recodeBuffer(String recogParams) throws Exception {
        // Closes any earlier stream, so its loop ends instead of reading the new one.
        micClosed();
        in = createMicrophoneInputStream(recogParams);
        vadInputStream = new VadInputStream(in);
        isExit = false;
        submit();
        // Posted right after the loop is queued, so it can arrive before the loop reads its first
        // block.
        EventManagerMessagePool.offer(owner, "vad.started", recogParams, null, 0, 0);
    }

    private void reset() {
        isEnd = false;
        isStart = true;
    }

    /**
     * Runs on the thread that called on(); only the exit teardown is sent to the worker.
     */
    private void sendOnWorkThread(String evtName, String params, byte[] data, int offset, int len) throws Exception {
        switch (evtName) {
            case "vad.send":
                // Audio sent before any start has created a microphone stream is dropped.
                if (in != null) {
                    in.writeBuffer(data);
                }
                break;
            case "vad.start":
                recodeBuffer(params);
                break;
            case "vad.stop":
                micClosed();
                break;
            case "vad.exit":
                micClosed();
                // Runs on the worker thread once the current loop has ended; waiting for it keeps a
                // start sent after this exit from initialising before the exit runs.
                mSingleExecutor.submit(this::exit).get();
                break;
            default:
                break;
        }
    }

    /**
     * Queues run() behind whatever loop is still on the worker.
     */
    private void submit() {
        if (null != mSingleExecutor) {
            mSingleExecutor.submit(this);
        }
    }


    /**
     * Reads the detection result, resets the decoder and clears both flags; a null or empty result
     * posts nothing.
     */
    private void vadEnd() throws JSONException {
        String voice = DecoderJni.getDetectResult();
        DecoderJni.reset();
        isEnd = false;
        isStart = false;
        SpeechLogger.logD("detect==mfe---->>" + voice);
        if (!TextUtils.isEmpty(voice)) {
            EventManagerMessagePool.offer(owner, "detect.asr", voice);
        }
    }

    /**
     * useMic defaults to false when absent; params that are not valid JSON throw, and on() turns
     * that into "vad.error".
     */
    public MicrophoneInputStream createMicrophoneInputStream(String recogParams) throws Exception {
        JSONObject object = new JSONObject(recogParams);
        boolean useMic = object.optBoolean("useMic", false);
        return new MicrophoneInputStream(8000, useMic, -1);
    }

    /**
     * Any exception closes the stream and posts "vad.error" with its message; for "vad.exit" this
     * call blocks until the native teardown has run.
     */
    @Override
    public void on(String name, String params, byte[] data, int offset, int len) {
        try {
            sendOnWorkThread(name, params, data, offset, len);
        } catch (Exception e) {
            e.printStackTrace();
            isExit = true;
            micClosed();
            Map<String, String> errMessage = new HashMap<>();
            errMessage.put("error", e.getMessage());
            JSONObject object = new JSONObject(errMessage);
            EventManagerMessagePool.offer(owner, "vad.error", object, null, 0, 0);
        }

    }


    @Override
    public void run() {
        Thread.currentThread().setName("speech-detect");
        // This loop works only on the stream it started with, and stops once a new start replaces it.
        VadInputStream stream = vadInputStream;
        try {
            while (!isExit && stream == vadInputStream) {
                byte[] inBuffer = new byte[4800];
                int countRead = SpeechStreamUtil.readFully(stream, inBuffer, 0, inBuffer.length);
                // A read that returns no bytes skips detection and pushing, and the loop re-checks
                // its exit condition.
                if (countRead > 0) {
                    VadInputStream.SpeechStatus status = stream.detect();
                    SpeechLogger.logV("the count==" + status);
                    switch (status) {
                        // READY marks the start of an utterance, so the cleanup in finally will
                        // read its result even if no END arrives.
                        case READY:
                            reset();
                            break;
                        case END:
                        case MFE_TIMEOUT_ERR:
                            SpeechLogger.logV("the voice is end");
                            isEnd = true;
                            break;
                        default:
                            break;
                    }
                    // Every block that returned bytes is pushed, the last one of an utterance with
                    // isEnd true, before vadEnd reads the result.
                    DecoderJni.pushData(inBuffer, inBuffer.length, isEnd);
                    if (isEnd) {
                        vadEnd();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SpeechLogger.logV("the is exit==" + isExit);
            // Failures after a stop, exit or new start are expected and are not reported.
            if (!isExit && stream == vadInputStream) {
                Map<String, String> errMessage = new HashMap<>();
                errMessage.put("error", e.getMessage());
                JSONObject object = new JSONObject(errMessage);
                EventManagerMessagePool.offer(owner, "vad.error", object);
            }
        } finally {
            // Only the loop that owns the current stream marks exit, so an older loop finishing
            // never stops a newer one.
            synchronized (this) {
                if (stream == vadInputStream) {
                    isExit = true;
                }
            }
            if (null != stream) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // An utterance that began but never ended, through stop, exit or an error, still
                // has its partial result read and posted.
                if (isStart) {
                    vadEnd();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every message this class posts goes to this owner, so it has to be set before any event is
     * handled.
     */
    @Override
    public void setOwner(EventManager manager) {
        owner = manager;
    }
}
