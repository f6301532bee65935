package com.didi.greatwall.frame.component.act;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.protocol.AbsComponent;
import com.didi.greatwall.protocol.ComponentListener;

/** A procedure component of the flow: it keeps what it was created with. */
public abstract class GreatWallBaseComponent extends AbsComponent {
    protected Context context;
    protected Bundle params;
    protected ComponentListener componentListener;

    @Override
    public void onCreate(Context context, Bundle params, ComponentListener listener) {
        this.context = context;
        this.params = params;
        this.componentListener = listener;
    }
}
