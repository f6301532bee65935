// Stand-in for the map renderer SDK: the map's debug text overlay; the text is logged.
package com.didi.map.outer.map;

import android.util.Log;

public final class MapDebugView {
    private MapDebugView() {
    }

    public static void pushDebugText(String text) {
        Log.d("MapDebugView", String.valueOf(text));
    }
}
