package com.didi.hummerx.http;

import com.didi.ph.foundation.http.injector.BackgroundInjector;
import com.didi.ph.foundation.http.injector.RequestBlocker;

/**
 * What the Hummer HTTP client asks before a request: whether the app is in the background, and
 * whether the request is blocked.
 */
public class HttpConfig {

    private final BackgroundInjector backgroundInjector;
    private final RequestBlocker requestBlocker;

    HttpConfig(BackgroundInjector backgroundInjector, RequestBlocker requestBlocker) {
        this.backgroundInjector = backgroundInjector;
        this.requestBlocker = requestBlocker;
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
            return new HttpConfig(backgroundInjector, requestBlocker);
        }
    }
}
