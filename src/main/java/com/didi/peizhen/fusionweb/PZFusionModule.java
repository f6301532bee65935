/*
 * Exposes native features to web pages running in a hybrid container: each @JsInterface method
 * takes the page's arguments and a CallbackFunction, does its work through Android intents,
 * permission prompts, location, login, payment and image services, and passes its result to that
 * callback. The constructor keeps the container's activity as context and registers login and
 * logout listeners; LoginByFusion and LogoutByFusion only store their callbacks in fields, and
 * those listeners use the fields later. The takePhoto and selectFromAlbum paths validate options
 * through buildPhotoOptions, hand them to photo services, and route results through encodeImage
 * and the post/send helpers, which wrap their replies in an errno/errMsg/errnoSub/data envelope
 * built on the UI thread. Other bridges reply with plain JSON objects or strings, and several cast
 * the context to Activity or PZFusionWebActivity, so the module expects to be hosted by such an
 * activity.
 */
package com.didi.peizhen.fusionweb;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.didi.api.UniversalPayAPI;
import com.didi.api.impl.AbsUniversalCallBack;
import com.didi.drn.hummer.framework.adapter.navigator.NavPage;
import com.didi.drn.hummer.framework.ui.HummerDrnActivity;
import com.didi.drn.hummerx.photo.PhotoServiceImpl;
import com.didi.drn.hummerx.photoalbum.PhotoAlbumServiceImpl;
import com.didi.drn.hummerx.utils.ActivityResultHelper;
import com.didi.peizhen.base.activitylauncher.ActivityLauncher;
import com.didi.hummer.context.HummerContext;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.onehybrid.resource.FusionCacheClient;
import com.didi.payment.base.proxy.CommonProxyHolder;
import com.didi.peizhen.PZApplication;
import com.didi.peizhen.R;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.download.upload.ImageUtils;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.module.map.model.DDLatLng;
import com.didi.peizhen.base.module.qrcode.QRScannerActivity;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.ui.widget.permission.PermissionDescUtils;
import com.didi.peizhen.base.ui.widget.permission.PermissionType;
import com.didi.peizhen.base.utils.CommonUtils;
import com.didi.peizhen.base.utils.FileUtil;
import com.didi.peizhen.base.utils.PZImageUtil;
import com.didi.peizhen.base.utils.PermissionUtils;
import com.didi.peizhen.base.utils.PhoneCallUtils;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.base.utils.UiThreadHandler;
import com.didi.peizhen.base.web.KDWebViewBuilder;
import com.didi.peizhen.base.common.UrlConfig;
import com.didi.peizhen.drn.turbomodules.auth.AuthServiceImpl;
import com.didi.sdk.util.ToastUtil;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.cons.util.UniversalPayParamsAPI;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.kop.utils.CipherUtils;
import com.didichuxing.kop.utils.LogUtil;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import top.bert.luban.luban.Luban;
import top.bert.luban.luban.OnCompressListener;

/**
 * Holds the host context, the web view and two pending login callbacks as instance state; a later
 * LoginByFusion or LogoutByFusion call on the same instance replaces the callback stored by an
 * earlier one.
 */
public class PZFusionModule extends BaseHybridModule implements Serializable {

    public static final String TAG = PZFusionModule.class.getSimpleName();

    /**
     * Taken from the container's activity in the constructor; every bridge that starts activities,
     * shows permission prompts or casts to Activity works through it.
     */
    private Context context;
    private FusionWebView webView;
    /**
     * Set by loginByFusion and read by the login listener when a login succeeds; it is never
     * reset, so each later login success is also passed to the most recently stored callback.
     */
    private CallbackFunction loginSuccessCallback;
    /**
     * Set by logoutByFusion and used by onLogoutSuccess; a second call before logout finishes
     * overwrites the first, so the first caller gets no reply.
     */
    private CallbackFunction logoutSuccessCallback;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, passed as the size argument to
     * PZImageUtil.encodeFileToDataUri by encodeImage; a FILE_TOO_LARGE failure there is reported
     * to the page with the shared "too large or empty" message.
     */
    public static final long MAX_IMAGE_BYTES = 10 * 1024 * 1024;

    public static final String BRIDGE_NAME = "PZFusionBridgeAdapter";
    public static final int BRIDGE_VERSION = 2;

    /**
     * Registers the login and logout listeners on every construction, so each module instance adds
     * its own pair through OneLoginFacade; the listeners hold this instance and read its callback
     * fields when events arrive.
     */
    public PZFusionModule(HybridableContainer hybridableContainer) {
        super(hybridableContainer);
        // getActivity's result is stored as a plain Context; some bridges check instanceof
        // Activity first, while others cast directly.
        context = hybridableContainer.getActivity();
        webView = hybridableContainer.getWebView();
        registerLoginListeners();
    }

    @JsInterface("LogoutByFusion")
    public void logoutByFusion(JSONObject obj, CallbackFunction success) {
        CoreLog.log(TAG,"LogoutByFusion");
        this.logoutSuccessCallback = success;

        // When no user is logged in, the callback is called at once with no arguments and loginOut
        // is skipped; otherwise the reply comes from onLogoutSuccess once the logout listener
        // fires.
        if (!OneLoginFacade.getStore().isLoginNow()) {
            CoreLog.log(TAG,"LogoutByFusion：OneLoginFacade.getStore().isLoginNow = false");
            success.a();
            return;
        }
        OneLoginFacade.getAction().loginOut(context);
    }

    /**
     * Only stores the callback and opens the login flow; the reply is sent by the login listener
     * in registerLoginListeners on success, and nothing is sent on cancel because onCancel is
     * empty.
     */
    @JsInterface("LoginByFusion")
    public void loginByFusion(JSONObject obj, CallbackFunction success) {
        CoreLog.log(TAG,"LoginByFusion");
        this.loginSuccessCallback = success;

        OneLoginFacade.getAction().go2Login(context);

    }

