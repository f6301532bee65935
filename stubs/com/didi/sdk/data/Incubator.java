// Stand-in for the base SDK's incubator: a module that is loaded once the app frame has started.
package com.didi.sdk.data;

import android.content.Context;

public interface Incubator {
    void onCreate(Context context);
}
