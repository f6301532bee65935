package com.didi.peizhen.base.hummer.export;

import com.didi.daijia.voice.tts.TTSWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice prompt queue: texts are spoken one at a time through the registered TTS engine,
 * higher priority first, in arrival order within a priority.
 */
public class HMVoicePrompt {

    private static class Item {
        final String text;
        final int priority;
        final Runnable onDone;

        Item(String text, int priority, Runnable onDone) {
            this.text = text;
            this.priority = priority;
            this.onDone = onDone;
        }
    }

    private static final List<Item> QUEUE = new ArrayList<>();
    private static TTSWrapper sTts;
    private static Item sPlaying;

    public static synchronized void registerTTS(TTSWrapper tts) {
        sTts = tts;
    }

    /** Queues the text by priority and speaks it when its turn comes. */
    public static synchronized void playTtsByPriority(String text, int priority, Runnable onDone) {
        int index = 0;
        while (index < QUEUE.size() && QUEUE.get(index).priority >= priority) {
            index++;
        }
        QUEUE.add(index, new Item(text, priority, onDone));
        playNext();
    }

    /** Puts the text at the head of the queue; with interrupt, it also cuts off what is being spoken. */
    public static synchronized void insetTtsAtFirst(String text, boolean interrupt, Runnable onDone) {
        QUEUE.add(0, new Item(text, Integer.MAX_VALUE, onDone));
        if (interrupt && sPlaying != null && sTts != null) {
            sTts.stop();
            sPlaying = null;
        }
        playNext();
    }

    public static synchronized void stopAndRemoveTtsQueue() {
        QUEUE.clear();
        sPlaying = null;
        if (sTts != null) {
            sTts.stop();
        }
    }

    private static void playNext() {
        if (sPlaying != null || sTts == null || QUEUE.isEmpty()) {
            return;
        }
        final Item item = QUEUE.remove(0);
        sPlaying = item;
        sTts.speak(item.text, () -> {
            synchronized (HMVoicePrompt.class) {
                if (sPlaying == item) {
                    sPlaying = null;
                }
                if (item.onDone != null) {
                    item.onDone.run();
                }
                playNext();
            }
        });
    }
}
