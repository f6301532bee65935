/*
 * Provides a developer test screen; each method taking a View has the shape of a button click
 * handler. Each action exercises one app facility: web and JS pages, login, a signed network
 * request, log files, notification settings and picking an image into Base64. For location,
 * getLocationByFusion either replies at once through sendCurrentLocation or first requests
 * permission with an inner callback that replies on grant. System permission results come in
 * through onRequestPermissionsResult and are handed to EasyPermissions with whatever callbacks
 * setPermissionCallbacks last stored.
 */
package com.didi.peizhen.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.peizhen.base.activitylauncher.ActivityLauncher;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.peizhen.R;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.http.HttpManager;
import com.didi.peizhen.base.module.login.DJLoginCallback;
import com.didi.peizhen.base.module.login.LoginManager;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.module.map.model.DDLatLng;
import com.didi.peizhen.base.ui.widget.permission.PermissionDescUtils;
import com.didi.peizhen.base.ui.widget.permission.PermissionType;
import com.didi.peizhen.base.utils.PermissionUtils;
import com.didi.peizhen.base.utils.ToastUtils;
import com.didi.peizhen.base.view.ExpandPickView;
import com.didi.peizhen.base.web.BaseJSBridge;
import com.didi.peizhen.base.web.WebViewActivity;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;
import com.didi.peizhen.module.safedrive.GrabHallRequest;
import com.didi.sdk.logging.Logger2ControlCenter;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.ResponseBean;
import com.didichuxing.kop.listener.IHttpListener;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class DemoActivity extends Activity implements EasyPermissions.PermissionCallbacks, PermissionUtils.PermissionCallbacks {

    public TextView messageView;
    public ExpandPickView expandPickView;

    public Context context;

    public static final String TAG = "DemoActivity";
    /**
     * Stored by setPermissionCallbacks and used only in onRequestPermissionsResult. While it is
     * null, system results are not forwarded to EasyPermissions.
     */
    public EasyPermissions.PermissionCallbacks permissionCallbacks;
    /**
     * Location request code used by getLocationByFusion. It is static and not final, so it is
     * shared by every instance.
     */
    public static int REQUEST_CODE_LOCATION = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        messageView = findViewById(R.id.msg);
    }

    public void search(View view) {

    }

    public void read(View view) {
        // Writes 100 debug entries, 50 iterations times two tags, to exercise the logger.
        for (int i = 0; i < 50; i++) {
            CoreLog.debug2("CatM", "2");
            CoreLog.debug2("CatM2", "2");
        }
    }

    public void openPZWebActivity(View view) {
        Intent intent = new Intent(this, PZFusionWebActivity.class);
        String url = "https://h5-daily.example/p/daijiaAccompanyingMedical/daijiaAccompanyingMedical/index.html#/pages/wallet/index?routeCount=4";
        // The page URL travels in the "URL" extra, the key the fusion web activity is given here.
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    public void kopTest(View view) {
        String uid = OneLoginFacade.getStore().getUid();
        long uidLong = Long.parseLong(uid);
        GrabHallRequest request = new GrabHallRequest();
        // Posts a GrabHallRequest under the named API at version "1.0.0". Success and failure are
        // only logged.
        HttpManager.getInstance().post(request, "lj.acc.companion.workbench.pageGrabHallOrders", new IHttpListener<Object>() {
            @Override
            public void onHttpFailure(ErrorBean errorParams) {
                CoreLog.debug2("devtest", "pageGrabHallOrders  onHttpFailure");
            }

            @Override
            public void onHttpSuccess(Object response) {
                CoreLog.debug2("devtest", "pageGrabHallOrders response = " + response.toString());
            }
        }, new TypeToken<ResponseBean<Object>>() {
        }.getType(), "1.0.0");
    }

    public void onLogin(View view) {
        // On success the token appears only in the toast; the log line leaves it out. Failure is
        // ignored.
        LoginManager.getInstance().login(new DJLoginCallback() {

            @Override
            public void onSuccess(String token) {
                CoreLog.debug2("devtest", "token received");
                ToastUtils.showText(DemoActivity.this, "登录成功：" + token);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public void openFusionWebView(View v) {
        WebViewActivity.start(DemoActivity.this, "http://pay-fe.example/mfe-webview-util-demo/#/fusion");
    }

    /**
     * Asks the manager for an update, then reads its current location right away. When that
     * returns null, the callback gets an empty JSON object.
     */
    public final void sendCurrentLocation(final CallbackFunction callbackFunction) {
        JSONObject jsonObject = new JSONObject();
        DDLocationManager.getInstance().requestLocation();
        DDLatLng latLng = DDLocationManager.getInstance().getCurrentLocation();
        if (latLng != null) {
            try {
                jsonObject.put("lat", latLng.lat);
                jsonObject.put("lng", latLng.lng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every path reaches this call, so the callback's a method runs exactly once with the
        // object.
        callbackFunction.a(jsonObject);
    }

    /**
     * If location is already held, the reply is sent at once. Otherwise the system request is made
     * with an inner callback: on grant it replies through replyWithLocation, and on denial it only
     * logs, so the callback is never answered.
     */
    public void getLocationByFusion(final CallbackFunction callbackFunction) {
        CoreLog.debug2(TAG, "GetLocationByFusion");
        if (!PermissionUtils.hasLocationPermissions(this)) {
            PermissionDescUtils.show(this, PermissionType.LOCATION);
            PermissionUtils.requestPermissions(
                    this,
                    REQUEST_CODE_LOCATION,
                    PermissionUtils.LOCATION_PERMISSIONS,
                    getResources().getString(R.string.location_permission_remind),
                    new EasyPermissions.PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                            CoreLog.debug2(TAG, "GetLocationByFusion onPermissionsGranted");
                            replyWithLocation(DemoActivity.this, callbackFunction);
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                            CoreLog.debug2(TAG, "GetLocationByFusion onPermissionsDenied");
                        }

                        @Override
                        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                            CoreLog.debug2(TAG, "GetLocationByFusion onRequestPermissionsResult");
                        }
                    }
            );
        } else {
            sendCurrentLocation(callbackFunction);
        }
    }

    /**
     * Delegates straight to sendCurrentLocation on the given activity.
     */
    public static void replyWithLocation(DemoActivity demoActivity, CallbackFunction callbackFunction) {
        demoActivity.sendCurrentLocation(callbackFunction);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without stored callbacks the result stops here; with them, EasyPermissions turns it into
        // granted and denied callbacks.
        if (permissionCallbacks != null) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallbacks);
        }
    }

    @Override
    public void setPermissionCallbacks(EasyPermissions.PermissionCallbacks callback) {
        this.permissionCallbacks = callback;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    public void show(View view) {
        // Flushes buffered log entries first so the file list reflects them. The path strings
        // built below are local only.
        CoreLog.flush();
        Map<String, Long> filesInfo = Logger2ControlCenter.instance().getAllFilesInfo();
        if (filesInfo != null) {
            for (String path : filesInfo.keySet()) {
                String fileInfo = "file path=" + path;
            }
        }
    }

    public void doNothing() {
    }

    public void sound(View view) {
    }

    public void add(View view) {
        // Opens the system notification settings for this app.
        PermissionUtils.openNotificationSettings(this);
    }

    /**
     * Starts an image pick through ActivityLauncher and turns the chosen image into a Base64
     * string. The string stays local to the callback.
     */
    public void dropInfoWindow(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        ActivityLauncher.with(this).startForResult(intent, new ActivityLauncher.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Work happens only for RESULT_OK with a non-null Intent that carries a content
                // URI.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    String base64String = "";
                    ContentResolver mContentResolver = getApplication().getContentResolver();
                    //获得图片的uri
                    Uri imgUri = data.getData();
                    try {
                        Bitmap bm = MediaStore.Images.Media.getBitmap(mContentResolver, imgUri);
                        //使用ByteArrayOutputStream保存图片流
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        try {
                            // The image is compressed to JPEG at quality 100. If compress returns
                            // false, the stream can be left empty and the Base64 string comes out
                            // empty.
                            if (bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)) {
                                baos.flush();
                                baos.close();
                            }
                            // The bitmap is recycled once its bytes are in the stream. A failure
                            // inside this block is caught so encoding still proceeds with what was
                            // written.
                            bm.recycle();
                        } catch (Exception e) {

                        }

                        //得到byte[]
                        byte[] buffer = baos.toByteArray();
                        //利用base64工具转为string
                        base64String = Base64.encodeToString(buffer, Base64.DEFAULT);
                        String resultString = "base64String=" + base64String;
                    } catch (IOException e) {
                        // Failing to read the bitmap from the URI is printed, and base64String
                        // stays empty.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    public void openQRCodeActivity(View v) {
        Intent intent = new Intent();
        intent.setClass(this, QRCodeDemoActivity.class);
        startActivity(intent);
    }
    /**
     * A NavPage in the "PAGE_MODEL" extra tells DJBaseHummerActivity which page URL to load.
     * openHummerTestPage and openHummerTestPage1 repeat this with other URLs.
     */
    public void showCountDownDialog(View v) {
        Intent intent = new Intent();
        intent.setClass(this, DJBaseHummerActivity.class);
        NavPage page = new NavPage();
        page.url = "hummer://test";
        intent.putExtra("PAGE_MODEL", page);
        startActivity(intent);
    }

    public void openHummerTestPage(View v) {
        Intent intent = new Intent();
        intent.setClass(this, DJBaseHummerActivity.class);
        NavPage page = new NavPage();
        page.url = "hummer://dj_test_page";
        intent.putExtra("PAGE_MODEL", page);
        startActivity(intent);
    }

    public void openHummerTestPage1(View v) {
        Intent intent = new Intent();
        intent.setClass(this, DJBaseHummerActivity.class);
        NavPage page = new NavPage();
        page.url = "hummer://test1";
        intent.putExtra("PAGE_MODEL", page);
        startActivity(intent);
    }

    public void hasMethod(View v) {
        // Builds a bridge bound to this activity with both other arguments null; the instance is
        // not kept.
        BaseJSBridge baseJSBridge = new BaseJSBridge(this, null, null);
    }

    public void toBootAct(View v) {
        Intent intent = new Intent(this, DJBootActivity.class);
        startActivity(intent);
    }
}
