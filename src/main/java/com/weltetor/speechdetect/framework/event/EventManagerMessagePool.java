/*
 * Queues event deliveries onto one background looper thread started when the class loads, so
 * EventManager.send runs off the caller's thread and in the order offers were posted. The
 * overloads fill in defaults and all end in the String-params version, which posts the call; clean
 * drops every delivery still waiting.
 */
package com.weltetor.speechdetect.framework.event;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONObject;

/**
 * default event manager message mq
 *
 */
public class EventManagerMessagePool {

    static Handler sWorkHandler;

    static {
        HandlerThread thread = new HandlerThread("msg-owner");
        thread.start();

        sWorkHandler = new Handler(thread.getLooper());
    }

    public static void clean() {
        sWorkHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A null manager is ignored; the data array is captured by reference, so the caller must leave
     * it unchanged until the post runs.
     */
    public static void offer(final EventManager manager, final String name, final String params, final byte[] data, final int offset, final int len) {
        if (manager == null) {
            return;
        }
        sWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                manager.send(name, params, data, offset, len);
            }
        });
    }

    public static void offer(EventManager manager, String name, JSONObject params, byte[] data, int offset, int len) {
        String paramStr = null;
        if (params != null) {
            paramStr = params.toString();
        }
        offer(manager, name, paramStr, data, offset, len);
    }

    public static void offer(EventManager manager, String name, String params) {
        offer(manager, name, params, null, 0, 0);
    }

    public static void offer(EventManager manager, String name, JSONObject params) {
        offer(manager, name, params, null, 0, 0);
    }

    public static void offer(EventManager manager, String name) {
        offer(manager, name, (String)null);
    }

}