    /**
     * Opens url in a new PZFusionWebActivity through the URL extra; a missing or empty url does
     * nothing, and success is never called on either path.
     */
    @JsInterface({"openPageByFusion", "openPage"})
    public void openPage(JSONObject jsonObject, CallbackFunction success) {
        CoreLog.log(TAG,"openPage" + jsonObject.toString());
        String url = jsonObject.optString("url", "");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("URL", url);
            intent.setClass(context, PZFusionWebActivity.class);
            context.startActivity(intent);
        }
    }

    @JsInterface("openDrnPage")
    public void openDrnPage(JSONObject jsonObject, CallbackFunction success) {
        CoreLog.log(TAG,"openHummerPage" + jsonObject.toString());

        try {
            // Returns silently without an Activity host or without a url; the callback is not used
            // on any path of this method.
            if (!(context instanceof Activity)) {
                return;
            }
            String url = jsonObject.optString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }

            NavPage model = new NavPage();
            model.url = url;

            Gson gson = new Gson();
            // Gson turns the whole request into an untyped map, so nested objects become maps and
            // JSON numbers become Double values inside params; for example
            // {"url":"x","params":{"id":3}} gives params with id = 3.0.
            HashMap<String, Object> params = gson.fromJson(jsonObject.toString(), HashMap.class);
            // If params is present but not an object, the cast throws and the catch below only
            // logs it, so no page opens.
            Map<String, Object> innerParams = (Map<String, Object>) params.get("params");
            if (innerParams != null) {
                model.params = innerParams;
            }

            Intent intent = new Intent();
            intent.putExtra("PAGE_MODEL", model);
            intent.setClass(context, HummerDrnActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            CoreLog.d(TAG,"openHummerPage, e: " + e);
        }
    }

    /**
     * Without location permission it shows the explanation prompt and requests permission; on
     * grant the location manager is initialised and the location sent, while on denial the prompt
     * is dismissed and the callback is never called.
     */
    @JsInterface("GetLocationByFusion")
    public void getLocationByFusion(JSONObject jsonObject, final CallbackFunction locationSuccessCallback) {
        CoreLog.log(TAG, "GetLocationByFusion");
        if (!PermissionUtils.hasLocationPermissions(context)) {
            PermissionDescUtils.show(context, PermissionType.LOCATION);
            PermissionUtils.requestPermissionsWithCode((Activity) context, PermissionUtils.LOCATION_PERMISSIONS, context.getResources().getString(R.string.location_permission_remind), new EasyPermissions.PermissionCallbacks() {
                @Override
                public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                    PermissionDescUtils.dismiss();
                    // init runs only on the grant path, before requestCurrentLocation reads from
                    // the manager.
                    DDLocationManager.getInstance().init(context);
                    requestCurrentLocation(locationSuccessCallback);
                }

                @Override
                public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                    PermissionDescUtils.dismiss();
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                }
            });
        } else {
            requestCurrentLocation(locationSuccessCallback);
        }
    }

    /**
     * Calls requestLocation and then reads getCurrentLocation straight away, so the result
     * reflects whatever location the manager holds at that moment; with none, the callback gets an
     * empty JSON object, {} instead of {"lat":..,"lng":..}.
     */
    public final void requestCurrentLocation(CallbackFunction locationSuccessCallback) {
        JSONObject location = new JSONObject();
        DDLocationManager.getInstance().requestLocation();
        DDLatLng latLng = DDLocationManager.getInstance().getCurrentLocation();
        if (latLng != null) {
            try {
                location.put("lat", latLng.lat);
                location.put("lng", latLng.lng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        locationSuccessCallback.a(location);
    }

    /**
     * type 0 picks an image from the gallery and returns it as JPEG Base64; any other value,
     * including -1 when type is missing, takes a camera photo whose result goes through
     * handleCameraResult.
     */
    @JsInterface("GetCameraByFusion")
    public void getCameraByFusion(JSONObject jsonObject, final CallbackFunction callback) {
        CoreLog.log(TAG, "GetCameraByFusion");

        int type;
        try {
            // jsonObject.get throws JSONException for a missing key, which maps to -1 and so to
            // the camera branch.
            type = (int) jsonObject.get("type");
        } catch (JSONException e) {
            e.printStackTrace();
            type = -1;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (type == 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*"); // 从相册中进行选择
                ActivityLauncher.with(activity).startForResult(intent, new ActivityLauncher.Callback() {
                    @Override
                    public void onActivityResult(int requestCode, Intent data) {
                        // The first argument is compared with RESULT_OK; any other result, such as
                        // a cancel, leaves the page without a reply.
                        if (requestCode == Activity.RESULT_OK) {
                            if (callback != null) {
                                // No returned Uri yields an empty string rather than an error
                                // envelope.
                                if (data == null || data.getData() == null) {
                                    callback.a("");
                                } else {
                                    ContentResolver resolver = context.getContentResolver();
                                    Uri uri = data.getData();

                                    Bitmap bm = null;
                                    String base64Str = null;
                                    try {
                                        bm = MediaStore.Images.Media.getBitmap(resolver, uri);
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // Re-encodes the picked bitmap as JPEG at quality 40
                                        // before Base64, whatever the source format, so a
                                        // successful pick on this path returns JPEG data.
                                        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                                        base64Str = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // An IOException from getBitmap leaves base64Str null, which
                                    // is reported as an empty string.
                                    if (base64Str != null) {
                                        callback.a(base64Str);
                                    } else {
                                        callback.a("");
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                // Camera permission is only checked here, not requested; without it a toast is
                // shown and the page gets no reply.
                if (ImageUtils.checkCameraPermission(activity)) {
                    // The target file is obtained before launch and captured by the lambda so
                    // handleCameraResult can inspect what was written into it.
                    File file = ImageUtils.getImageFile();
                    Intent photoIntent = ImageUtils.getPhotoIntent(context, file);

                    ActivityLauncher.with((Activity) context).startForResult(photoIntent, (resultCode, data) -> handleCameraResult(file, callback, resultCode, data));
                } else {
                    ToastUtil.show(context, R.string.image_capture_failure);
                }
            }
        }

    }

    /**
     * Launches the QR scanner with the scan-result URL and arg_for_result set to false; the result
     * handler is empty and success is never called, so the page gets nothing back from this call.
     */
    @JsInterface("scanQrCode")
    public void scanQrCode(JSONObject obj, CallbackFunction success) {
        CoreLog.log(TAG, "scanQrCode");
        if (context instanceof Activity) {
            Intent intent = new Intent(context, QRScannerActivity.class);
            intent.putExtra("arg_for_result", false);
            intent.putExtra("url_qr_scan_result", UrlConfig.APIFront.QRCODE_URL);
            ActivityLauncher.with((Activity) context).startForResult(intent, new ActivityLauncher.Callback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {

                }
            });
        }
    }

    /**
     * Replies only through envelopes: 1100004 without an Activity, 1000000 with the validation
     * message for bad options, otherwise the outcome of PhotoServiceImpl routed through
     * handleTakePhotoResult or handleTakePhotoFailure.
     */
    @JsInterface("takePhoto")
    public void takePhoto(JSONObject jsonObject, CallbackFunction success) {
        // Start time in wall-clock milliseconds, carried through to encodeImage to log the total
        // duration of the call.
        long startElapsed = System.currentTimeMillis();
        CoreLog.log(TAG, "takePhoto invoked");

        if (!(context instanceof Activity)) {
            CoreLog.d(TAG, "takePhoto failed: Activity unavailable");
            postErrorResponse(success, 1100004, "Activity 不可用");
            return;
        }

        final Map<String, Object> config;
        try {
            // true adds flashMode and saveToAlbum, which only the camera path reads.
            config = buildPhotoOptions(jsonObject, true);
        } catch (IllegalArgumentException e) {
            CoreLog.d(TAG, "takePhoto failed: invalid parameter");
            postErrorResponse(success, 1000000, e.getMessage());
            return;
        }

        CoreLog.log(TAG, "takePhoto config validated");
        // The helper is given the host activity before the service is created and started.
        ActivityResultHelper.setActivity((Activity) context);
        PhotoServiceImpl photoService = new PhotoServiceImpl(context);
        photoService.takePhoto(config,
                path -> handleTakePhotoResult(success, startElapsed, path),
                (code, msg) -> handleTakePhotoFailure(success, code, msg));
    }

    /**
     * Mirrors takePhoto with album codes: 1202002 without an Activity, 1000000 for bad options,
     * and only the first returned path is encoded.
     */
    @JsInterface("selectFromAlbum")
    public void selectFromAlbum(JSONObject jsonObject, CallbackFunction success) {
        long startElapsed = System.currentTimeMillis();
        CoreLog.log(TAG, "selectFromAlbum invoked");

        if (!(context instanceof Activity)) {
            CoreLog.d(TAG, "selectFromAlbum failed: Activity unavailable");
            postErrorResponse(success, 1202002, "Activity 不可用");
            return;
        }

        final Map<String, Object> config;
        try {
            // false skips flashMode and saveToAlbum, so those keys are neither read nor validated
            // here and an odd flashMode value does not fail an album request.
            config = buildPhotoOptions(jsonObject, false);
        } catch (IllegalArgumentException e) {
            CoreLog.d(TAG, "selectFromAlbum failed: invalid parameter");
            postErrorResponse(success, 1000000, e.getMessage());
            return;
        }

        CoreLog.log(TAG, "selectFromAlbum config validated");
        ActivityResultHelper.setActivity((Activity) context);
        PhotoAlbumServiceImpl albumService = new PhotoAlbumServiceImpl(context);
        albumService.selectFromAlbum(config,
                paths -> handleAlbumResult(success, startElapsed, paths),
                (code, msg) -> handleAlbumFailure(success, code, msg));
    }

    /**
     * Sends a success envelope with an empty data object only when both calls return true,
     * otherwise 1011000; both services are built fresh from the context for this check.
     */
    @JsInterface("clearPhotoCache")
    public void clearPhotoCache(JSONObject jsonObject, CallbackFunction success) {
        CoreLog.log(TAG, "clearPhotoCache invoked");
        boolean takePhotoCleared = new PhotoServiceImpl(context).isSupported();
        boolean albumCleared = new PhotoAlbumServiceImpl(context).clearCache();
        if (takePhotoCleared && albumCleared) {
            CoreLog.log(TAG, "clearPhotoCache success");
            postSuccessResponse(success, null);
            return;
        }

        CoreLog.d(TAG, "clearPhotoCache failed");
        postErrorResponse(success, 1011000, "内部错误");
    }

    // 跳转到系统应用方法
    @JsInterface("openPermissionSettingPage")
    public void openPermissionSettingPage(JSONObject jsonObject, CallbackFunction success) {
        // Opens the settings page without touching the callback, so no reply is sent.
        PermissionUtils.openAppSettings();
    }

    @JsInterface("makeCall")
    public void makeCall(JSONObject jsonObject, CallbackFunction callback) {
        CoreLog.log(TAG, "makeCall invoked");

        if (!(context instanceof Activity)) {
            CoreLog.d(TAG, "makeCall failed: Activity unavailable");
            postErrorResponse(callback, 1011000, "呼起系统拨号失败");
            return;
        }

        // A null request or a non-string mob, such as a number, is treated as invalid; for example
        // {"mob":" 123 "} passes and is dialled as "123", while {"mob":"  "} fails with 1000000.
        final Object rawPhoneNumber = jsonObject == null ? null : jsonObject.opt("mob");
        if (!(rawPhoneNumber instanceof String) || TextUtils.isEmpty(((String) rawPhoneNumber).trim())) {
            CoreLog.d(TAG, "makeCall failed: invalid parameter");
            postErrorResponse(callback, 1000000, "传入参数有误");
            return;
        }

        final String phoneNumber = ((String) rawPhoneNumber).trim();
        // Without a callback the dial is still attempted, with a null listener, since there is
        // nothing to send a result to.
        if (callback == null) {
            PhoneCallUtils.dialPhone(context, "", phoneNumber, null);
            return;
        }

        // Success and failure both go through the envelope helpers, which move the reply onto the
        // UI thread.
        PhoneCallUtils.dialPhone(context, "", phoneNumber, new PhoneCallUtils.CallBack() {
            @Override
            public void onSuccess(String s) {
                CoreLog.log(TAG, "makeCall success");
                postSuccessResponse(callback, null);
            }

            @Override
            public void onFailed(String s) {
                CoreLog.d(TAG, "makeCall failed: dialer unavailable");
                postErrorResponse(callback, 1011000, "呼起系统拨号失败");
            }
        });
    }

    /**
     * 构建拍照/选图参数，parseFlashMode 为 true 时额外解析 flashMode 与 saveToAlbum。
     */
    public final Map<String, Object> buildPhotoOptions(JSONObject jsonObject, boolean parseFlashMode) {
        // Each helper throws IllegalArgumentException on a bad value, which propagates out of this
        // method so the caller can report 1000000 with its message; absent keys take defaults, so
        // {} gives saveToCache false, quality 1.0 and -1 for the three size limits.
        Map<String, Object> options = new HashMap<>();
        options.put("saveToCache", getBooleanOption(jsonObject, "saveToCache", false));
        options.put("quality", getQualityOption(jsonObject));
        options.put("maxSize", getNumberOption(jsonObject, "maxSize"));
        options.put("maxHeight", getNumberOption(jsonObject, "maxHeight"));
        options.put("maxWidth", getNumberOption(jsonObject, "maxWidth"));

        if (parseFlashMode) {
            options.put("flashMode", getFlashMode(jsonObject));
            options.put("saveToAlbum", getBooleanOption(jsonObject, "saveToAlbum", false));
        }
        return options;
    }

    /**
     * Missing keys or JSON null return fallback; only a real boolean is accepted, so the string
     * "true" or the number 1 throws with the key named in the message.
     */
    public final boolean getBooleanOption(JSONObject jsonObject, String key, boolean fallback) {
        Object value = jsonObject == null ? null : jsonObject.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return fallback;
        }
        if (!(value instanceof Boolean)) {
            throw new IllegalArgumentException(key + " 参数无效");
        }
        return (Boolean) value;
    }

    /**
     * Accepts only the strings "0", "1" and "2" and defaults to "0" when absent; the number 1
     * throws because it is not a String.
     */
    public final String getFlashMode(JSONObject jsonObject) {
        Object value = jsonObject == null ? null : jsonObject.opt("flashMode");
        if (value == null || value == JSONObject.NULL) {
            return "0";
        }
        if (value instanceof String && ("0".equals(value) || "1".equals(value) || "2".equals(value))) {
            return (String) value;
        }
        throw new IllegalArgumentException("flashMode 参数无效");
    }

    /**
     * Defaults to 1.0 when absent; any numeric type within 0 to 1 inclusive is returned unchanged,
     * so an integer 1 stays an Integer, while 1.2, -0.1, NaN or infinity throws.
     */
    public final Number getQualityOption(JSONObject jsonObject) {
        Object value = jsonObject == null ? null : jsonObject.opt("quality");
        if (value == null || value == JSONObject.NULL) {
            return 1.0;
        }
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("quality 参数无效");
        }
        Number quality = (Number) value;
        double qualityValue = quality.doubleValue();
        if (Double.isNaN(qualityValue) || Double.isInfinite(qualityValue) || qualityValue < 0 || qualityValue > 1) {
            throw new IllegalArgumentException("quality 参数无效");
        }
        return quality;
    }

    /**
     * Absent keys give the -1 sentinel, and an explicit -1 is accepted too; any other value must
     * be finite and positive, so 800 or 0.5 pass while 0 and -3 throw.
     */
    public final Number getNumberOption(JSONObject jsonObject, String key) {
        Object value = jsonObject == null ? null : jsonObject.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return -1;
        }
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException(key + " 参数无效");
        }
        Number number = (Number) value;
        double numberValue = number.doubleValue();
        if (Double.isNaN(numberValue) || Double.isInfinite(numberValue)
                || (numberValue != -1 && numberValue <= 0)) {
            throw new IllegalArgumentException(key + " 参数无效");
        }
        return number;
    }

    /**
     * Only paths[0] is encoded; an empty array or an empty first path becomes 1001000, and any
     * further paths are ignored. The operation name is used only in encodeImage's log lines.
     */
    public final void handleAlbumResult(CallbackFunction success, long startElapsed, String[] paths) {
        if (paths.length == 0 || TextUtils.isEmpty(paths[0])) {
            CoreLog.d(TAG, "selectFromAlbum failed: empty result");
            postErrorResponse(success, 1001000, "保存文件失败");
            return;
        }

        CoreLog.log(TAG, "selectFromAlbum native success");
        encodeImage(success, paths[0], "selectFromAlbum", startElapsed);
    }

    /**
     * Passes the service's own code and message through unchanged; a null or empty message becomes
     * the fixed fallback text in sendErrorResponse.
     */
    public final void handleAlbumFailure(CallbackFunction success, int code, String msg) {
        CoreLog.d(TAG, "selectFromAlbum native failed, code=" + code);
        postErrorResponse(success, code, msg);
    }

    /**
     * An empty path from a successful service call is answered with 1001000 instead of attempting
     * to encode.
     */
    public final void handleTakePhotoResult(CallbackFunction success, long startElapsed, String path) {
        if (TextUtils.isEmpty(path)) {
            CoreLog.d(TAG, "takePhoto failed: empty result");
            postErrorResponse(success, 1001000, "保存文件失败");
            return;
        }

        CoreLog.log(TAG, "takePhoto native success");
        encodeImage(success, path, "takePhoto", startElapsed);
    }

    /**
     * Same pass-through as handleAlbumFailure, for the camera service's failures.
     */
    public final void handleTakePhotoFailure(CallbackFunction success, int code, String msg) {
        CoreLog.d(TAG, "takePhoto native failed, code=" + code);
        postErrorResponse(success, code, msg);
    }

    /**
     * Serves getCameraByFusion's camera branch and replies with a bare Base64 string, not an
     * envelope. The third argument is compared with RESULT_CANCELED: a cancel sends nothing, a
     * missing or zero-length file sends an empty string, and any other result sends the file into
     * the Luban chain.
     */
    public final void handleCameraResult(File file, CallbackFunction callback, int requestCode, Intent resultData) {
        // 取消时没有可编码图片，直接结束本次调用。
        if (requestCode == Activity.RESULT_CANCELED) {
            CoreLog.i(TAG, "takePhoto canceled");
        } else if (file == null || file.length() <= 0) {
            CoreLog.d(TAG, "takePhoto error");
            if (file != null) {
                CoreLog.d(TAG, "takePhoto targetFile.length = " + file.length());
            } else {
                CoreLog.d(TAG, "takePhoto targetFile is null ");
            }
            if (callback != null) {
                callback.a("");
            }
        } else {
            final String photoPath = file.getAbsolutePath();
            CoreLog.i(TAG, "takePhoto original file ready");
            // The chain receives the photo path, the value 100, the image directory from FileUtil
            // and a lambda calling isSupportedImage, and is started by p; its listener below sends
            // the result.
            Luban.q(context)
                    .s(photoPath)
                    .o(100)
                    .D(FileUtil.getImageDir())
                    .l(path -> isSupportedImage(path))
                    .w(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void a(File file1) {
                            // A null, missing or zero-length output file gives the callback an
                            // empty string; otherwise the output file is read back and sent as
                            // Base64.
                            if (file1 == null || !file1.exists() || file1.length() <= 0) {
                                CoreLog.d(TAG, "Luban compress error ");
                                if (callback != null) {
                                    callback.a("");
                                }
                                return;
                            }
                            final String savePath = file1.getAbsolutePath();
                            CoreLog.i(TAG, "Luban compress success");
                            if (callback != null) {
                                // readFileAsBase64 reads the file produced by the chain, not the
                                // original photo.
                                callback.a(readFileAsBase64(savePath));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any Throwable reported here becomes an empty string, the same reply
                            // as a missing output file.
                            CoreLog.d(TAG, "compressPhoto onError " + System.currentTimeMillis());
                            if (callback != null) {
                                callback.a("");
                            }
                        }
                    }).p();
        }
    }

    public final void encodeImage(CallbackFunction success, String path, String operation, long startElapsed) {
        // Hands the file at path to PZImageUtil and turns its result into a success envelope with
        // the encoded data or a mapped error envelope; startElapsed only feeds the duration log.
        PZImageUtil.encodeFileToDataUri(path, MAX_IMAGE_BYTES, new PZImageUtil.Callback() {
            @Override
            public void onSuccess(String encodedData, long outputBytes) {
                // For example a call started at 1000 ms and finishing at 1850 ms logs
                // durationMs=850.
                long elapsed = System.currentTimeMillis() - startElapsed;
                CoreLog.log(TAG, operation + " encode success, bytes=" + outputBytes
                        + ", durationMs=" + elapsed);
                postSuccessResponse(success, encodedData);
            }

            @Override
            public void onFailure(PZImageUtil.FailureReason reason) {
                // The defaults cover unlisted reasons; only FILE_NOT_FOUND changes the code, to
                // 1001001, while the other listed reasons keep 1011000 with a more specific
                // message, and FILE_EMPTY and FILE_TOO_LARGE share one message.
                int code = 1011000;
                String message = "图片编码失败";
                switch (reason) {
                    case FILE_NOT_FOUND:
                        code = 1001001;
                        message = "本地找不到该文件";
                        break;
                    case UNSUPPORTED_FORMAT:
                        message = "图片格式不支持";
                        break;
                    case FILE_EMPTY:
                    case FILE_TOO_LARGE:
                        message = "图片文件过大或为空";
                        break;
                    case BUSY:
                        message = "图片处理繁忙，请稍后重试";
                        break;
                    default:
                        break;
                }
                CoreLog.d(TAG, operation + " encode failed, reason=" + reason);
                postErrorResponse(success, code, message);
            }
        });
    }

    public final void postSuccessResponse(final CallbackFunction callback, final String encodedData) {
        // A null callback drops the reply, which lets callers such as makeCall pass an optional
        // callback; otherwise the envelope is built and sent from the UI thread through
        // UiThreadHandler.
        if (callback == null) {
            return;
        }
        UiThreadHandler.runOnUiThread(() -> sendSuccessResponse(encodedData, callback));
    }

    public final void postErrorResponse(final CallbackFunction callback, final int code, final String message) {
        // Same null rule and UI-thread hop as postSuccessResponse, for error envelopes.
        if (callback == null) {
            return;
        }
        UiThreadHandler.runOnUiThread(() -> sendErrorResponse(code, message, callback));
    }

    public static void sendSuccessResponse(String encodedData, CallbackFunction callback) {
        // Builds {"errno":0,"errMsg":"","errnoSub":0,"data":{...}}; data gets a base64 key only
        // for non-empty input, so clearPhotoCache and makeCall successes carry an empty data
        // object.
        JSONObject data = new JSONObject();
        JSONObject envelope = new JSONObject();
        try {
            if (!TextUtils.isEmpty(encodedData)) {
                data.put("base64", encodedData);
            }
            envelope.put("errno", 0);
            envelope.put("errMsg", "");
            envelope.put("errnoSub", 0);
            envelope.put("data", data);
        } catch (JSONException e) {
            // On a JSON build failure nothing is passed to the callback, leaving the page without
            // a reply.
            CoreLog.d(TAG, "build bridge success response failed");
            return;
        }
        callback.a(envelope);
    }

    public static void sendErrorResponse(int code, String msg, CallbackFunction callback) {
        // Uses code as errno, keeps errnoSub at 0 and data empty; a null or empty message is
        // replaced by a fixed fallback text, so handleTakePhotoFailure(cb, 5, null) yields errno 5
        // with that text.
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("errno", code);
            envelope.put("errMsg", TextUtils.isEmpty(msg) ? "未知错误" : msg);
            envelope.put("errnoSub", 0);
            envelope.put("data", new JSONObject());
        } catch (JSONException e) {
            CoreLog.d(TAG, "build bridge error response failed");
            return;
        }
        callback.a(envelope);
    }

    /**
     * 读取文件并编码为 base64 字符串
     */
    public static String readFileAsBase64(String path) {
        // Sizes the buffer from available(), fills it with a single read and encodes it with
        // Base64.DEFAULT, whose output contains line breaks; the getBitmap path uses the same
        // flag.
        InputStream inputStream = null;
        byte[] buffer = null;
        try {
            inputStream = new FileInputStream(path);
            int available = inputStream.available();
            buffer = new byte[available];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public static boolean isSupportedImage(String path) {
        // Rejects empty paths and any path ending in .gif in any letter case, so "/tmp/A.GIF"
        // gives false and "/tmp/a.jpg" gives true.
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }

    @JsInterface("closePage")
    public void closePage(JSONObject jsonObject, CallbackFunction success) {
        ((Activity) context).finish();
        if (success != null) {
            success.a(new JSONObject());
        }
    }

    @JsInterface("setTitle")
    public void setTitle(Object data, CallbackFunction callback) {
        CoreLog.log(TAG, "setTitle" + data.toString());
        String title = "";
        // A bare string becomes the title; for an object, title is used and navi_title is the
        // fallback when title is missing or empty, because optString returns an empty string for
        // absent keys. Any other data type sets an empty title.
        if (data instanceof String) {
            title = (String) data;
        } else if (data instanceof JSONObject) {
            JSONObject json = (JSONObject) data;
            title = json.optString("title");
            if (TextUtils.isEmpty(title)) {
                title = json.optString("navi_title");
            }
        }
        ((PZFusionWebActivity) context).updateTitle(title);

        if (callback != null) {
            callback.a(new JSONObject());
        }

    }

    @JsInterface("setBackPressListener")
    public void setBackPressListener(JSONObject data, CallbackFunction callback) {
        // Passes the callback to the host activity's setBackPressCallback and sends nothing from
        // here; the host must be a PZFusionWebActivity for the cast to succeed.
        CoreLog.log(TAG, "setBackPressListener");
        ((PZFusionWebActivity) context).setBackPressCallback(callback);
    }

    @JsInterface("goBackPage")
    public void goBackPage(JSONObject data, CallbackFunction callback) {
        // Delegates to the host activity's goBack and never calls the callback.
        CoreLog.log(TAG, "goBackPage");
        ((PZFusionWebActivity) context).goBack();
    }

    /**
     * 调起统一收银台
     */
    @JsInterface("openUniPay")
    public void openUniPay(JSONObject jsonObject, CallbackFunction callback) {
        // The open event is tracked before any validation, so it also counts calls that later
        // return early.
        OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_UNI_PAY_OPEN, null);
        String out_trade_id = null;
        String out_token = null;
        try {
            // getString throws when a key is missing, leaving that id null; the method then
            // returns without any reply to the page.
            out_trade_id = jsonObject.getString("out_trade_id");

            out_token = jsonObject.getString("out_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (out_trade_id == null || out_token == null) {
            return;
        }
        CoreLog.log(TAG, "JsInterface [openUniPay] invoked, out_trade_id=" + out_trade_id);
        // A fresh proxy is passed to CommonProxyHolder.b on every call; it reports login state and
        // supplies token, uid and a fixed zh-CN language from LogicProxy, and its doLogin does
        // nothing.
        CommonProxyHolder.b(new CommonProxyHolder.ICommonProxy() {
            @Override
            public void doLogin(Context context) {

            }

            @Override
            public boolean isLogin(Context context) {
                return LogicProxy.isLogin();

            }

            @Override
            public HashMap<String, Object> getBaseParams(Context context) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", LogicProxy.getToken());
                map.put("uid", LogicProxy.getUid());
                map.put("lang", "zh-CN");

                return map;
            }
        });

        final UniversalPayParamsAPI payParams = new UniversalPayParamsAPI();
        // The same request is parsed a second time into a PayItem, and its fields, not the earlier
        // strings, fill the payment params.
        final KDWebViewBuilder.PayItem payItem = new Gson().fromJson(jsonObject.toString(), KDWebViewBuilder.PayItem.class);
        if (payItem == null) {
            CoreLog.log(TAG, "JsInterface [openUniPay] invoked, out_trade_id=" + out_trade_id);
            return;
        }
        payParams.outTradeId = payItem.out_trade_id;

        payParams.outToken = payItem.out_token;

        payParams.wxAppid = "YOUR_WECHAT_APP_ID";
        payParams.tcTerminal = "YOUR_TERMINAL_ID";

        // Empty ids only record a tracking event with the values turned into strings, so null
        // becomes "null"; the cashier is still opened with them.
        if (TextUtils.isEmpty(payParams.outTradeId) || TextUtils.isEmpty(payParams.outToken)) {
            Map<String, String> attr = new HashMap<>();
            attr.put("out_trade_id", payParams.outTradeId + "");
            attr.put("out_token", payParams.outToken + "");
            OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_UNI_PAY_PARAMS_EMPTY, new HashMap<>(attr));
        }

        // The engine inits and the cashier start are posted together to the UI thread, and both
        // init calls run before startGeneralCashier on every payment.
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                FusionEngine.init(BaseApplication.getApplication());
                FusionCacheClient.init(BaseApplication.getApplication());
                UniversalPayAPI.startGeneralCashier((Activity) context, payParams, new AbsUniversalCallBack() {
                    @Override
                    public void a(int resultCode, String s, HashMap<String, Object> extrainfo) {

                        // resultCode 1 is reported as code "1" and every other code as "0", with 2
                        // and 3 also tracked on their own; the callback receives a JSON string
                        // such as {"out_trade_id":"T1","code":"0"}, not an envelope.
                        if (resultCode == 1) {
                            CoreLog.i(TAG, "openUniPay success:" + payItem.out_trade_id);
                            Map<String, String> attr = new HashMap<>();
                            attr.put("out_trade_id", payItem.out_trade_id);
                            attr.put("code", "1");

                            OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_UNI_PAY_RESULT, new HashMap<>(attr));
                            callback.a(new Gson().toJson(attr));

                        } else {
                            CoreLog.i(TAG, "openUniPay cancel:" + payItem.out_trade_id);
                            Map<String, String> attr = new HashMap<>();
                            attr.put("out_trade_id", payItem.out_trade_id);
                            attr.put("code", "0");
                            OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_UNI_PAY_RESULT, new HashMap<>(attr));
                            if (resultCode == 2) {
                                OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_UNI_PAY_RESULT_CODE_2, null);
                            } else if (resultCode == 3) {
                                OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_UNI_PAY_RESULT_CODE_3, null);
                            }
                            callback.a(new Gson().toJson(attr));
                        }
                    }
                });

            }
        });

    }

    @JsInterface("finishCancellation")
    public void finishCancellation(JSONObject params, CallbackFunction callback) {
        CoreLog.log(TAG,"finishCancellation" + params.toString());
        // Shows a toast and then calls AuthServiceImpl.invokePendingCallback; the bridge's own
        // callback is never called.
        ToastUtil.show(context, "注销成功");
        AuthServiceImpl.invokePendingCallback();
    }

    // 使用 uid 对 text 加密，失败时回调空串
    @JsInterface("getEncrypt2")
    public void getEncrypt2(String params, final CallbackFunction callback) {
        CoreLog.log(TAG,"getEncrypt2");

        // params arrives as a JSON string, not an object; bad JSON or a missing uid or text leaves
        // result as an empty string, and that empty string is what the callback receives.
        String result = "";
        try {
            final JSONObject paramsJSON = new JSONObject(params);
            result = CipherUtils.c(paramsJSON.getString("uid"), paramsJSON.getString("text"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.a(result);
        }
    }

    /**
     * 获取版本信息等
     */
    @JsInterface("getSystemInfo")
    public void getSystemInfo(JSONObject params, CallbackFunction callback) {
        CoreLog.log(TAG,"getSystemInfo");

        // Fills the object key by key inside one try, so a failure stops filling at that point and
        // the partly built object is still sent; deviceid and ddfp both come from the same
        // WsgSecInfo.C call.
        JSONObject info = new JSONObject();
        try {
            info.put("appversion", WsgSecInfo.q(context));
            info.put("vcode", "" + WsgSecInfo.m(context));
            info.put("deviceid", WsgSecInfo.C(context));
            info.put("model", WsgSecInfo.d0(context));
            info.put("os", Build.VERSION.RELEASE);
            info.put("ddfp", WsgSecInfo.C(context));
            info.put("appid", "YOUR_APP_ID");
            info.put("access_key_id", "YOUR_ACCESS_KEY_ID");

            // Reads the manager's last held location without asking for a new one.
            DDLatLng latLng = DDLocationManager.getInstance().getCurrentLocation();
            info.put("lat", latLng.lat);
            info.put("lng", latLng.lng);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (callback != null) {
            callback.a(info);
        }
    }

    /**
     * 获取用户信息
     */
    @JsInterface("getUserInfo")
    public JSONObject getUserInfo(JSONObject params, CallbackFunction callback) {
        CoreLog.log(TAG,"getUserInfo");

        // ticket and token both carry getToken's value; the object is passed to the callback and
        // also returned.
        JSONObject info = new JSONObject();
        try {
            info.put("ticket", OneLoginFacade.getStore().getToken());
            info.put("phone", OneLoginFacade.getStore().getPhone());
            info.put("token", OneLoginFacade.getStore().getToken());
            info.put("uid", OneLoginFacade.getStore().getUid());

        } catch (Exception e) {
            e.printStackTrace();
        }

        callback.a(info);

        return info;
    }

    @JsInterface("lazyInitSecuritySDK")
    public void lazyInitSecuritySDK(HummerContext hummerContext) {
        // Takes a HummerContext instead of a request and a callback, and sends nothing back; it
        // only triggers CommonUtils.initSecuritySDK.
        CoreLog.log(TAG, "lazyInitSecuritySDK");
        CommonUtils.initSecuritySDK();
    }

    @JsInterface("hasLocationPermission")
    public void hasLocationPermission(JSONObject params, CallbackFunction callback) {
        // Checks with the application context rather than the host context and sends {"result":1}
        // or {"result":0}.
        int resultCode = PermissionUtils.hasLocationPermissions(PZApplication.getContext()) ? 1 : 0;
        JSONObject data = new JSONObject();
        try {
            data.put("result", resultCode);
            callback.a(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JsInterface("requestLocationPermission")
    public void requestLocationPermission(JSONObject params, CallbackFunction callback) {
        // The stored state defaults to 0 and is set to 2 only on denial below; a first call that
        // is denied sends 0 and stores 2, and every later call sends 2 at once without checking or
        // prompting.
        final int locationPermissionStatus = PrefGlobal.getInt("key_sp_location_permission_state", 0);
        // 用户曾拒绝过定位权限时不再申请
        if (locationPermissionStatus == 2) {
            sendResultCode(2,callback);
            return;
        }

        if (!PermissionUtils.hasLocationPermissions(context)) {
            PermissionDescUtils.show(context, PermissionType.LOCATION);
            PermissionUtils.requestPermissionsWithCode((Activity) context, PermissionUtils.LOCATION_PERMISSIONS, context.getResources().getString(R.string.location_permission_remind), new EasyPermissions.PermissionCallbacks() {
                @Override
                public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                    PermissionDescUtils.dismiss();
                    sendResultCode(1, callback);
                }

                @Override
                public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                    PermissionDescUtils.dismiss();
                    sendResultCode(0, callback);
                    PrefGlobal.putInt("key_sp_location_permission_state", 2);
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                }
            });
        } else {
            // When permission is already held it sends 1 without prompting and without touching
            // the stored state.
            sendResultCode(1, callback);
        }
    }

    @JsInterface("requestLocationOnce")
    public void requestLocationOnce(JSONObject params, final CallbackFunction callback) {
        CoreLog.log(TAG,"requestLocationOnce");
        // Unlike GetLocationByFusion, a denial still sends a result, with lat and lng both 0,
        // which matches the payload sent when a location fix fails.
        if (!PermissionUtils.hasLocationPermissions(context)) {
            PermissionDescUtils.show(context, PermissionType.LOCATION);
            PermissionUtils.requestPermissionsWithCode((Activity) context, PermissionUtils.LOCATION_PERMISSIONS, context.getResources().getString(R.string.location_permission_remind), new EasyPermissions.PermissionCallbacks() {
                @Override
                public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                    PermissionDescUtils.dismiss();
                    startLocationOnce(callback);
                }

                @Override
                public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                    PermissionDescUtils.dismiss();
                    JSONObject location = new JSONObject();
                    try {
                        location.put("lat", 0);
                        location.put("lng", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.a(location);
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                }
            });
        } else {
            startLocationOnce(callback);
        }
    }

    /**
     * Passes a listener and a fixed token string to z on the manager from DIDILocationManager.x;
     * each location update or error builds a fresh lat/lng object for the callback, with 0 and 0
     * on error, and status updates are ignored.
     */
    public final void startLocationOnce(final CallbackFunction callback) {
        LogUtil.a(TAG, "startLocationOnce....");
        final DIDILocationManager locationManager = DIDILocationManager.x(context);
        String token = "daijia_driver_location";
        locationManager.z(new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation didiLocation) {
                // 定位成功
                LogUtil.a(TAG, "didiLocation = " + didiLocation.toString());
                JSONObject location = new JSONObject();
                try {
                    location.put("lat", didiLocation.u());
                    location.put("lng", didiLocation.x());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.a(location);
            }

            @Override
            public void onStatusUpdate(String provider, int status, String msg) {
                // 定位状态改变
            }

            @Override
            public void onLocationError(int error, ErrInfo errorInfo) {
                // 定位失败
                LogUtil.b(TAG, "requestLocationOnce onLocationError = " + errorInfo.toString());
                JSONObject location = new JSONObject();
                try {
                    location.put("lat", 0);
                    location.put("lng", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.a(location);
            }
        }, token);
    }

    /**
     * Wraps result as {"result": n}; requestLocationPermission uses 1 for granted, 0 for just
     * denied and 2 for previously denied. A JSONException is rethrown as an unchecked exception.
     */
    public final void sendResultCode(int result, CallbackFunction callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("result", result);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        callback.a(data);
    }

    /**
     * 注册登录状态监听
     */
    public final void registerLoginListeners() {
        // 登录成功监听
        LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Activity activity, String outToken) {
                // Sends phone, uid and outToken, the last under both ticket and token, as a JSON
                // string read at event time, and logs only the key names; with no stored callback
                // the success is ignored.
                CoreLog.log(TAG, "login by passport success");
                if (loginSuccessCallback != null) {
                    Map<String, String> userInfo = new HashMap<>();
                    userInfo.put("phone", LoginStore.getInstance().getPhone());
                    userInfo.put("ticket", outToken);
                    userInfo.put("token", outToken);
                    userInfo.put("uid", LoginStore.getInstance().getUid());
                    CoreLog.log(TAG, "userInfo: " + userInfo.keySet());

                    loginSuccessCallback.a(new Gson().toJson(userInfo));
                }
            }
        };
        // Both listeners are added through OneLoginFacade's function object each time a module is
        // constructed.
        OneLoginFacade.getFunction().addLoginListener(loginListener);

        // Method reference, so logout events run onLogoutSuccess on this instance.
        LoginListeners.LoginOutListener logoutListener = this::onLogoutSuccess;
        OneLoginFacade.getFunction().addLoginOutListener(logoutListener);
    }

    public final void onLogoutSuccess() {
        CoreLog.log(TAG, "logout by passport success");
        // Calls a with no arguments on the callback stored by logoutByFusion; the field is kept
        // afterwards, so a later logout started elsewhere reaches the same callback.
        if (logoutSuccessCallback != null) {
            logoutSuccessCallback.a();
        }
    }
}
