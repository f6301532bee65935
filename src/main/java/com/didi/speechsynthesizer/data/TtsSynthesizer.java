/*
 * Wraps a native embedded speech engine, initializing it on demand and running each synthesize
 * request on a pooled worker thread. start loads the text and speech model paths from the config,
 * checks both with checkModelMd5, and then calls native init, which writes the shared handle into
 * mEngineHandle. Each task then registers an audio callback, applies volume, speed and language
 * params, refreshes an optional model and synthesizes, all while holding the instance lock.
 * Results update state, reach the synthesis listener and fire the done callback. Init, param, MD5
 * and stop failures are also sent as analytics events.
 */
package com.didi.speechsynthesizer.data;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.analytics.EventReporter;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SharePreferencesUtils;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.ThreadPoolUtils;
import com.didi.speechsynthesizer.publicutility.Utils;
import com.didichuxing.apollo.sdk.Apollo;

import java.io.UnsupportedEncodingException;

public class TtsSynthesizer {
    /**
     * Instance constants shared by two fields: mInitState moves between IDLE, READY and
     * INIT_FAILED, while state records the synthesis outcome and starts at STATE_UNKNOWN.
     */
    public final int STATE_IDLE = 0;
    public final int STATE_READY = 1;
    public final int STATE_UNSET = -1;
    public final int STATE_SYNTHESIZING = 10;
    public final int STATE_SUCCESS = 11;
    public final int STATE_ERROR = 12;
    public final int STATE_CANCELLED = 13;
    public final int STATE_INIT_FAILED = 9;
    public final int STATE_UNKNOWN = 100;
    /**
     * Receives every audio chunk the engine produces while a task is not cancelled.
     */
    public EmbeddedSynthesizerEngine.AudioDataCallback engineCallback;
    /**
     * Volatile because uninitEngine can null it on one thread while a task's run reads it on a
     * worker thread.
     */
    public volatile EmbeddedSynthesizerEngine engine;
    public SpeechConfig mSpeechConfig;
    public SynthesisListener mSynthesisListener;
    public DoneCallback doneListener;
    public Context mContext;
    public int mInitState = STATE_IDLE;
    public int state = STATE_UNKNOWN;
    /**
     * A one-element array so native init can write the handle out. Index 0 is passed to every
     * native call, persisted on init and reset to 0 on uninit.
     */
    public long[] mEngineHandle = new long[1];
    /**
     * Override model paths used by initEngine's MD5 check. loadTextData and loadSpeechData
     * overwrite them from the config at the start of every init.
     */
    public String textDataPath;
    public String speechDataPath;
    /**
     * Only the most recent task is kept; stopSynthesis can cancel only this one.
     */
    public SynthesisTask session;

    public interface DoneCallback {
        void onDone();
    }

    /**
     * Only creates the Java engine object; native init is deferred until start runs on a worker
     * thread.
     */
    public TtsSynthesizer(Context context, SpeechConfig speechConfig, EmbeddedSynthesizerEngine.AudioDataCallback engineCallback) {
        this.mContext = context;
        this.mSpeechConfig = speechConfig;
        this.engine = new EmbeddedSynthesizerEngine();
        this.engineCallback = engineCallback;
    }

    public void setListener(SynthesisListener listener) {
        this.mSynthesisListener = listener;
    }

    public void setDoneListener(DoneCallback listener) {
        this.doneListener = listener;
    }

    /**
     * Sets state to SUCCESS, passes the code and text to the listener if one is set, then fires
     * the done callback.
     */
    public final void onSynthesizeSuccess(int code, String text) {
        SpeechLogger.logD("   onSynthesizeSuccess  code =  " + code + "  text = " + text);
        setState(STATE_SUCCESS);
        if (this.mSynthesisListener != null) {
            this.mSynthesisListener.onError(null, code, text);
        }
        fireDone();
    }

