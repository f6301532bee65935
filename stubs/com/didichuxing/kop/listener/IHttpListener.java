// Stand-in for the KOP gateway SDK: the outcome of one KOP call.
package com.didichuxing.kop.listener;

import com.didichuxing.kop.ErrorBean;

public interface IHttpListener<T> {
    void onHttpSuccess(T data);

    void onHttpFailure(ErrorBean errorBean);
}
