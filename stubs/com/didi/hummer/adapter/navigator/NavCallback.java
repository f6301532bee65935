// Stand-in for the Hummer JS engine: gets the result a page hands back when it closes.
package com.didi.hummer.adapter.navigator;

import java.util.Map;

public interface NavCallback {
    void a(Map<String, Object> result);
}
