/*
 * Carries out device operations against whichever activity ActivityMaintenance reports as topmost.
 * Each method that touches UI posts a Runnable to the UI thread and looks up the top activity
 * inside it, so the activity is the one on top when the Runnable runs, not when the call was made.
 * Those methods return true at once, so the boolean only means the work was scheduled. Screenshot
 * outcomes go back through two callbacks: the plain one after capture, the map one with an error
 * object.
 */
package com.didi.peizhen.drn.turbomodules.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.drn.hummer.framework.engine.HMCallback;
import com.didi.drn.hummer.framework.engine.HMCallbackMap;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.download.upload.ImageUtils;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.base.utils.CommonUtils;
import com.didi.peizhen.base.utils.FileUtil;
import com.didi.peizhen.base.utils.UIUtils;

public class DeviceServiceImpl implements DeviceService {

  @Override
  public String getDeviceBrand() {
    // Joins the two values with a colon, so brand B and model M give "B:M".
    return APPConstants.brand + ":" + APPConstants.model;
  }

  @Override
  public boolean finishTopActivity() {
    UIThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // If no activity is on top when the Runnable runs, nothing is finished and the caller
        // still gets true.
        Activity activity = ActivityMaintenance.getInstance().getTopActivity();
        if (activity != null) {
          activity.finish();
        }
      }
    });
    return true;
  }

  @Override
  public boolean uninstallApp(String packageName) {
    UIThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CoreLog.debug2("DeviceServiceImpl", "Uninstall app " + packageName);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DELETE");
        // The package: scheme points the system uninstall prompt at that package; a null name
        // becomes "package:null" through string concatenation.
        intent.setData(Uri.parse("package:" + packageName));
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(268435456);
        // An activity is needed to start the uninstall screen; with none on top the request is
        // dropped and no error reaches the caller.
        Activity activity = ActivityMaintenance.getInstance().getTopActivity();
        if (activity != null) {
          activity.startActivity(intent);
        }
      }
    });
    return true;
  }

  @Override
  public double getOSVersion() {
    // Returns the integer API level widened to double, so level 33 becomes 33.0; this is not the
    // release version string.
    return Build.VERSION.SDK_INT;
  }

  @Override
  public boolean openDeveloperSettings() {
    UIThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Activity activity = ActivityMaintenance.getInstance().getTopActivity();
        if (activity == null) {
          return;
        }
        Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
        // resolveActivity skips devices that have no handler for this settings screen, where
        // startActivity would throw ActivityNotFoundException; in that case nothing opens.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
          // FLAG_ACTIVITY_NEW_TASK
          intent.setFlags(268435456);
          activity.startActivity(intent);
        }
      }
    });
    return true;
  }

  @Override
  public boolean isScreenLocked(Activity activity) {
    return CommonUtils.isScreenLocked(activity);
  }

  @Override
  public void takeScreenShot(final String path, final HMCallback callback, final HMCallbackMap callbackMap) {
    CoreLog.info2("DeviceServiceImpl", "takeScreenShot");
    // A null or empty path is rejected before any UI work and reports error code 1000000 through
    // the map callback only; the plain callback is not called.
    if (TextUtils.isEmpty(path)) {
      CoreLog.info2("DeviceServiceImpl", "takeScreenShot path is empty");
      if (callbackMap != null) {
        callbackMap.call((HMXIUtils.createError(1000000, "path is empty.")).toMap());
      }
    } else {
      // Appends the extension unless the path already contains ".jpg" anywhere: "shot" becomes
      // "shot.jpg", while "a.jpg" and "a.jpg.old" stay as given.
      final String fileName = path.contains(".jpg") ? path : path + ".jpg";
      UIThreadUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Activity activity = ActivityMaintenance.getInstance().getTopActivity();
          if (activity == null) {
            CoreLog.info2("DeviceServiceImpl", "takeScreenShot topActivity is empty");
            if (callbackMap != null) {
              callbackMap.call((HMXIUtils.createError(1000000, "topActivity is empty.")).toMap());
            }
          } else {
            CoreLog.info2("DeviceServiceImpl", "takeScreenShot success");
            Bitmap bitmap = UIUtils.captureScreenshot(activity);
            // The file is placed under the screenshot directory; the success callback below fires
            // as soon as this call returns, without waiting for any result from the save.
            ImageUtils.saveBitmapAsync(bitmap, FileUtil.getScreenshotDir(), fileName, 20);
            if (callback != null) {
              callback.call();
            }
          }
        }
      });
    }
  }

  /**
   * 拉起浏览器
   */
  @Override
  public boolean openBrowser(final String url) {
    UIThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Activity activity = ActivityMaintenance.getInstance().getTopActivity();
        if (activity == null) {
          return;
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // When an app can handle the URL, a chooser lets the user pick it; otherwise a short toast
        // is shown and nothing opens.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
          activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
          Toast.makeText(activity.getApplicationContext(), "请先下载浏览器", Toast.LENGTH_SHORT).show();
        }
      }
    });
    return true;
  }
}
