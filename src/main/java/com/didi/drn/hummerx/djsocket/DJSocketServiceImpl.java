/*
 * Implements the socket contract with fixed results and opens no connection. Every connect,
 * reconnect, stop and send call returns false, and getConnectState always returns 1. The listener
 * interfaces are not used here.
 */
package com.didi.drn.hummerx.djsocket;

import android.content.Context;

public class DJSocketServiceImpl implements DJSocketService {

        public static final String TAG = "DJSocketServiceImpl";

        public final Context context;

        public DJSocketServiceImpl(Context context) {
            // Keeps only the application context, so this object does not hold on to a
            // shorter-lived context. A null context throws NullPointerException here.
            this.context = context.getApplicationContext();
        }

        @Override
        public boolean startConnect() {
            return false;
        }

        @Override
        public int getConnectState() {
            return 1;
        }

        @Override
        public boolean reConnect() {
            return false;
        }

        @Override
        public boolean stopConnect() {
            return false;
        }

        @Override
        public boolean sendMessage(String msg) {
            return false;

        }
    }