    public final void onError(int errorCode, String text) {
        SpeechLogger.logE("   onError  errorCode =  " + errorCode + "  text = " + text);
        setState(STATE_ERROR);
        if (this.mSynthesisListener != null) {
            this.mSynthesisListener.onError(null, errorCode, text);
        }
        fireDone();
        // fireDone has already run, so these refreshed model paths only matter to a later init,
        // and only when the Apollo check on this key returns true.
        if (errorCode == SpeechSynthesizer.ENGINE_PARAM_ERROR && Apollo.o("Android_tts_handle").a()) {
            this.speechDataPath = Utils.getFileName(this.mContext, SpeechConstants.TTS_SPEECH_MODLE);
            this.textDataPath = Utils.getFileName(this.mContext, SpeechConstants.TTS_TEXT_MODLE);
        }
    }

    /**
     * Unlike the success and error paths, this does not call the synthesis listener; only state
     * and the done callback change.
     */
    public final void onCancel(String text) {
        SpeechLogger.logE("   onCancelSynthesize  text =  " + text);
        setState(STATE_CANCELLED);
        fireDone();
    }

    /**
     * One task per synthesize call. The speed and volume caches start at Integer.MIN_VALUE, so the
     * first applyParams always sends both.
     */
    public class SynthesisTask implements Runnable {
        public boolean cancelled;
        public String modelName;
        public int speed = Integer.MIN_VALUE;
        public String text;
        public int volume = Integer.MIN_VALUE;

        public SynthesisTask(String textData, String modelName) {
            this.text = textData;
            this.modelName = modelName;
        }

        /**
         * Only sets the flag. run checks it before starting, and the audio callback checks it for
         * every chunk.
         */
        public void cancel() {
            this.cancelled = true;
        }

        /**
         * A zero native result is success. Any other value is converted with mapErrorCode before
         * it is reported.
         */
        public final void onSynthesisResult(int resultCode) {
            if (resultCode == 0) {
                TtsSynthesizer.this.onSynthesizeSuccess(0, this.text);
                return;
            }
            SpeechLogger.logE("bdTTSSessionSynthesis failed!");
            TtsSynthesizer.this.onError(EmbeddedSynthesizerEngine.mapErrorCode(resultCode), this.text);
        }

        public final void runSynthesis() {
            try {
                SpeechLogger.logD("engine start synthesis text: " + this.text);
                // The engine takes GBK bytes plus their byte count, not the character count. For
                // example, two Chinese characters become 4 bytes.
                onSynthesisResult(EmbeddedSynthesizerEngine.ddTTSSynthesis(TtsSynthesizer.this.mEngineHandle[0], this.text.getBytes("gbk"), this.text.getBytes("gbk").length));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                TtsSynthesizer.this.onError(SpeechSynthesizer.SYNTHESIZER_UNSUPPORTED_ENCODING, this.text);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                TtsSynthesizer.this.onError(SpeechSynthesizer.SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR, this.text);
            }
        }

        /**
         * An empty or null name skips the refresh. The name "x" becomes "/.tts/x", and the refresh
         * result is only logged, so a failure does not stop synthesis.
         */
        public final void refreshModelIfNeeded() {
            if (!TextUtils.isEmpty(this.modelName)) {
                String modelPath = "/.tts/" + this.modelName;
                int refreshModelCode = TtsSynthesizer.this.refreshModel(modelPath);
                SpeechLogger.logD("  refreshModeIfNeed  modelPath = " + modelPath + "     refreshModelCode = " + refreshModelCode);
            }
        }

