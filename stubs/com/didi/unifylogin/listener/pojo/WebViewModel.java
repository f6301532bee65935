// Stand-in for the unified sign-in SDK's request to show a web page (an agreement or help link).
package com.didi.unifylogin.listener.pojo;

import android.app.Activity;

public class WebViewModel {

    private final Activity activity;
    private final String url;

    public WebViewModel(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUrl() {
        return url;
    }
}
