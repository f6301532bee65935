/*
 * Shows a camera barcode scanner and sends the first decoded text to one of three places. onCreate
 * builds the views, ties a CaptureManager to the barcode view with a result callback and a
 * preview-state listener, then reads the intent extras that onBarCodeResultGot uses later.
 * onResume, onPause, onDestroy and the permission result are each passed on to that manager. Every
 * decoded result closes the activity after it returns the text to the caller, opens a Hummer page,
 * or opens a web page built from the caller's base URL.
 */
package com.didi.peizhen.base.module.qrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.didi.sdk.util.ToastUtil;
import com.didi.dqr.ResultPoint;
import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.peizhen.base.R;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.ui.BaseActivity;
import com.didi.peizhen.base.ui.NormalHummerActivity;
import com.didi.peizhen.base.ui.widget.ToolBar;
import com.didi.peizhen.base.ui.widget.permission.PermissionDescUtils;
import com.didi.peizhen.base.ui.widget.permission.PermissionType;
import com.didi.peizhen.base.utils.UiThreadHandler;
import com.didi.peizhen.base.web.WebViewActivity;
import com.didi.zxing.barcodescanner.BarcodeCallback;
import com.didi.zxing.barcodescanner.BarcodeResult;
import com.didi.zxing.barcodescanner.CameraPreview;
import com.didi.zxing.barcodescanner.CaptureManager;
import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.didi.zxing.barcodescanner.ViewfinderView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class QRScannerActivity extends BaseActivity {

    /**
     * Intent extra holding the base web URL; the scan text and the three identity values below are
     * appended to it as query parameters.
     */
    public static  final  String URL_QR_SCAN_RESULT = "url_qr_scan_result";
    /**
     * Boolean intent extra; when true the scan text goes back to the caller through setResult
     * under KEY_RESULT and no page opens.
     */
    public static  final  String ARG_FOR_RESULT = "arg_for_result";
    public static  final  String KEY_RESULT = "RESULT";

    /**
     * These three names are used twice: as intent extra keys read in onCreate and as the query
     * parameter names written into the web URL.
     */
    public static final String DID = "did";
    public static final String TOKEN = "token";
    public static final String CITY_ID = "cityId";

    private static final String TAG = "QRScannerActivity";

    private ViewfinderView mViewFinderView;
    private DecoratedBarcodeView mBarCodeView;
    private View mLoadingView;

    private CaptureManager mCaptureManager;

    /**
     * Only permission results carrying this code (250) are handled in onRequestPermissionsResult;
     * any other code is ignored.
     */
    private static int CAMERA_REQUEST_CODE = 0xFA;

    private boolean forResult = false;

    private String  mUrlQrScanResult;
    private String  mDid;
    private String  mToken;
    private String  mCityId;


    @NonNull
    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_scanner);

        initView();
        initCapture();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Missing extras leave forResult false and the four strings null.
        forResult = getIntent().getBooleanExtra(ARG_FOR_RESULT, false);
        mUrlQrScanResult = getIntent().getStringExtra(URL_QR_SCAN_RESULT);

        mDid = getIntent().getStringExtra(DID);
        mToken = getIntent().getStringExtra(TOKEN);
        mCityId = getIntent().getStringExtra(CITY_ID);

        // The camera permission description shown here is matched by the
        // PermissionDescUtils.dismiss call at the start of onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            PermissionDescUtils.show(this, PermissionType.CAMERA);
        }

    }

    private void initView() {
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.init();
        // Only the left button acts: it closes the scanner without setting a result.
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onCloseClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        mBarCodeView = findViewById(R.id.bv_scanner_container);
        mLoadingView = findViewById(R.id.zxing_rl_surface_loading);

        mViewFinderView = (ViewfinderView)findViewById(R.id.zxing_viewfinder_view);
        // The finder animation stays off until previewStarted turns it on, and previewStopped
        // turns it off again.
        mViewFinderView.setAnimeFlag(false);

    }

    /**
     * Must run after initView, because the manager is built around mBarCodeView, which is null
     * until initView finds it.
     */
    private void initCapture() {
        mCaptureManager = new CaptureManager(this, mBarCodeView);
        // Each decoded barcode is forwarded to onBarCodeResultGot; the candidate result points are
        // ignored.
        mCaptureManager.i(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                onBarCodeResultGot(result);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
        mCaptureManager.e(new CameraPreview.StateListener() {

            @Override
            public void previewSized() {

            }

            @Override
            public void previewStarted() {
                // The loading view stays visible from onCreate until the first preview starts.
                hideScannerLoading();
                mViewFinderView.setAnimeFlag(true);
            }

            @Override
            public void previewStopped() {
                mViewFinderView.setAnimeFlag(false);
            }


            @Override
            public void cameraError(Exception error) {
                // Retry starting the camera after a short delay
                UiThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCaptureManager.v();
                    }
                }, 2000);

                CoreLog.error2(TAG, error.getMessage());
            }

            @Override
            public void cameraClosed() {

            }
        });
    }

    /**
     * Routes one scan result and always finishes the activity afterwards, also when URL encoding
     * fails and no page opens.
     */
    private void onBarCodeResultGot(final BarcodeResult scanResult) {

        String result = scanResult.k();

        CoreLog.info2(TAG, "scan result: " + result);
        if(forResult) {
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT, result);
            setResult(RESULT_OK, intent);
        } else {
            // A result whose query carries a non-empty chcode goes to Hummer instead of the web
            // page. An empty chcode value counts as absent, and text without a hierarchical form
            // (such as "WIFI:S:...") has no query, so it goes to the web page.
            Uri scanned = Uri.parse(result);
            if (scanned.isHierarchical() && !TextUtils.isEmpty(scanned.getQueryParameter("chcode"))) {
                // Results carrying a chcode open the bind page in Hummer
                Map<String, Object> param = new HashMap<>();
                // The full scanned text, not just the chcode value, is handed to the Hummer page
                // as its scanResult parameter.
                param.put("scanResult", result);
                Intent intent = new Intent();
                intent.setClass(this, NormalHummerActivity.class);
                NavPage page = new NavPage();
                page.url = "hummer://dj_driver/mpx_dj_bind_blank_code";
                page.params = param;
                intent.putExtra("PAGE_MODEL", page);
                startActivity(intent);
            } else {
                try {
                    // Any query already present on the base URL is kept, and the new parameters
                    // are appended after it.
                    Uri.Builder builder = Uri.parse(mUrlQrScanResult).buildUpon();
                    // The value is encoded twice: URLEncoder turns "a b&c" into "a+b%26c", then
                    // appendQueryParameter encodes that again to "a%2Bb%2526c", so the receiving
                    // page must decode jumpto twice to get the original text.
                    builder.appendQueryParameter("jumpto", URLEncoder.encode(result, "UTF-8"))
                            .appendQueryParameter(DID, mDid)
                            .appendQueryParameter(TOKEN, mToken)
                            .appendQueryParameter(CITY_ID, mCityId);

                    String url = builder.build().toString();
                    WebViewActivity.start(this, url);
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run; if it did, no page would open and finish would still close the scanner.
                    CoreLog.error2(TAG, "encode result failed. mUrlQrScanResult = " + mUrlQrScanResult);
                }
            }
        }
        finish();
    }

    private void hideScannerLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mCaptureManager is created in onCreate, so it is non-null in this and the other
        // lifecycle callbacks below.
        mCaptureManager.r();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCaptureManager.v();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCaptureManager.t();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionDescUtils.dismiss();

        if (requestCode == CAMERA_REQUEST_CODE) {
            // An empty grantResults array, which Android delivers when the request is cancelled,
            // counts as a denial: the scanner closes and the failure toast is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The manager only receives permission results for a granted camera request.
                mCaptureManager.u(requestCode, permissions, grantResults);
            } else {
                finish();
                ToastUtil.e(this, "授权失败");
            }
        }
    }

}
