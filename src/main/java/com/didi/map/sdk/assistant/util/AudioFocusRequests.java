/*
 * Wraps creation of an Android AudioFocusRequest.Builder for a given focus gain.
 */
package com.didi.map.sdk.assistant.util;

import android.media.AudioFocusRequest;

public final class AudioFocusRequests {

    public static AudioFocusRequest.Builder newBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
