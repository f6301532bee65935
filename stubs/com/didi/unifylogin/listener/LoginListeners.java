// Stand-in for the unified sign-in SDK's listener types.
package com.didi.unifylogin.listener;

import android.app.Activity;

public class LoginListeners {

    public interface LoginListener {
        void onSuccess(Activity activity, String token);

        void onCancel();
    }

    public interface LoginOutListener {
        void onSuccess();
    }
}
