// Stand-in for the universal cashier SDK: the outcome of one payment (1 paid, 2 cancelled, 3 failed).
package com.didi.api.impl;

import java.util.HashMap;

public abstract class AbsUniversalCallBack {
    public abstract void a(int code, String message, HashMap<String, Object> extra);
}
