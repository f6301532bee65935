/*
 * Holds two request hooks, a background injector and a request blocker, whose fields cannot change
 * once built. Callers set either or both on a Builder and then call builder() to get an
 * HttpConfig. A hook left unset is null in the result.
 */
package com.didi.hummerx.http;

import com.didi.ph.foundation.http.injector.BackgroundInjector;
import com.didi.ph.foundation.http.injector.RequestBlocker;

/**
 * The checks the Hummer HTTP component applies before a request: whether the app is in the
 * background and whether the URL is blocked.
 */
public class HttpConfig {
    private final BackgroundInjector backgroundInjector;
    private final RequestBlocker requestBlocker;

    /**
     * Package-private, so instances come only through Builder.builder(). It copies the builder's
     * fields, so later builder changes leave this config as it was.
     */
    HttpConfig(Builder builder) {
        backgroundInjector = builder.backgroundInjector;
        requestBlocker = builder.requestBlocker;
    }

    public BackgroundInjector getBackgroundInjector() {
        return backgroundInjector;
    }

    public RequestBlocker getRequestBlocker() {
        return requestBlocker;
    }

    public static class Builder {
        private BackgroundInjector backgroundInjector;
        private RequestBlocker requestBlocker;

        public Builder setBackgroundInjector(BackgroundInjector injector) {
            backgroundInjector = injector;
            return this;
        }

        public Builder setRequestBlocker(RequestBlocker blocker) {
            requestBlocker = blocker;
            return this;
        }

        public HttpConfig builder() {
            return new HttpConfig(this);
        }
    }
}
