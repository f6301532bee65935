package com.didi.speechsynthesizer.publicutility;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The synthesizer's remote switches.
 */
public class ApolloUtil {

    /** Whether the online (server) synthesizer may be used, with the embedded one as fallback. */
    public static boolean isAllowServerTTS() {
        return Apollo.o("Android_tts_server_share_toggle").a();
    }

    /** The longest text the server synthesizer takes; 0 when not set. */
    public static int getTextMaxLength() {
        IToggle toggle = Apollo.o("Android_tts_server_share_toggle");
        return toggle.a() ? toggle.c().b("textMaxLength", 0) : 0;
    }
}
