/*
 * Callbacks used by DetectVadImpl: VADConsumer receives output chunks with their SpeechStatus, and
 * OnErrorListener receives a numeric code with a message.
 */
package com.weltetor.speechdetect.dnn;

import com.weltetor.speechdetect.vad.VadInputStream;

public interface DetectVadIn {
    interface OnErrorListener {
        void onError(int errorCode, String error);
    }

    interface VADConsumer {
        void onVadFeed(byte[] data, int size, VadInputStream.SpeechStatus status);
    }
}
