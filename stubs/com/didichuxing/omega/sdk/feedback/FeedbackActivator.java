// Stand-in for the Omega feedback SDK: a plain start (there is no feedback server here).
package com.didichuxing.omega.sdk.feedback;

import android.app.Application;

public class FeedbackActivator {
    private static Application application;

    public static void start(Application app) {
        application = app;
    }

}