        /**
         * Native param ids used here: 1 for volume, 2 for speed, and 3 with value 2 when "lan" is
         * "EN".
         */
        public final void applyParams() {
            try {
                int paramVolumeCode = -1;
                if (TtsSynthesizer.this.mSpeechConfig != null) {
                    // A missing or non-numeric "vol" or "spd" throws NumberFormatException, which
                    // is logged and skips the remaining params.
                    int vol = Integer.parseInt((String) TtsSynthesizer.this.mSpeechConfig.getParams().get("vol"));
                    // Values are only sent when they differ from the cached ones. A fresh task
                    // caches Integer.MIN_VALUE, so the first configured value is always sent.
                    if (vol != this.volume) {
                        this.volume = vol;
                        paramVolumeCode = EmbeddedSynthesizerEngine.ddTTSSetParam(TtsSynthesizer.this.mEngineHandle[0], 1, this.volume);
                    }
                    int speedCode = -1;
                    int spd = Integer.parseInt((String) TtsSynthesizer.this.mSpeechConfig.getParams().get("spd"));
                    if (spd != this.speed) {
                        this.speed = spd;
                        speedCode = EmbeddedSynthesizerEngine.ddTTSSetParam(TtsSynthesizer.this.mEngineHandle[0], 2, this.speed);
                    }
                    int languageCode = speedCode;
                    if ("EN".equals((String) TtsSynthesizer.this.mSpeechConfig.getParams().get("lan"))) {
                        languageCode = EmbeddedSynthesizerEngine.ddTTSSetParam(TtsSynthesizer.this.mEngineHandle[0], 3, 2L);
                    }
                    SpeechLogger.logD("bdTTSSetParam:  paramVolumeCode = " + paramVolumeCode + " paramSpeedCode = " + languageCode);
                }
            } catch (UnsatisfiedLinkError e) {
                SpeechLogger.logE("UnsatisfiedLinkError occured! cannot recover.");
            } catch (NumberFormatException e) {
                SpeechLogger.logE("invalid vol or spd param: " + e.getMessage());
            }
        }

        @Override // java.lang.Runnable
        public void run() {
            // This runs on the worker thread, so the priority applies to the thread that
            // synthesizes.
            Process.setThreadPriority(-16);
            // uninitEngine sets engine to null, and a task that starts after that ends as a
            // cancel, not an error.
            if (TtsSynthesizer.this.engine == null) {
                SpeechLogger.logE("mSOSynthesizer released!");
                TtsSynthesizer.this.onCancel(this.text);
                return;
            }
            // With reinit false, this initializes only when mInitState is not READY, so a later
            // task reuses the handle.
            int ret = TtsSynthesizer.this.start(false);
            if (ret != 0) {
                // start has already reported the error through onError.
                return;
            }
            // start and uninitEngine's native teardown lock the same monitor, so the engine cannot
            // be uninitialized in the middle of a synthesis. cancel takes no lock and still
            // reaches a running task.
            synchronized (TtsSynthesizer.this) {
                if (!this.cancelled) {
                    // The callback is registered statically; registering it under the lock means a
                    // new task replaces the previous task's callback only after that synthesis ends.
                    EmbeddedSynthesizerEngine.setCallback(new EmbeddedSynthesizerEngine.AudioDataCallback() {

                        @Override // com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine.AudioDataCallback
                        public int onAudioData(byte[] data) {
                            // Returning -1 signals the engine to stop delivering audio after
                            // stopSynthesis.
                            if (SynthesisTask.this.cancelled) {
                                return -1;
                            }
                            TtsSynthesizer.this.engineCallback.onAudioData(data);
                            return 0;
                        }
                    });
                    applyParams();
                    refreshModelIfNeeded();
                    runSynthesis();
                } else {
                    // This task was cancelled while it waited for the lock or for init, so it
                    // reports a cancel without touching the engine.
                    TtsSynthesizer.this.onCancel(this.text);
                }
            }
        }
    }

    /**
     * Any previous task is not cancelled here; it keeps running, but stopSynthesis can no longer
     * reach it.
     */
    public void synthesize(String text, String modeName) {
        setState(STATE_SYNTHESIZING);
        this.session = new SynthesisTask(text, modeName);
        ThreadPoolUtils.execute(this.session);
    }

    /**
     * Sets state to CANCELLED even with no task. A task that is already running may later
     * overwrite state through its own result path.
     */
    public void stopSynthesis() {
        if (this.session != null) {
            this.session.cancel();
            this.session = null;
        }
        setState(STATE_CANCELLED);
    }

