package com.didi.greatwall.protocol;

import android.content.Context;
import android.os.Bundle;

/** One step of a check flow; providers are found by their @ServiceProvider alias. */
public interface Component {
    void onCreate(Context context, Bundle params, ComponentListener listener);

    void onDestroy();
}
