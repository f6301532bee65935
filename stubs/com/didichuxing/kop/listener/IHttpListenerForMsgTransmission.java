// Stand-in for the KOP gateway client SDK: gets the whole answer of a successful call.
package com.didichuxing.kop.listener;

import com.didichuxing.kop.ResponseBean;

public interface IHttpListenerForMsgTransmission extends IHttpListener<ResponseBean> {
}
