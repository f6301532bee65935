/*
 * Routes detection commands and results between a caller and a voice-activity engine chosen once,
 * at construction. Incoming detect.start, detect.data, detect.stop and detect.exit are renamed to
 * vad.* and forwarded to the engine. vad.started, vad.error, detect.asr and detect.result are
 * renamed where needed and posted to the listener on the main looper. detect.start makes this
 * object the engine's owner, which is where EventDnnVad offers its reports. An event published
 * while no listener is registered is dropped.
 */
package com.weltetor.speechdetect;

import android.os.Handler;
import android.os.Looper;

import com.weltetor.speechdetect.dnn.EventDnnVad;
import com.weltetor.speechdetect.framework.event.EventListener;
import com.weltetor.speechdetect.framework.event.EventManager;
import com.weltetor.speechdetect.framework.utils.SpeechApolloUtil;
import com.weltetor.speechdetect.vad.EventManagerVad;

/**
 * 语音检测,管理器
 */
public class EventManagerDetect implements EventManager {
    private EventManager.Event vadManager;
    private EventListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EventManagerDetect() {
        // The flag is read only here, so the chosen engine stays fixed for the life of this
        // object.
        if (SpeechApolloUtil.isAllow("Android_vad_new_dnn_tag")) {
            vadManager = new EventDnnVad();
        } else {
            vadManager = new EventManagerVad();
        }
    }

    private void sendOnWorkThread(String name, String params, byte[] data,
                                  int offset, int length) throws Exception {
        // Unknown names fall to default and are ignored; a null name makes the String switch throw
        // NullPointerException, which send catches and prints.
        switch (name) {
            case "detect.asr":
            case "detect.result":
                publishOnUiThread(name, params, null, 0, 0);
                break;
            case "vad.error":
                publishOnUiThread("detect.error", params, null, 0, 0);
                break;

            case "detect.data":
                vadManager.on("vad.send", params, data, offset, length);
                break;
            case "detect.exit":
                vadManager.on("vad.exit", params, null, 0, 0);
                break;
            case "detect.stop":
                vadManager.on("vad.stop", params, null, 0, 0);
                break;
            case "vad.started":
                publishOnUiThread("detect.ready", "", null, 0, 0);
                break;
            case "detect.start":
                vadManager.setOwner(this);
                vadManager.on("vad.start", params, null, 0, 0);
                break;

            default:
                break;
        }

    }

    private void publishOnUiThread(final String name, final String params, final byte[] data, final int offset, final int len) {
        // The listener is read again when the Runnable runs on the main thread, so unregistering
        // after the post drops the event; onEvent always gets 0, 0 as offset and length.
        synchronized (this) {
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventListener current = listener;
                        if (current != null) {
                            current.onEvent(name, params, data, 0, 0);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void registerListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void send(String name, String params, byte[] data, int offset, int length) {
        try {
            sendOnWorkThread(name, params, data, offset, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterListener(EventListener listener) {
        this.listener = null;
    }


}
