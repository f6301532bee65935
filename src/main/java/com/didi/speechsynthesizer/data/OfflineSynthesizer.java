/*
 * Runs text-to-speech on the native engine in a pool thread and turns its audio into listener
 * calls and, optionally, stored packets. synthesize() resets per-utterance state and queues a
 * task. The task initializes the engine if needed, sends changed volume and speed, and then
 * synthesizes; handleEngineExit ends every run. The handle and init flags are static, so all
 * instances share one engine, and the instance lock keeps the task's engine calls apart from
 * release(). cancel() sets a flag that onAudioData reports as -1, then waits for the task to end.
 */
package com.didi.speechsynthesizer.data;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.didi.speechsynthesizer.EmbeddedSpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.analytics.EventReporter;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SharePreferencesUtils;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.Utils;
import com.didichuxing.apollo.sdk.Apollo;

import java.io.UnsupportedEncodingException;

/**
 * This class implements {@link SynthesisController} by using local (embedded) synthesizer,
 * which is also known as the offline synthesizer. It represents a
 * unique TTS engine instance. Key methods are {@code initEngine},
 * {@code initialize}, {@code synthesize}, {@code release}, etc.
 * <p>During startup of offline synthesizer, the following steps are performed:
 * <p><strong>1-</strong> Invoke {@code initialize} to set up the engine; it invokes
 * {@code initEngine} to init the core engine.
 * <p><strong>2-</strong> Invoke {@code synthesize} to start generating text to speech.
 * <p>Usually, you need to invoke {@code initialize} first to initialize engine instance, but this step
 * is unnecessary, because {@code synthesize} invokes it internally.
 */
public class OfflineSynthesizer extends BaseSynthesizer implements EmbeddedSynthesizerEngine.AudioDataCallback {
    public static String sSpeechModelPath;
    public static volatile EmbeddedSynthesizerEngine sSOSynthesizer = new EmbeddedSynthesizerEngine();
    public boolean mHasReceivedData = false;
    /**
     * A one-slot array, because the native init writes the handle into index 0. Every instance
     * shares it.
     */
    public static long[] mEngineHandle = new long[1];
    public static volatile boolean mIsInitializing = false;
    public static volatile boolean mIsEngineInitialized = false;
    /**
     * Index for the next stored packet. It restarts at 1 on reset, so keys line up with
     * BaseSynthesizer's cursor, which starts at 0.
     */
    public int mNextPacketIndex = 1;
    /**
     * Integer.MIN_VALUE means nothing has been sent yet, so the first run always sends the
     * configured volume and speed.
     */
    public int mVolume = Integer.MIN_VALUE;
    public int mSpeed = Integer.MIN_VALUE;
    public int mProgress;
    public static String sTextModelPath;

    /**
     * Set by cancel() and cleared by reset(). The pool thread reads it.
     */
    public volatile boolean mIsCancelled = false;
    /**
     * True while a synthesis task runs. cancel() polls it and handleEngineExit clears it.
     */
    public volatile boolean mIsWorking = false;

    public final void reportStartOk() {
        EventReporter.reportEvent("event_tts_start_ok");
    }

    public final void reportInitError(int errorId) {
        EventReporter.report(new OmegaEvent.Builder()
                .setEventId("event_tts_start_error")
                .putAttr("code", errorId)
                .build());
    }

    public final void reportMd5Error(int code) {
        EventReporter.report(new OmegaEvent.Builder()
                .setEventId("event_tts_start_error_MD5")
                .putAttr("code", code)
                .build());
    }

    public final void reportParamError(int code) {
        EventReporter.report(new OmegaEvent.Builder()
                .setEventId("event_tts_param_error")
                .putAttr("code", code)
                .build());
    }

    public Runnable mSynthesizeTask;

    public OfflineSynthesizer(Context context, SpeechConfig config) {
        super(context, config);
        // The engine callback is a single static slot, so constructing another instance sends all
        // native audio to that newer instance.
        EmbeddedSynthesizerEngine.setCallback(this);
    }

    public static void setTextModelPath(String path){
        sTextModelPath = path;
    }

    public static void setSpeechModelPath(String path){
        sSpeechModelPath = path;
    }

