/*
 * Bridges the account and passport API to React Native under the module name `HMXIDRNPassport`,
 * delegating every call to a `PassportServiceImpl`. Listener registrations pass a string token
 * along with a wrapped JavaScript callback, and the matching remove methods take that same token.
 * Action methods such as login and logout adapt the two service callbacks. Success invokes the
 * JavaScript callback with no arguments, and failure sends a `HummerxError` map built from the
 * code and message.
 */
package com.didi.drn.hummerx.passport;

import com.didi.drn.codegen.hummerxdrn.NativeDRNPassportSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public class HMXIDRNPassport extends NativeDRNPassportSpec {

    public static final String NAME = "HMXIDRNPassport";
    private final PassportServiceImpl passportService;

    public HMXIDRNPassport(ReactApplicationContext reactContext) {
        super(reactContext);
        passportService = new PassportServiceImpl(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void addLoginListener(String token, Callback onLogin) {
        // Unlike the action methods, the listener wrappers forward the service's result object to
        // JavaScript unchanged. A null `onLogin` turns every event into a no-op.
        passportService.addLoginListener(token, new PassportService.PassportCallback() {
            @Override
            public void onResult(Object success) {
                if (onLogin != null) {
                    onLogin.invoke(success);
                }
            }
        });
    }

    @Override
    public void addLogoutListener(String token, Callback onLogout) {
        passportService.addLogoutListener(token, new PassportService.PassportCallback() {
            @Override
            public void onResult(Object success) {
                if (onLogout != null) {
                    onLogout.invoke(success);
                }
            }
        });
    }

    @Override
    public void addWebViewCallback(String token, Callback onWebViewLogin) {
        passportService.addWebViewCallback(token, new PassportService.PassportCallback() {
            @Override
            public void onResult(Object success) {
                if (onWebViewLogin != null) {
                    onWebViewLogin.invoke(success);
                }
            }
        });
    }

    @Override
    public void changePhone(Callback onSuccessed, Callback onFailed) {
        // The service's result object is dropped here, so JavaScript receives a bare success call.
        passportService.changePhone(new PassportService.PassportCallback() {
            @Override
            public void onResult(Object success) {
                if (onSuccessed != null) {
                    onSuccessed.invoke();
                }
            }
        }, new PassportService.PassportErrorCallback() {
            @Override
            public void onError(int code, String message) {
                if (onFailed != null) {
                    // The code and message are packed into a `HummerxError` and sent as its map.
                    // With `PassportServiceImpl`, this path runs with code 1 on every call.
                    HummerxError error = new HummerxError(code, message);
                    onFailed.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        });
    }

    @Override
    public void deleteAccount(Callback onSuccessed, Callback onFailed) {
        // This follows the same adaptation as `changePhone`: a success with no arguments, or a
        // `HummerxError` map on failure.
        passportService.deleteAccount(new PassportService.PassportCallback() {
            @Override
            public void onResult(Object success) {
                if (onSuccessed != null) {
                    onSuccessed.invoke();
                }
            }
        }, new PassportService.PassportErrorCallback() {
            @Override
            public void onError(int code, String message) {
                if (onFailed != null) {
                    // This builds the same error map as the other action methods, so JavaScript
                    // handles every failure in one shape.
                    HummerxError error = new HummerxError(code, message);
                    onFailed.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        });
    }

    @Override
    public WritableMap getLoginInfo() {
        // Only a `Map` result is converted. Any other type, including null, yields an empty
        // writable map, so JavaScript always receives an object.
        Object info = passportService.getLoginInfo();
        if (info instanceof Map) {
            return Arguments.makeNativeMap((Map) info);
        }
        return Arguments.createMap();
    }

    @Override
    public void init(ReadableMap options) {
        // The options are flattened to a plain `HashMap` before they reach the service, whose
        // `init` takes an untyped `Object`.
        passportService.init(options.toHashMap());
    }

    @Override
    public boolean isLoginNow() {
        // Returns the service's answer synchronously. `PassportServiceImpl` always reports false.
        return passportService.isLoginNow();
    }

    @Override
    public void login(Callback onSuccessed, Callback onFailed) {
        // With `PassportServiceImpl`, this always reaches `onFailed` with code 1.
        passportService.login(new PassportService.PassportCallback() {
            @Override
            public void onResult(Object success) {
                if (onSuccessed != null) {
                    onSuccessed.invoke();
                }
            }
        }, new PassportService.PassportErrorCallback() {
            @Override
            public void onError(int code, String message) {
                if (onFailed != null) {
                    HummerxError error = new HummerxError(code, message);
                    onFailed.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        });
    }

    @Override
    public void logout(Callback onSuccessed, Callback onFailed) {
        // With `PassportServiceImpl`, this always reaches `onSuccessed`, which is invoked without
        // arguments.
        passportService.logout(new PassportService.PassportCallback() {
            @Override
            public void onResult(Object success) {
                if (onSuccessed != null) {
                    onSuccessed.invoke();
                }
            }
        }, new PassportService.PassportErrorCallback() {
            @Override
            public void onError(int code, String message) {
                if (onFailed != null) {
                    HummerxError error = new HummerxError(code, message);
                    onFailed.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        });
    }

    @Override
    public void modifyPwd(Callback onSuccessed, Callback onFailed) {
        // This uses the same wrapper pattern. With `PassportServiceImpl`, the failure path with
        // code 1 is taken.
        passportService.modifyPwd(new PassportService.PassportCallback() {
            @Override
            public void onResult(Object success) {
                if (onSuccessed != null) {
                    onSuccessed.invoke();
                }
            }
        }, new PassportService.PassportErrorCallback() {
            @Override
            public void onError(int code, String message) {
                if (onFailed != null) {
                    HummerxError error = new HummerxError(code, message);
                    onFailed.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        });
    }

    @Override
    public void removeLoginListener(String token) {
        // The token must match the one given to `addLoginListener` for the registration to be
        // identified.
        passportService.removeLoginListener(token);
    }

    @Override
    public void removeLogoutListener(String token) {
        passportService.removeLogoutListener(token);
    }

    @Override
    public void removeWebViewCallback(String token) {
        passportService.removeWebViewCallback(token);
    }
}
