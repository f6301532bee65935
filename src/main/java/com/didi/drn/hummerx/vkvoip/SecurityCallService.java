package com.didi.drn.hummerx.vkvoip;

import android.app.Activity;

/**
 * Calls through the number-security service, which hides both parties' real numbers.
 */
public interface SecurityCallService {
    boolean setup(Activity context, SecurityCallInitParam initParam);

    boolean makeCall(Activity context, SecurityCallParam param, SecurityCallCallback callback);
}
