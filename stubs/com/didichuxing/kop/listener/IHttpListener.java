// Stand-in for the KOP gateway client SDK: gets the data of a successful call, or its error.
package com.didichuxing.kop.listener;

import com.didichuxing.kop.ErrorBean;

public interface IHttpListener<T> {
    void onHttpSuccess(T data);

    void onHttpFailure(ErrorBean errorBean);
}
