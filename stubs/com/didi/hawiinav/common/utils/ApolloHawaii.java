// Stand-in for the navigation SDK's remote switches (com.didi.hawiinav.common.utils.ApolloHawaii): each
// switch is read from the Apollo toggle of the same name (off when the toggle is absent), each number
// from that toggle's parameter, falling back to the SDK default.
package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public final class ApolloHawaii {
    private ApolloHawaii() {
    }

    static boolean on(String name) {
        IToggle toggle = Apollo.getToggle(name);
        return toggle != null && toggle.a();
    }

    static int number(String name, int def) {
        IToggle toggle = Apollo.getToggle(name);
        if (!(toggle instanceof Apollo.Toggle) || !toggle.a()) {
            return def;
        }
        return ((Apollo.Toggle) toggle).c().k("value", def);
    }

    static String text(String name, String def) {
        IToggle toggle = Apollo.getToggle(name);
        if (!(toggle instanceof Apollo.Toggle) || !toggle.a()) {
            return def;
        }
        return ((Apollo.Toggle) toggle).c().g("value", def);
    }

    public static boolean isGeoMatchSampleOpen() {
        return on("hawaii_geo_match_sample");
    }

    public static boolean isFlpOpen() {
        return on("hawaii_flp");
    }
}
