/*
 * Wraps each caller's HTTP listener so that every callback is replayed on the UI thread with
 * timing, logging and tracking. Each wrapper from createHttpListener posts a Runnable that calls
 * the wrapped listener, then this delegate's HttpResultListener, then
 * TrackerHelper.onPageInteractive for the api, in that order. HttpManager.init installs one
 * instance, so its result listener and tracker are shared by every request.
 */
package com.didi.peizhen.base.module.http;

import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.omega.TrackerHelper;
import com.didi.peizhen.base.utils.UiThreadHandler;
import com.didi.ph.foundation.http.injector.IHttpListenerDelegate;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.listener.IHttpListener;

public class HttpListenerDelegate implements IHttpListenerDelegate {

    private HttpResultListener mHttpResultListener;

    private TrackerHelper mTrackHelper;

    public HttpListenerDelegate(HttpResultListener httpResultListener) {
        mHttpResultListener = httpResultListener;
        mTrackHelper = new TrackerHelper();
    }

    @Override
    public <V> IHttpListener<V> createHttpListener(final IHttpListener<V> httpListener, final String api, final String traceId) {

        return new IHttpListener<V>() {
            // Set when the wrapper is built and read inside the posted Runnable, so the elapsed
            // time covers the request plus any delay before the UI thread runs the callback.
            long beginTime = System.currentTimeMillis();

            private long getRequestTime() {
                return System.currentTimeMillis() - beginTime;
            }

            @Override
            public void onHttpSuccess(final V res) {
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        long timeSpend = getRequestTime();
                        // When the wrapped listener is null, logging is skipped, but the result
                        // listener and the tracker still run.
                        if (httpListener != null) {
                            CoreLog.debug2("http", "response success, time = " + timeSpend + ", api = " + api + ", traceId = " + traceId);
                            httpListener.onHttpSuccess(res);
                        }
                        if (mHttpResultListener != null) {
                            mHttpResultListener.onHttpSuccess(api, traceId);
                        }
                        mTrackHelper.onPageInteractive(api);
                    }
                });
            }

            @Override
            public void onHttpFailure(final ErrorBean errorBean) {
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (httpListener != null) {
                            // Either code, -1000 or -10086, replaces the message with a fixed
                            // network-error text. Because the bean is changed in place, the result
                            // listener sees the new message as well. This happens only when a
                            // wrapped listener exists, and in that case errorBean must not be
                            // null.
                            if (errorBean.code == -1000 || errorBean.code == -10086) {
                                errorBean.msg = "网络异常，请检查网络环境";
                            }
                            long timeSpend = getRequestTime();
                            CoreLog.error2("http", "response fail, time = " + timeSpend + ", api = " + api + " " +
                                    ",errorCode: " + errorBean.code + ", msg: " + errorBean.msg + ", traceId = " + traceId);
                            httpListener.onHttpFailure(errorBean);
                            // Failure tracking uses the bean's own traceId and runs only when a
                            // wrapped listener exists. The result listener gets the traceId given
                            // to createHttpListener.
                            OmegaHelper.trackHttpFailure(api, timeSpend, errorBean.code, errorBean.traceId);
                        }
                        if (mHttpResultListener != null) {
                            mHttpResultListener.onHttpFailure(errorBean, traceId);
                        }
                        mTrackHelper.onPageInteractive(api);
                    }
                });
            }
        };
    }


    public interface HttpResultListener {
        /**
         * The first argument carries the api string given to createHttpListener.
         */
        void onHttpSuccess(String url, String traceId);

        void onHttpFailure(ErrorBean errorBean, String traceId);
    }
}
