/*
 * Serializable listener for three outcomes: success, failure with error text and map, or
 * cancellation.
 */
package com.didi.paysdk_business_base.dceppay;

import java.io.Serializable;
import java.util.Map;

public interface CallBack extends Serializable
{
    void onSuccess();
    void onFail(String error, Map param);
    void onCancel();
}
