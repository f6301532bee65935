/*
 * Wraps each caller's HTTP listener so results come back on the UI thread, timed, logged and
 * reported. createHttpListener returns a wrapper whose success and failure callbacks post a
 * Runnable through UiThreadHandler. That Runnable calls the wrapped listener first, then the
 * shared HttpResultListener, then TrackerHelper.onPageInteractive for the api. The result listener
 * and the tracker belong to the delegate and are shared by every wrapper it creates.
 */
package com.didi.peizhen.base.module.http;

import com.didi.ph.foundation.http.injector.IHttpListenerDelegate;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.omega.TrackerHelper;
import com.didi.peizhen.base.utils.UiThreadHandler;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.listener.IHttpListener;

public class HoneyHttpListenerDelegate implements IHttpListenerDelegate {

    private HttpResultListener mHttpResultListener;

    private TrackerHelper mTrackHelper;

    public HoneyHttpListenerDelegate(HttpResultListener httpResultListener) {
        mHttpResultListener = httpResultListener;
        mTrackHelper = new TrackerHelper();
    }

    @Override
    public <V> IHttpListener<V> createHttpListener(final IHttpListener<V> httpListener, final String api, final String traceId) {

        return new IHttpListener<V>() {
            // Captured when the wrapper is created, not when the request goes out, and read inside
            // the posted Runnable, so the measured time also includes any wait in the UI-thread
            // queue.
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
                        // A null wrapped listener skips the log line but still notifies the result
                        // listener and the tracker.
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
                            // For the codes -1000 and -10086 the message is replaced with a fixed
                            // network-error text. The result listener receives this rewritten bean
                            // too. The rewrite, the log line and the failure tracking happen only
                            // when a wrapped listener exists, and errorBean must then be non-null
                            // because its code is read.
                            if (errorBean.code == -1000 || errorBean.code == -10086) {
                                errorBean.msg = "网络异常，请检查网络环境";
                            }
                            long timeSpend = getRequestTime();
                            CoreLog.error2("http", "response fail, time = " + timeSpend + ", api = " + api + " " +
                                    ",errorCode: " + errorBean.code + ", msg: " + errorBean.msg + ", traceId = " + traceId);
                            httpListener.onHttpFailure(errorBean);
                            // The tracker receives the bean's own traceId, while the log line and
                            // the result listener receive the traceId passed to
                            // createHttpListener.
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
        void onHttpSuccess(String url, String traceId);

        void onHttpFailure(ErrorBean errorBean, String traceId);
    }
}
