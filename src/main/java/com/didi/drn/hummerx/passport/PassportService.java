/*
 * Contract for account operations. Listener registrations are paired with removals keyed by a
 * string token. One-shot actions report through a result callback carrying an arbitrary object, or
 * through an error callback carrying an integer code and a message.
 */
package com.didi.drn.hummerx.passport;

public interface PassportService {


    void addLoginListener(String token, PassportCallback onLogin);

    void addLogoutListener(String token, PassportCallback onLogout);

    void addWebViewCallback(String token, PassportCallback onWebViewLogin);

    void changePhone(PassportCallback onSuccessed, PassportErrorCallback onFailed);

    void deleteAccount(PassportCallback onSuccessed, PassportErrorCallback onFailed);

    Object getLoginInfo();

    void init(Object options);

    boolean isLoginNow();

    void login(PassportCallback onSuccessed, PassportErrorCallback onFailed);

    void logout(PassportCallback onSuccessed, PassportErrorCallback onFailed);

    void modifyPwd(PassportCallback onSuccessed, PassportErrorCallback onFailed);

    void removeLoginListener(String token);

    void removeLogoutListener(String token);

    void removeWebViewCallback(String token);


    /**
     * Receives the result of an action or a listener event as an untyped object, which may be
     * null.
     */
    interface PassportCallback {
        void onResult(Object success);
    }

    /**
     * Receives a failure as a numeric code and a human-readable message.
     */
    interface PassportErrorCallback {
        void onError(int code, String message);
    }


}
