/*
 * A process-wide singleton around one vadJni native instance; each method is synchronized, so
 * native calls from different threads never overlap. Byte audio is converted to shorts before
 * sending, and most native return codes are passed back unchanged.
 */
package com.weltetor.speechdetect.vad;

import com.weltetor.speechdetect.framework.utils.SpeechStreamUtil;

import java.io.IOException;
import java.util.Map;

public class MfeUtil {

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class.
     */
    public static class MfeUtilHolder {
        static final MfeUtil INSTANCE = new MfeUtil();

        private MfeUtilHolder() {
        }
    }

    private final vadJni jni = new vadJni();

    public static MfeUtil getInstance() {
        return MfeUtilHolder.INSTANCE;
    }

    /**
     * A null buffer still reaches the native side as a call with no data and length 0.
     */
    public synchronized int sendData(byte[] buffer) {
        int ret = -1;
        if (buffer != null) {
            short[] tmpBuffer = SpeechStreamUtil.byteToShortArray(buffer);
            ret = jni.anSendData(tmpBuffer, tmpBuffer.length);
        } else {
            ret = jni.anSendData(null, 0);
        }
        return ret;
    }

    public synchronized int mfeInit() {
        return jni.anInit();
    }

    public synchronized int reset() {
        return jni.anReset();
    }

    public synchronized int detect() {
        return jni.anDetect();
    }

    public synchronized int getData(byte[] buffer, int outCount) {
        return jni.anGetFeedbackData(buffer, outCount);
    }

    public synchronized int exit() {
        return jni.anExit();
    }


    /**
     * Each key and value must parse as an int, for example {"3": "1"} becomes anSetParam(3, 1);
     * the first nonzero code stops the loop with an IOException carrying that code, leaving
     * earlier parameters applied.
     */
    public synchronized int setParams(Map params) throws IOException {
        int ret;
        int key;
        int value;
        for (Object item : params.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            key = Integer.parseInt(entry.getKey().toString());
            value = Integer.parseInt(entry.getValue().toString());
            ret = jni.anSetParam(key, value);
            if (ret != 0) {
                throw new IOException(ret + "==set params");
            }
        }
        return 0;
    }
}
