// Stand-in for Huawei's AppGallery Connect SDK (a vendor push service): keeps the one instance made
// from the options; the vendor's service is outside.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {

    private static AGConnectInstance sInstance;

    public final Context context;
    public final String clientId;
    public final String clientSecret;
    public final String apiKey;

    private AGConnectInstance(Context context, AGConnectOptionsBuilder builder) {
        this.context = context;
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
        this.apiKey = builder.apiKey;
    }

    public static synchronized void initialize(Context context, AGConnectOptionsBuilder builder) {
        sInstance = new AGConnectInstance(context.getApplicationContext(), builder);
    }

    public static synchronized AGConnectInstance getInstance() {
        return sInstance;
    }
}