    @Override
    public void release() {
        // Cancelling first asks the running task to stop and waits for it. The lock below then
        // keeps the uninit from overlapping the task's engine calls.
        cancel();
        if (mIsEngineInitialized) {
            synchronized (this) {
                long start = System.currentTimeMillis();
                try {
                    int ret = EmbeddedSynthesizerEngine.ddTTSEngineUninit(mEngineHandle[0]);
                    if (ret != 0) {
                        reportStopError(ret);
                        SpeechLogger.logW("ddTTSEngineUninit ret = " + ret);
                    }
                } catch (UnsatisfiedLinkError ulE) {
                    ulE.printStackTrace();
                }
                SpeechLogger.logD("UnInit time is: " + (System.currentTimeMillis() - start) + "ms");
                // Clearing these makes the next initialize() run initEngine again. A task that has
                // already passed initialize then sees a null engine and exits with code 5.
                mIsEngineInitialized = false;
                sSOSynthesizer = null;
                SharePreferencesUtils.setTTsHandle(context, 0L);
            }
        }
    }

    public final void reportStopError(int ret) {
        EventReporter.reportEvent("event_tts_stop_error");
    }

    public final byte[] toCStringBytes(String str) {
        // Appends a NUL terminator for the native side and treats null as an empty string. For
        // example, "ab" gives 3 bytes, the last one 0. The encoding uses the platform default
        // charset.
        String safeStr = str == null ? "" : str;
        byte[] dst = safeStr.getBytes();
        byte[] ret = new byte[dst.length + 1];
        System.arraycopy(dst, 0, ret, 0, dst.length);
        byte eos = 0;
        byte[] endStr = {eos};
        System.arraycopy(endStr, 0, ret, dst.length, 1);
        return ret;
    }

    public final int initEngine() {
        int initCode = 0;
        // These defaults apply when no path was set through setTextModelPath or
        // setSpeechModelPath. An empty string counts as unset.
        String mTTSSpeechDataFilePath = "/tts/speech_chn_didi";
        String mTTSTextDataFilePath = "/tts/text_hts_didi.dat";
        if (sSOSynthesizer == null) {
            sSOSynthesizer = new EmbeddedSynthesizerEngine();
        }
        try {
            byte[] bTextPath;
            if (TextUtils.isEmpty(sTextModelPath)) {
                bTextPath = toCStringBytes(mTTSTextDataFilePath);
            } else {
                bTextPath = toCStringBytes(sTextModelPath);
                SpeechLogger.logD("mTTSTextDataFilePath==" + sTextModelPath);
                mTTSTextDataFilePath = sTextModelPath;
            }
            byte[] bSpeechPath;
            if (TextUtils.isEmpty(sSpeechModelPath)) {
                // 如果没有外部传入的，用chn
                bSpeechPath = toCStringBytes(mTTSSpeechDataFilePath);
                SpeechConstants.TTS_SPEECH_PATH = "/tts/speech_chn_didi";
            } else {
                bSpeechPath = toCStringBytes(sSpeechModelPath);
                SpeechConstants.TTS_SPEECH_PATH = sSpeechModelPath;
                SpeechLogger.logD("mTTSSpeechDataFilePath==" + sSpeechModelPath);
                mTTSSpeechDataFilePath = sSpeechModelPath;
            }

            // Both model files are checked before init. A nonzero result from either skips init
            // and returns 10 directly, without going through mapErrorCode.
            int isTextMd5 = EmbeddedSynthesizerEngine.checkModelMd5(mTTSTextDataFilePath);
            int isSpeechMd5 = EmbeddedSynthesizerEngine.checkModelMd5(mTTSSpeechDataFilePath);

            if (isSpeechMd5 != 0 || isTextMd5 != 0) {
                initCode = 10;
                reportMd5Error(initCode);
            } else {

                // get system time
                SpeechLogger.logD("TTS_SPEECH_PATH==" + SpeechConstants.TTS_SPEECH_PATH);
                long start = System.currentTimeMillis();
                initCode = EmbeddedSynthesizerEngine.ddTTSEngineInit(bTextPath, bSpeechPath, mEngineHandle);
                // The handle is saved to preferences before initCode is checked, so a failed init
                // still stores whatever the native call left in the slot.
                SharePreferencesUtils.setTTsHandle(context, mEngineHandle[0]);
                int ret = 0;
                SpeechLogger.logD("Init time is: " + (System.currentTimeMillis() - start) + "ms");
                if (initCode != 0) {
                    SpeechLogger.logE("bdTTSEngineInit failed!");
                    reportInitError(initCode);
                    initCode = EmbeddedSynthesizerEngine.mapErrorCode(initCode);
                    return initCode;
                }
                // If setting parameter 0 fails, the engine just created is uninitialized again and
                // the mapped code is returned. mIsEngineInitialized then stays false.
                ret = EmbeddedSynthesizerEngine.ddTTSSetParam(mEngineHandle[0], 0, 0L);
                if (ret != 0) {
                    reportParamError(ret);
                    EmbeddedSynthesizerEngine.ddTTSEngineUninit(mEngineHandle[0]);
                    initCode = EmbeddedSynthesizerEngine.mapErrorCode(ret);
                    return initCode;
                }
            }
        } catch (UnsatisfiedLinkError ulE) {
            SpeechLogger.logE("UnsatisfiedLinkError : " + ulE.getMessage());
            ulE.printStackTrace();
            initCode = SpeechSynthesizer.SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR;
            reportInitError(initCode);
        } catch (Throwable e) {
            SpeechLogger.logE("Error : " + e.getMessage());
            e.printStackTrace();
            initCode = 1007;
            reportInitError(initCode);
        }
        return initCode;
    }

