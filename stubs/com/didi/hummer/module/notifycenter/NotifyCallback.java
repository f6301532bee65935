// Stand-in for the Hummer JS engine: a listener of one NotifyCenter event.
package com.didi.hummer.module.notifycenter;

import android.content.Context;

public abstract class NotifyCallback {
    private final Context context;

    public NotifyCallback(Context context) {
        this.context = context;
    }


    /** Called with the event's value. */
    public abstract void b(Object value);
}