    /**
     * Returns -1 when the native library cannot be linked, and otherwise returns the native result
     * unchanged.
     */
    public int refreshModel(String path) {
        int result = -1;
        try {
            result = EmbeddedSynthesizerEngine.refresh(this.mEngineHandle[0], path);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * For example, the first call initializes and sets READY, and later calls return 0 at once.
     * After a failure mInitState is INIT_FAILED, so the next call tries init again. With reinit
     * true, the engine is torn down and rebuilt.
     */
    public synchronized int start(boolean reinit) {
        int code;
        if (reinit) {
            uninitEngine();
            this.mInitState = STATE_IDLE;
        }
        code = 0;
        if (this.mInitState != STATE_READY) {
            code = initEngine();
            if (code != 0) {
                this.mInitState = STATE_INIT_FAILED;
                // onError also sets state to ERROR and fires done, so a task that gets a nonzero
                // code must not report again.
                onError(code, "");
            } else {
                this.mInitState = STATE_READY;
                reportStartOk();
            }
        }
        return code;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void fireDone() {
        if (this.doneListener != null) {
            this.doneListener.onDone();
        }
    }

    /**
     * Does nothing unless READY. The nested lock is reentrant when start calls this.
     */
    public void uninitEngine() {
        if (this.mInitState == STATE_READY) {
            synchronized (this) {
                long startTime = System.currentTimeMillis();
                try {
                    int result = EmbeddedSynthesizerEngine.ddTTSEngineUninit(this.mEngineHandle[0]);
                    if (result != 0) {
                        reportStopError(result);
                        SpeechLogger.logW("ddTTSEngineUninit ret = " + result);
                    }
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                SpeechLogger.logD("UnInit time is: " + (System.currentTimeMillis() - startTime) + "ms");
                // Nulling engine makes any task that has not yet started take the released path in
                // run.
                this.engine = null;
                SharePreferencesUtils.setTTsHandle(this.mContext, 0);
            }
            this.mInitState = STATE_IDLE;
        }
    }

    /**
     * Steps in order: load the paths, check the MD5 of both models, run native init, then set
     * param 0 to 0. Returns 0 on success, 9 without a config, 1007 on any other throwable, and
     * otherwise a mapped or link error code.
     */
    public final int initEngine() {
        if (this.mSpeechConfig == null) {
            return 9;
        }
        if (this.engine == null) {
            this.engine = new EmbeddedSynthesizerEngine();
        }
        try {
            byte[] textData = loadTextData();
            byte[] speechData = loadSpeechData();
            // These defaults are checked unless the config supplied override paths through the
            // load calls above.
            String textPath = "/tts/text_hts_didi.dat";
            String speechPath = "/tts/speech_chn_didi";
            if (!TextUtils.isEmpty(this.textDataPath)) {
                textPath = this.textDataPath;
            }
            if (!TextUtils.isEmpty(this.speechDataPath)) {
                speechPath = this.speechDataPath;
            }
            if (isModelInvalid(textPath, speechPath)) {
                reportMd5Error(10);
                // Native init is never attempted when a model fails its check.
                return EmbeddedSynthesizerEngine.mapErrorCode(10);
            }
            int initCode = initNative(textData, speechData);
            if (initCode != 0) {
                SpeechLogger.logE("bdTTSEngineInit failed!");
                reportInitError(initCode);
                return EmbeddedSynthesizerEngine.mapErrorCode(initCode);
            }
            int paramCode = EmbeddedSynthesizerEngine.ddTTSSetParam(this.mEngineHandle[0], 0, 0L);
            if (paramCode != 0) {
                reportParamError(paramCode);
                // Init succeeded but param setup failed, so the native engine is released before
                // returning, and mInitState stays not READY.
                EmbeddedSynthesizerEngine.ddTTSEngineUninit(this.mEngineHandle[0]);
                return EmbeddedSynthesizerEngine.mapErrorCode(paramCode);
            }
            return paramCode;
        } catch (UnsatisfiedLinkError e) {
            SpeechLogger.logE("UnsatisfiedLinkError : " + e.getMessage());
            e.printStackTrace();
            reportInitError(SpeechSynthesizer.SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR);
            return SpeechSynthesizer.SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR;
        } catch (Throwable th) {
            SpeechLogger.logE("UnsatisfiedLinkError : " + th.getMessage());
            th.printStackTrace();
            reportInitError(1007);
            return 1007;
        }
    }

    public final int initNative(byte[] textData, byte[] speechData) {
        SpeechLogger.logD("TTS_SPEECH_PATH==" + SpeechConstants.TTS_SPEECH_PATH);
        long startTime = System.currentTimeMillis();
        int code = EmbeddedSynthesizerEngine.ddTTSEngineInit(textData, speechData, this.mEngineHandle);
        // The handle is persisted even when init returns a failure code.
        SharePreferencesUtils.setTTsHandle(this.mContext, this.mEngineHandle[0]);
        SpeechLogger.logD("Init time is: " + (System.currentTimeMillis() - startTime) + "ms");
        return code;
    }

    /**
     * Returns true if either check returns a nonzero value.
     */
    public final boolean isModelInvalid(String textPath, String speechPath) {
        int checkTextResult = EmbeddedSynthesizerEngine.checkModelMd5(textPath);
        int checkSpeechResult = EmbeddedSynthesizerEngine.checkModelMd5(speechPath);
        if (checkTextResult != 0 || checkSpeechResult != 0) {
            return true;
        }
        return false;
    }

    public byte[] loadTextData() {
        byte[] txt_bytes;
        // The config key is the default path string itself; a missing or empty value falls back to
        // that default.
        this.textDataPath = (String) this.mSpeechConfig.getParams().get("/tts/text_hts_didi.dat");
        if (TextUtils.isEmpty(this.textDataPath)) {
            txt_bytes = toCStringBytes("/tts/text_hts_didi.dat");
        } else {
            txt_bytes = toCStringBytes(this.textDataPath);
            SpeechLogger.logD("mTTSTextDataFilePath==" + this.textDataPath);
        }
        return txt_bytes;
    }

    public byte[] loadSpeechData() {
        byte[] speech_bytes;
        this.speechDataPath = (String) this.mSpeechConfig.getParams().get("/tts/speech_chn_didi");
        if (TextUtils.isEmpty(this.speechDataPath)) {
            speech_bytes = toCStringBytes("/tts/speech_chn_didi");
            // This static value is shared by every instance, and initNative logs it.
            SpeechConstants.TTS_SPEECH_PATH = "/tts/speech_chn_didi";
        } else {
            speech_bytes = toCStringBytes(this.speechDataPath);
            SpeechConstants.TTS_SPEECH_PATH = this.speechDataPath;
            SpeechLogger.logD("mTTSSpeechDataFilePath==" + this.speechDataPath);
        }
        return speech_bytes;
    }

    // Returns the string's bytes followed by a terminating zero byte for the native engine.
    public final byte[] toCStringBytes(String str) {
        // Uses the platform default charset. For example, "/tts/a" gives 6 bytes, so the result
        // has 7 bytes with a 0 at index 6.
        byte[] strBytes = (str == null ? "" : str).getBytes();
        byte[] cBytes = {0};
        byte[] rv = new byte[(strBytes.length + 1)];
        System.arraycopy(strBytes, 0, rv, 0, strBytes.length);
        System.arraycopy(cBytes, 0, rv, strBytes.length, 1);
        return rv;
    }

    /**
     * Sends only the event name; unlike the init, param and MD5 reports, it attaches no code
     * attribute.
     */
    public final void reportStopError(int code) {
        EventReporter.reportEventName("event_tts_stop_error");
    }

    public final void reportStartOk() {
        EventReporter.reportEventName("event_tts_start_ok");
    }

    public final void reportInitError(int code) {
        // The code attribute carries the raw native code, or 1007 or the link error code, before
        // any mapping.
        EventReporter.report(new OmegaEvent.Builder().setEventId("event_tts_start_error").putAttr("code", code).build());
    }

    public final void reportParamError(int code) {
        EventReporter.report(new OmegaEvent.Builder().setEventId("event_tts_param_error").putAttr("code", code).build());
    }

    public final void reportMd5Error(int code) {
        EventReporter.report(new OmegaEvent.Builder().setEventId("event_tts_start_error_MD5").putAttr("code", code).build());
    }
}
