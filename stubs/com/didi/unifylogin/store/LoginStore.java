// Stand-in for the unified sign-in SDK's session store: holds the signed-in token, uid and phone in memory.
package com.didi.unifylogin.store;

import android.text.TextUtils;

public class LoginStore {

    private static final LoginStore INSTANCE = new LoginStore();

    private String token;
    private String uid;
    private String phone;

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    public synchronized void setSession(String token, String uid, String phone) {
        this.token = token;
        this.uid = uid;
        this.phone = phone;
    }

    public synchronized void clear() {
        setSession(null, null, null);
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized String getUid() {
        return uid;
    }

    public synchronized String getPhone() {
        return phone;
    }

    public synchronized boolean isLoginNow() {
        return !TextUtils.isEmpty(token);
    }
}
