/*
 * Speaks text through one of two paths. When the JS speecher reports isApolloEnabled, the text is
 * wrapped in a DJSpeechModel and sent through DJSpeechService; otherwise it goes to HMVoicePrompt.
 * registerTts wires an engine into HMVoicePrompt, and getInstance lazily creates one shared
 * instance under the class lock.
 */
package com.didi.peizhen.base.sound;

import android.content.Context;
import android.text.TextUtils;

import com.didi.daijia.voice.tts.TTSWrapper;
import com.didi.peizhen.base.hummer.export.HMVoicePrompt;

import java.util.HashMap;
import java.util.Map;

public class TTSManager {

    public static TTSManager instance = null;

    public TTSManager() {
    }

    public static synchronized TTSManager getInstance() {
        if (instance == null) {
            instance = new TTSManager();
        }
        return instance;
    }


    public void playTtsAtFirst(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        HMVoicePrompt.insetTtsAtFirst(text, true, null);
    }

    public void playTts(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // A missing speecher makes isApolloEnabled false, so playback falls back to HMVoicePrompt
        // at the same priority of 2.
        if (DJSpeechService.isApolloEnabled()) {
            DJSpeechModel model = DJSpeechModel.ofText(text);
            model.priority = 2;

            Map<String, Object> map = new HashMap<>();
            map.put("source", "APP");
            map.put("model", "android");
            map.put("desc", "TTSManager.playTTS: " + text);
            model.extData = map;

            DJSpeechService.play(model);
        } else {
            HMVoicePrompt.playTtsByPriority(text, 2, null);
        }
    }


    public void registerTts(Context context) {
        HMVoicePrompt.registerTTS(new TTSWrapper(context));
    }

    public void stopTts(String text) {
        if (DJSpeechService.isApolloEnabled()) {
            // Here the argument is used as a sound group, not as spoken text. The fallback branch
            // ignores it and clears the whole HMVoicePrompt queue.
            DJSpeechService.stopAndReset(text);
        } else {
            HMVoicePrompt.stopAndRemoveTtsQueue();
        }
    }

}
