package com.didi.onehybrid;

import android.content.Context;

/**
 * The app's say in the web container: m tells whether a URL's page may use the JS bridge, and i
 * names the offline package the container serves, or null for none.
 */
public abstract class BusinessAgent {

    protected final Context context;

    public BusinessAgent(Context context) {
        this.context = context;
    }

    public abstract boolean m(Context context, String url);

    public abstract String i();
}
