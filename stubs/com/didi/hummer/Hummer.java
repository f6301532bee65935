// Stand-in for the Hummer JS engine: makes page contexts.
package com.didi.hummer;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.style.HummerLayout;

public final class Hummer {
    private Hummer() {
    }

    /** A new context of the namespace rendering into the container. */
    public static HummerContext b(HummerLayout container, String namespace) {
        return new HummerContext(container, namespace);
    }
}
