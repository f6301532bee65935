/*
 * Wraps two speech engines behind one singleton and switches between them when one fails or gets
 * text that is too long. createSynthesizer builds both engines around one shared SwitchingListener
 * and selects the engine held in offlineSynthesizer as the default. Most calls are delegated to
 * currentSynthesizer. When an engine reports onError, the listener marks a pending switch and
 * holds back the cancel, finish and error callbacks. On the next onSynthesizeFinish it selects the
 * other engine, replays the stored parameters and speaks lastText again. Parameters set through
 * setParam are kept in paramMap so each newly selected engine receives them.
 */
package com.didi.speechsynthesizer;

import android.content.Context;
import android.text.TextUtils;

import com.didi.speechsynthesizer.data.SynthesisListener;
import com.didi.speechsynthesizer.player.PlayerListener;
import com.didi.speechsynthesizer.publicutility.ApolloUtil;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AutoSwitchSpeechSynthesizer extends SpeechSynthesizer {

    /**
     * Text longer than this is redirected from an engine reporting status 0 to the embedded
     * engine. It stays at Integer.MAX_VALUE, so nothing is redirected, until initHandler loads the
     * configured limit.
     */
    public int maxTextLength = Integer.MAX_VALUE;

    /**
     * Holds the ServerSynthesizer instance; type 0 selects it, and it is the default after
     * createSynthesizer.
     */
    public static ServerSynthesizer offlineSynthesizer;

    public static EmbeddedSpeechSynthesizer embeddedSynthesizer;

    public static SpeechSynthesizer currentSynthesizer;

    public String lastText;

    /**
     * Set by an error callback and cleared by the following onSynthesizeFinish; while true, the
     * listener withholds the cancel, error and finish callbacks from the delegate.
     */
    public static boolean autoSwitching = false;

    /**
     * Counts automatic switches; once it exceeds 10, errors are passed to the delegate and no
     * further switch is made.
     */
    public static int errorCount = 0;

    /**
     * Static, so the values outlive engine switches and are re-applied to whichever engine
     * switchSynthesizer selects.
     */
    public static Map<String, String> paramMap = new HashMap<String, String>();

    /**
     * Returns the pending-switch flag, not an authorization state.
     */
    public static boolean isAuthorized() {
        return autoSwitching;
    }

    public static SwitchingListener listenerProxy;

    public static final class SingletonHolder {
        public static final AutoSwitchSpeechSynthesizer INSTANCE
                = new AutoSwitchSpeechSynthesizer();
    }

    private AutoSwitchSpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, String textEncode, SpeechSynthesizerListener listener) {
        AutoSwitchSpeechSynthesizer self = SingletonHolder.INSTANCE;

        // A new context discards the wrapper's data session so it cannot refer to the old context.
        if (self.context != context) {
            self.context = context;
            self.dataSession = null;
        }

        // Both engines are given the same proxy, so callbacks from either engine pass through the
        // switching logic.
        listenerProxy = new SwitchingListener(listener);
        self.textEncode = textEncode;
        embeddedSynthesizer = EmbeddedSpeechSynthesizer.initSynthesizer(context,
                textEncode, listenerProxy);
        offlineSynthesizer = ServerSynthesizer.createSynthesizer(context,
                textEncode, listenerProxy);
        // Each call re-creates both engines and resets the selection to the server engine, even if
        // the embedded engine was active.
        currentSynthesizer = offlineSynthesizer; //default

        return self;
    }

    @Override
    public int getEngineStatus() {
        return currentSynthesizer.getEngineStatus();
    }

    @Override
    public int refreshModel(String modelPath) {
        return currentSynthesizer.refreshModel(modelPath);
    }

    @Override
    public void cancel() {
        currentSynthesizer.cancel();
    }

    @Override
    public void changeSpeechSynthesizer(int type , String text) {
        // Any type other than 0 or 1 toggles the engine: with the current status 0 it becomes 1,
        // with status 1 it becomes 0. Any other status leaves the type unchanged, so
        // switchSynthesizer keeps the current engine.
        if (type != 0 && type != 1) {
            if (currentSynthesizer.getEngineStatus() == 0) {
                type = 1;
            } else if (currentSynthesizer.getEngineStatus() == 1) {
                type = 0;
            }
        }

        // Empty text only switches engines; non-empty text is also spoken on the new engine.
        if (TextUtils.isEmpty(text)) {
            switchSynthesizer(type, text, false);
        } else {
            switchSynthesizer(type, text, true);
        }
    }

    @Override
    public int setAutoPlay(boolean isPlay) {
        return currentSynthesizer.setAutoPlay(isPlay);
    }

    @Override
    public void startPlayer(PlayerListener playerListener) {
        currentSynthesizer.startPlayer(playerListener);
    }

    @Override
    public int initEngine() {
        // Passes false, whereas the embedded engine's own initEngine passes true.
        return currentSynthesizer.setAutoPlay(false);
    }

    @Override
    public void synthesizeData(boolean cacheData, SynthesisListener listener) {
        currentSynthesizer.synthesizeData(cacheData, listener);
        // Copies the active engine's session so callers reading this wrapper's dataSession see the
        // one in use.
        dataSession = currentSynthesizer.dataSession;
    }

    @Override
    public void startSynthesis(boolean cacheData, SynthesisListener dataListener,
                               SpeechSynthesizerListener listener) {
        currentSynthesizer.startSynthesis(cacheData, dataListener, listener);
        dataSession = currentSynthesizer.dataSession;
    }

    @Override
    public void initHandler() {
        currentSynthesizer.initHandler();
        maxTextLength = ApolloUtil.getTextMaxLength();
        // A non-positive configured limit falls back to 100 characters.
        if (maxTextLength <= 0) {
            maxTextLength = 100;
        }
    }

    @Override
    public void stopPlayer() {
        currentSynthesizer.stopPlayer();
    }

    @Override
    public synchronized int pause() {
        return currentSynthesizer.pause();
    }

    @Override
    public void releaseSynthesizer() {
        embeddedSynthesizer.releaseSynthesizer();
        offlineSynthesizer.releaseSynthesizer();
    }

    @Override
    public synchronized int resume() {
        return currentSynthesizer.resume();
    }

    @Override
    public int setParam(String key, String value) {
        // Stored before delegating so a later switch can replay it.
        paramMap.put(key, value);
        return currentSynthesizer.setParam(key, value);
    }

    @Override
    public int synthesizeAndSpeak(String text, boolean needStartPlay, SpeechSynthesizerListener delegate) {
        if (null == text || text.length() == 0) {
            return SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR;
        }

        // overly long text goes to the embedded engine
        if (getEngineStatus() == 0
                && text.length() > maxTextLength) {
            // Example: with maxTextLength 100, a 150-character text on a status-0 engine calls
            // changeSpeechSynthesizer(1, text). That calls switchSynthesizer(1, text, true), which
            // re-enters this method on the embedded engine; status 1 skips this branch. The call
            // returns 0 whatever the embedded engine returned.
            listenerProxy.setDelegate(delegate);
            changeSpeechSynthesizer(1, text);
            SpeechLogger.logE(" maxTextLength = " + maxTextLength);
            return 0;
        }

        listenerProxy.setDelegate(delegate);
        lastText = text;
        int status = currentSynthesizer.synthesizeAndSpeak(text, needStartPlay
                , listenerProxy);
        SpeechLogger.logD("  status = " + status);
        // An uninitialized status-0 engine makes the embedded engine current without speaking the
        // text, and the error status is still returned to the caller.
        if (SYNTHESIZER_ERROR_UNINITIALIZED == status
                && getEngineStatus() == 0) {
            switchSynthesizer(1, text, false);
        }
        return status;
    }

    @Override
    public int synthesizeDomainVoice(String text, String domain, SpeechSynthesizerListener listener) {
        listenerProxy.setDelegate(listener);
        lastText = text;
        // On a status-0 engine the domain is ignored. Passing listenerProxy keeps the caller's
        // delegate because setDelegate ignores the proxy itself.
        if (getEngineStatus() == 0) {
            return synthesizeAndSpeak(text, true, listenerProxy);
        } else {
            return currentSynthesizer.synthesizeDomainVoice(text, domain, listenerProxy);
        }
    }

    @Override
    public int synthesizePromptTone(String promptTone, SpeechSynthesizerListener delegate) {
        return currentSynthesizer.synthesizePromptTone(promptTone, delegate);
    }

    public final void switchSynthesizer(int type, String lastText, boolean needStartPlay) {
        SpeechLogger.logE("  changeSpeechSynthesizer  type = " + type);
        // Cancels the old engine before replacing it so it cannot keep speaking. Types other than
        // 0 or 1 keep the same engine but still cancel it.
        currentSynthesizer.cancel();
        if (type == 0) {
            currentSynthesizer = offlineSynthesizer;
        } else if (type == 1) {
            currentSynthesizer = embeddedSynthesizer;
        }

        if (currentSynthesizer.handler == null) {
            // An engine selected for the first time gets its handler lazily here.
            currentSynthesizer.initHandler();
        }

        // re-apply the stored parameters to the newly selected engine
        Map.Entry<String, String> entry;
        Iterator<Map.Entry<String, String>> it = paramMap.entrySet().iterator();
        SpeechLogger.logE(paramMap.toString());
        while (it.hasNext()) {
            entry = it.next();
            currentSynthesizer.setParam(entry.getKey(), entry.getValue());
        }

        if (needStartPlay) {
            synthesizeAndSpeak(lastText, true, listenerProxy);
        }
    }

    public static class SwitchingListener implements SpeechSynthesizerListener {
        public SpeechSynthesizerListener delegate;

        public SwitchingListener(SpeechSynthesizerListener delegate) {
            this.delegate = delegate;
        }

        /**
         * Marks a pending switch unless more than 10 switches have already been counted. For
         * example, errorCount 11 sets the flag and clears it again straight away.
         */
        public final void markAutoSwitch() {
            setAutoSwitching(true);
            if (getErrorCount() > 10) {
                setAutoSwitching(false);
            }
        }

        public void setDelegate(SpeechSynthesizerListener delegate) {
            // Guards against the proxy delegating to itself, which would recurse endlessly;
            // synthesizeDomainVoice passes the proxy in.
            if (this != delegate) {
                this.delegate = delegate;
            }
        }

        @Override
        public void onCancel(SpeechSynthesizer synthesizer) {
            // Withheld while a switch is pending, because the replay on the other engine will
            // produce its own callbacks.
            if (isAuthorized() == false && null != delegate) {
                delegate.onCancel(synthesizer);
            }
        }

        @Override
        public void onError(SpeechSynthesizer synthesizer, SpeechError speechError) {
            // The error is forwarded only when markAutoSwitch left no pending switch, that is,
            // after more than 10 switches.
            markAutoSwitch();

            if (isAuthorized() == false && null != delegate) {
                delegate.onError(synthesizer,speechError);
            }

            SpeechLogger.logD("  ----------  onError -------- ");
        }

        @Override
        public void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] newData, boolean isLatest) {
            if (null != delegate) {
                delegate.onNewDataArrive(synthesizer, newData, isLatest);
            }
        }

        @Override
        public void onSpeechFinish(SpeechSynthesizer synthesizer) {
            if (isAuthorized() == false && null != delegate) {
                delegate.onSpeechFinish(synthesizer);
            }
        }

        @Override
        public void onSpeechPause(SpeechSynthesizer synthesizer) {
            if (null != delegate) {
                delegate.onSpeechPause(synthesizer);
            }
        }

        @Override
        public void onSpeechProgressChanged(SpeechSynthesizer synthesizer, byte[] data, int progress) {
            if (null != delegate) {
                delegate.onSpeechProgressChanged(synthesizer, data, progress);
            }
        }

        @Override
        public void onSpeechResume(SpeechSynthesizer synthesizer) {
            if (null != delegate) {
                delegate.onSpeechResume(synthesizer);
            }
        }

        @Override
        public void onSpeechStart(SpeechSynthesizer synthesizer) {
            if (null != delegate) {
                delegate.onSpeechStart(synthesizer);
            }
        }

        @Override
        public void onStartWorking(SpeechSynthesizer synthesizer) {
            if (null != delegate) {
                delegate.onStartWorking(synthesizer);
            }
        }

        @Override
        public void onSynthesizeFinish(SpeechSynthesizer synthesizer) {
            if (isAuthorized() == false && null != delegate) {
                delegate.onSynthesizeFinish(synthesizer);
            }
            SpeechLogger.logD("  ----------  onSynthesizeFinish -------- ");

            // The switch itself runs here, after the failed engine finishes, not in onError.
            if (isAuthorized()) {
                SpeechLogger.logD("  ----------  自动切换 -------- errorCount = " + getErrorCount());
                incrementErrorCount();
                setAutoSwitching(false);

                // Chooses the engine opposite to the one that finished: any status other than 1
                // switches to 1, and status 1 switches to 0.
                int type = synthesizer.getEngineStatus() != 1 ? 1 : 0;

                // The text is non-empty in the normal case, so changeSpeechSynthesizer both
                // switches and speaks lastText again.
                SingletonHolder.INSTANCE.changeSpeechSynthesizer(type, getLastText(SingletonHolder.INSTANCE));
            }
        }
    }

    public static String getLastText(AutoSwitchSpeechSynthesizer instance) {
        return instance.lastText;
    }

    public static boolean setAutoSwitching(boolean autoSwitching) {
        AutoSwitchSpeechSynthesizer.autoSwitching = autoSwitching;
        return autoSwitching;
    }

    public static int getErrorCount() {
        return errorCount;
    }

    public static int incrementErrorCount() {
        // Post-increment: returns the count before it is raised.
        return errorCount ++;
    }
}
