// Stand-in for Huawei's AppGallery Connect SDK (a vendor push service): the options it is set up with.
package com.huawei.agconnect;

public class AGConnectOptionsBuilder {

    String clientId;
    String clientSecret;
    String apiKey;

    public AGConnectOptionsBuilder setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public AGConnectOptionsBuilder setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    public AGConnectOptionsBuilder setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }
}
