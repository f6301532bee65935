// Stand-in for the Hummer JS engine: the generated registration of the "hummerx_appinfo" module's components; that module's
// components are not part of this program, so it registers none.
package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;

public class HummerRegister$$hummerx_appinfo {
    public static void b(HummerContext context) {
    }
}
