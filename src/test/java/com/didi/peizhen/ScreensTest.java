/*
 * Robolectric tests of the scanner, camera and environment debug kits. Each kit is clicked on a
 * DispatchActivity host, the started intent is read through the shadows, and the target screen is
 * built from that intent. The @Before method sets up activity tracking and file utilities before
 * each test, as the app start does.
 */
package com.didi.peizhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.didi.peizhen.base.common.UrlConfig;
import com.didi.peizhen.base.module.qrcode.QRScannerActivity;
import com.didi.peizhen.base.ui.support.ActivityLifecycleManager;
import com.didi.peizhen.base.utils.FileUtil;
import com.didi.peizhen.base.utils.QRCodeUtils;
import com.didi.peizhen.base.web.WebViewActivity;
import com.didi.peizhen.module.dokit.CameraConfigKit;
import com.didi.peizhen.module.dokit.ChangeEnvKit;
import com.didi.peizhen.module.dokit.DoraemonSelfKit;
import com.didi.peizhen.module.dokit.ScanQrCodeKit;
import com.didi.peizhen.ui.activity.CustomCameraActivity;
import com.didi.peizhen.ui.activity.DispatchActivity;
import com.didi.peizhen.ui.activity.MainActivity;
import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.didichuxing.doraemonkit.kit.AbstractKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The scanner and camera screens, opened the way the debug kits open them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void trackActivitiesAsTheStartDoes() {
        ActivityLifecycleManager.init(RuntimeEnvironment.getApplication(), MainActivity.class);
        FileUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scanKitOpensScannerWhichReturnsTheDecodedText() {
        List<AbstractKit> kits = DoraemonSelfKit.getSelfKits();
        // Pins the kit count at 9; adding or removing a kit breaks this assert.
        assertEquals(9, kits.size());
        Activity host = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        // Takes the first ScanQrCodeKit; get throws if the list has none.
        kits.stream().filter(k -> k instanceof ScanQrCodeKit).findFirst().get().onClick(host);
        // The started intent is read from the application's shadow rather than the host's.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QRScannerActivity.class.getName(), scan.getComponent().getClassName());

        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, scan).setup().get();
        DecoratedBarcodeView view = scanner.findViewById(R.id.bv_scanner_container);
        // Feeds a generated QR bitmap as a camera frame; true means a code was decoded from it.
        assertTrue(view.onFrame(QRCodeUtils.createQRCodeBitmap("https://h5.example/bind?chcode=7")));

        // In result mode the scanner finishes with RESULT_OK and puts the decoded text under
        // RESULT.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("https://h5.example/bind?chcode=7", shadowOf(scanner).getResultIntent().getStringExtra("RESULT"));
    }

    @Test
    public void cameraKitOpensCameraWhoseShotsComeBackWithResult1002() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera at id 0 so the camera screen has one to open.
        ShadowCamera.addCameraInfo(0, back);
        Activity host = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        new CameraConfigKit().onClick(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<CustomCameraActivity> controller = Robolectric.buildActivity(CustomCameraActivity.class, open).setup();
        CustomCameraActivity camera = controller.get();
        // Idling afterwards lets the capture callback run, which should add exactly one image
        // path.
        camera.takePhoto(null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, camera.imagePaths.size());

        camera.okButton.performClick();
        // RESULT_PICK_IMAGES is the 1002 named in the test.
        assertEquals(CustomCameraActivity.RESULT_PICK_IMAGES, shadowOf(camera).getResultCode());
        assertEquals(camera.imagePaths, shadowOf(camera).getResultIntent().getSerializableExtra("imgList"));
        // Runs any work posted while finishing, so it does not carry into later tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedTextWithoutSlashesOpensTheWebPageOutsideResultMode() {
        // Result mode is off and a page URL is given, so decoded text that is not a URL should
        // open that page instead of being returned.
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), QRScannerActivity.class)
                .putExtra("arg_for_result", false)
                .putExtra("url_qr_scan_result", UrlConfig.APIFront.QRCODE_URL);
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, scan).setup().get();
        DecoratedBarcodeView view = scanner.findViewById(R.id.bv_scanner_container);
        assertTrue(view.onFrame(QRCodeUtils.createQRCodeBitmap("WIFI:S:home;T:WPA;P:secret;;")));

        assertTrue(scanner.isFinishing());
        Intent web = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void envKitCancelOnlyClosesTheDialog() {
        // As on a device, the spinner reports its selection after layout, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            Activity host = Robolectric.buildActivity(DispatchActivity.class).setup().get();
            new ChangeEnvKit().onClick(host);
            // Idles so the dialog is shown and the spinner's posted selection is delivered.
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();

            dialog.findViewById(R.id.btn_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // No toast together with the closed dialog shows that cancel did nothing but close.
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            // Cleared in finally so later tests get the default spinner behaviour even if an
            // assert fails.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }
}