    @Override
    public int initialize(boolean forceInitEngine) {

        // The class lock covers only the check and set of mIsInitializing. A concurrent caller
        // gets ENGINE_IS_INITIALIZING at once instead of waiting. Every return path below clears
        // the flag again.
        synchronized (OfflineSynthesizer.class) {
            if (mIsInitializing) {
                String errorMsg = "some one other is initializing engine!";
                SpeechLogger.logE(errorMsg);
                return SpeechSynthesizer.ENGINE_IS_INITIALIZING;
            }

            mIsInitializing = true;
        }

        if (!mIsEngineInitialized) {
            int initCode = initEngine();
            if (initCode != 0) {
                mIsInitializing = false;
                return initCode;
            } else {
                mIsEngineInitialized = true;
                reportStartOk();
            }
        } else if (forceInitEngine) {
            release();
            int initCode = initEngine();
            if (initCode != 0) {
                mIsInitializing = false;
                return initCode;
            } else {
                mIsEngineInitialized = true;
                reportStartOk();
            }
        }
        mIsInitializing = false;
        return 0;
    }

    @Override
    public void cancel() {
        SpeechLogger.logD("cancel engine...");
        mIsCancelled = true;
        // Polls every 20 ms until handleEngineExit clears mIsWorking. An interrupt makes it return
        // without waiting any further.
        while (mIsWorking) {
            try {
                Thread.sleep(20L);
                SpeechLogger.logD("wait engine...");
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            SpeechLogger.logD(mIsWorking ? "isWorking: true" : "isWorking: false");
        }
        SpeechLogger.logD("engine canceled!");

    }

    @Override
    public void synthesize(String text, String utteranceId) {
        // Clears packets and flags before queuing, so the previous utterance's packets are dropped
        // and the cancel flag is reset.
        reset();
        mSynthesizeTask = new Runnable() {

            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                SpeechLogger.logD("synthesizeThread priority is: " + Thread.currentThread().getPriority());
                // Set before initialize, so cancel() already waits while the engine is starting
                // up.
                mIsWorking = true;
                // Returns 0 at once when the engine is already up. ENGINE_IS_INITIALIZING from a
                // concurrent initialization ends this run with that code.
                int initCode = initialize(false);

                if (initCode != 0) {
                    handleEngineExit(initCode, text);
                    return;
                }

                // Same lock as release(), so the engine cannot be uninitialized while the task
                // uses its handle.
                synchronized (OfflineSynthesizer.this) {

                    if (sSOSynthesizer == null) {
                        SpeechLogger.logE("mSOSynthesizer released!");
                        handleEngineExit(5, text);
                        return;
                    }

                    try {
                        // Values come from the config params "vol" and "spd". A missing or
                        // non-numeric value throws NumberFormatException; it is logged and the run
                        // continues without sending the remaining parameter. A value is sent only
                        // when it differs from the cached one, as type 1 for volume and type 2 for
                        // speed. -1 in the log means a value was not sent.
                        if (config != null) {
                            int configParamVolume = Integer.parseInt((String) config.getParams().get("vol"));
                            int paramVolumeCode = -1;
                            if (configParamVolume != getVolume()) {
                                setVolume(configParamVolume);
                                paramVolumeCode = EmbeddedSynthesizerEngine.ddTTSSetParam(mEngineHandle[0], 1, getVolume());
                            }
                            int configParamSpeed = Integer.parseInt((String) config.getParams().get("spd"));
                            int paramSpeedCode = -1;
                            if (configParamSpeed != getSpeed()) {
                                setSpeed(configParamSpeed);
                                paramSpeedCode = EmbeddedSynthesizerEngine.ddTTSSetParam(mEngineHandle[0], 2, getSpeed());
                            }
                            SpeechLogger.logD("bdTTSSetParam:  paramVolumeCode = " + paramVolumeCode + " paramSpeedCode = " + paramSpeedCode);
                        }
                    } catch (UnsatisfiedLinkError ulE) {
                        SpeechLogger.logE("UnsatisfiedLinkError occured! cannot recover.");
                    } catch (NumberFormatException nfE) {
                        SpeechLogger.logE("invalid vol or spd param: " + nfE.getMessage());
                    }
                }

                try {

                    // Code 5 marks cancellation or a released engine, and handleEngineExit does
                    // not notify the listener for it.
                    if (isCancelled()) {
                        handleEngineExit(5, text);
                        return;
                    }

                    int result = 0;
                    SpeechLogger.logD("engine start synthesis text: " + text);

                    synchronized (OfflineSynthesizer.this) {
                        if (sSOSynthesizer == null) {
                            SpeechLogger.logE("mSOSynthesizer released!");
                            handleEngineExit(5, text);
                            return;
                        }
                        if (!TextUtils.isEmpty(utteranceId)) {
                            // A non-empty utteranceId gives the directory "/.tts/<utteranceId>",
                            // which is passed to refresh before synthesis.
                            OfflineSynthesizer.this.refreshModel("/.tts/" + utteranceId);
                        }
                        // The text is sent as GBK bytes together with its byte count, with no NUL
                        // terminator. For example, "你好" is 4 bytes.
                        result = EmbeddedSynthesizerEngine.ddTTSSynthesis(mEngineHandle[0], text.getBytes("gbk"), text.getBytes("gbk").length);
                    }
                    if (result != 0) {
                        SpeechLogger.logE("bdTTSSessionSynthesis failed!");
                        handleEngineExit(
                                EmbeddedSynthesizerEngine.mapErrorCode(result),
                                text);
                        return;
                    }

                    // A cancel that arrived during synthesis turns a successful return into the
                    // silent code 5.
                    if (!isCancelled()) {
                        handleEngineExit(0, text);
                    } else {
                        handleEngineExit(5, text);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    handleEngineExit(SpeechSynthesizer.SYNTHESIZER_UNSUPPORTED_ENCODING, text);
                } catch (UnsatisfiedLinkError ulE) {
                    ulE.printStackTrace();
                    handleEngineExit(SpeechSynthesizer.SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR, text);
                }
            }
        };

        try {
            // If execute throws, the error is only logged. The task never runs, mIsWorking stays
            // false and the listener gets no exit call.
            EmbeddedSpeechSynthesizer.threadPool.execute(mSynthesizeTask);
        } catch (Exception e) {
            SpeechLogger.logE("setPriority should in [1, 10]");
            e.printStackTrace();
        }

    }

    public static EmbeddedSynthesizerEngine getEngine() {
        return sSOSynthesizer;
    }

    /**
     * Ends every task run. Clearing mIsWorking releases cancel()'s wait, and setFinished lets
     * isFinished turn true once every stored packet is read. Callers pass the synthesized text as
     * errorMsg.
     */
    public final void handleEngineExit(int errCode, String errorMsg) {
        mIsWorking = false;
        SpeechLogger.logD(mIsWorking ? "isWorking: true" : "isWorking: false");
        setFinished(true);

        SpeechLogger.logD("engine exit with error: " + errCode);

        if (errCode != 5 && listener != null) {
            listener.onError(this, errCode, errorMsg);
        }

        // On ENGINE_PARAM_ERROR, when the Apollo check for "Android_tts_handle" returns true, both
        // model paths are replaced from Utils.getFileName. The next initEngine call then uses
        // them.
        if (errCode == SpeechSynthesizer.ENGINE_PARAM_ERROR) {
            if (Apollo.o("Android_tts_handle").a()) {
                sSpeechModelPath = Utils.getFileName(context, SpeechConstants.TTS_SPEECH_MODLE);
                sTextModelPath = Utils.getFileName(context, SpeechConstants.TTS_TEXT_MODLE);
            }
        }
    }

    @Override
    public void reset() {
        // This class's fields are cleared before super.reset() empties packets and the cursor.
        mHasReceivedData = false;
        mIsCancelled = false;
        mNextPacketIndex = 1;
        mProgress = 0;
        super.reset();
    }

    public void storePacket(AudioPacket packet) {
        synchronized (packets) {
            // Stored under the absolute index, so a negative index lands on the same key as its
            // positive counterpart.
            packets.put(Math.abs(packet.index), packet);
            SpeechLogger.logV("received data length: " + packet.data.length);
        }
    }

    @Override
    public boolean isFinished() {
        // Needs both the finished flag and a cursor at or past the number of stored packets. For
        // example, with packets at keys 1 to 3, three nextPacket calls leave currentIndex at 3,
        // which equals size 3.
        return finished && currentIndex >= packets.size();
    }

    @Override
    public AudioPacket nextPacket() {
        // Holding the map lock across the check, get and increment keeps a concurrent reset from
        // clearing the map between them. hasNextChunk takes the same lock again, which Java's
        // reentrant monitors allow.
        synchronized (packets) {
            if (hasNextChunk()) {
                AudioPacket packet = packets.get(currentIndex + 1);
                currentIndex++;
                return packet;
            } else {
                return null;
            }
        }
    }

    @Override
    public int refreshModel(String modeDir){
        try {
            // The native result is discarded, and 0 is always returned.
            EmbeddedSynthesizerEngine.refresh(mEngineHandle[0], modeDir);
        }catch (UnsatisfiedLinkError ulE) {
            ulE.printStackTrace();
        }
        return 0;
    }

    @Override
    public int onAudioData(byte[] data) {

        if (!mHasReceivedData) {
            mHasReceivedData = true;
        }
        // Without a listener the data is dropped, not stored, and -1 is returned.
        if (listener == null) {
            return -1;
        }

        listener.onAudioData(this, data, false);

        if (storeEnabled) {
            AudioPacket chunk = new AudioPacket();
            chunk.data = data;
            chunk.index = mNextPacketIndex;
            chunk.progress = mProgress;
            // totalLength is the running byte count up to and including this chunk, so chunks of
            // 100 and 200 bytes get 100 and 300. It reads the packet at index-1 from the map.
            if (chunk.index == 1) {
                chunk.totalLength = data.length;
            } else {
                chunk.totalLength = packets.get(chunk.index - 1).totalLength + data.length;
            }
            storePacket(chunk);
            mNextPacketIndex++;
        }

        // Once cancelled this returns -1, which goes back through newAudioDataCallback.
        return !mIsCancelled ? 0 : -1;
    }

    public boolean isCancelled() {
        return this.mIsCancelled;
    }

    public int getVolume() {
        return mVolume;
    }

    public int setVolume(int volume) {
        return this.mVolume = volume;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public int setSpeed(int speed) {
        return this.mSpeed = speed;
    }

    public boolean setWorking(boolean working) {
        return this.mIsWorking = working;
    }

    /**
     * Returns the shared array itself, so writes through it change the handle that every instance
     * uses.
     */
    public static long[] getEngineHandle() {
        return mEngineHandle;
    }
}
