// Stand-in for the Hummer JS engine: the generated registration of the "base" module's components; that module's
// components are not part of this program, so it registers none.
package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;

public class HummerRegister$$base {
    public static void c(HummerContext context) {
    }
}
