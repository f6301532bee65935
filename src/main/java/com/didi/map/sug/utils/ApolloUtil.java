package com.didi.map.sug.utils;

import com.didichuxing.apollo.sdk.Apollo;

public final class ApolloUtil {
    private ApolloUtil() {
    }

    /** Whether the voice assistant helps pick the destination of an accompanied elder's order. */
    public static boolean needVAForRecEndOldManOrder() {
        return Apollo.o("map_sug_old_man_voice_assistant").a();
    }
}
