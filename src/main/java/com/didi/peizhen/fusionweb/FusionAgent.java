/*
 * Subclass of BusinessAgent whose overrides return true for any context and URL, and null from
 * i().
 */
package com.didi.peizhen.fusionweb;

import android.content.Context;

import com.didi.onehybrid.BusinessAgent;

public class FusionAgent extends BusinessAgent {
    public FusionAgent(Context context) {
        super(context);
    }

    @Override
    public boolean m(Context context, String url) {
        return true;
    }

    @Override
    public String i() {
        return null;
    }

}
