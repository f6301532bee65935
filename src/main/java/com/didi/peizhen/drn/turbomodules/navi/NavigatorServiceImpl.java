/*
 * Logs each navigation request and, for most methods, posts the real work to the UI thread through
 * UIThreadUtil, then returns true at once. Page launches use the top activity from
 * ActivityMaintenance or the activity passed in, and do nothing when it is null. The GXQC page URL
 * is built from the current location, and photo validation packs a token and flags into JSON for
 * the GreatWall SDK, which reports an error number back through a DJCallback.
 */
package com.didi.peizhen.drn.turbomodules.navi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.didi.greatwall.business.GreatWall;
import com.didi.greatwall.business.GreatWallCallback;
import com.didi.greatwall.frame.manager.GreatWallParams;
import com.didi.hummerx.utils.UIThreadUtil;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.module.map.model.DDLatLng;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.base.utils.DeviceUtils;
import com.didi.peizhen.base.utils.ToastUtils;
import com.didi.peizhen.base.web.WebViewActivity;
import com.didi.peizhen.drn.DJCallback;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;
import com.didi.peizhen.ui.activity.MainActivity;
import com.kuaidi.daijia.driver.common.Env;

import org.json.JSONObject;

public class NavigatorServiceImpl implements NavigatorService{

    /**
     * Returns true as soon as the task is posted, so the caller learns nothing about whether the
     * home screen actually opened.
     */
    @Override
    public boolean navigateToHome() {
        CoreLog.info2("NavigatorServiceImpl", "navigateToHome");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The top activity is read inside the runnable, so it reflects the stack when the
                // task runs, not when the method was called.
                Activity activity = ActivityMaintenance.getInstance().getTopActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
        return true;
    }

    @Override
    public boolean openGjH5Page() {
        CoreLog.info2("NavigatorServiceImpl", "gotoGjH5");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityMaintenance.getInstance().getTopActivity();
                // With no top activity the launch is silently dropped; the method has already
                // returned true.
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent(activity, PZFusionWebActivity.class);
                intent.putExtra("URL", "https://pages-daily.example/p/daijiaAccompanyingMedical/daijiaAccompanyingMedical/index.html#/pages/wallet/index?routeCount=4");
                activity.startActivity(intent);
            }
        });
        return true;
    }

    @Override
    public boolean openGXQCH5Page() {
        CoreLog.info2("NavigatorServiceImpl", "gotoGXQCH5");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityMaintenance.getInstance().getTopActivity();
                // A finishing activity is also skipped here, so WebViewActivity is never started
                // from an activity that is closing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                WebViewActivity.start(activity, buildWebEntryUrl());
            }
        });
        return true;
    }

    @Override
    public boolean startRouteNavigation(Activity activity, String routeinfo) {
        CoreLog.info2("NavigatorServiceImpl", "startNavigation: routeId= " + routeinfo);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityMaintenance.getInstance().getTopActivity();
            }
        });
        return true;
    }

    @Override
    public boolean openSdkPhotoValidatePage(Activity activity, String greatId, DJCallback callback) {
        CoreLog.info2("NavigatorServiceImpl", "gotoSDKPhotoValidatePage: greatId= " + greatId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs after the method has returned true, so a null activity means
                // the callback is never invoked.
                if (activity == null) {
                    return;
                }
                doSdkPhotoValidate(activity, greatId, callback);
            }
        });
        return true;
    }

    /**
     * Logs the two points through their string forms and returns true without posting any UI work.
     */
    @Override
    public boolean startWalkNavigation(Activity activity, DDLatLng start, DDLatLng target) {
        CoreLog.info2("NavigatorServiceImpl", "startWalkNavi: start= " + start + ", target= " + target);
        return true;
    }

    @Override
    public boolean stopRideNavigation() {
        CoreLog.info2("NavigatorServiceImpl", "stopRideNavi");
        return true;
    }

    @Override
    public boolean stopNavigation() {
        CoreLog.info2("NavigatorServiceImpl", "stopNavigation");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        return true;
    }

    @Override
    public boolean startRideNavigation(Activity activity, DDLatLng start, DDLatLng target) {
        CoreLog.info2("NavigatorServiceImpl", "startRideNavi: start= " + start + ", target= " + target);
        return true;
    }

    @Override
    public boolean openDidiPassengerApp(Activity activity) {
        CoreLog.info2("NavigatorServiceImpl", "gotoDidiPassengerApp");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                // The install check runs before the view intent, so a missing app shows a toast and
                // no view intent is sent.
                if(!DeviceUtils.isAppInstalled(activity, "com.sdu.didi.psnger")) {
                    ToastUtils.showText(activity, "应用未安装");
                    return;
                }
                // Opens the other app through an ACTION_VIEW intent on a custom-scheme URI, which
                // goes to whichever installed app handles that scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("onetravel://rebound"));
                activity.startActivity(intent);
            }
        });
        return true;
    }

    /**
     * Appends channel first, then fromlat and fromlng only when a location is known, then
     * deviceid, isDriving and menuid. A location of 30.5, 114.3 adds fromlat=30.5&fromlng=114.3,
     * while a null location leaves both out instead of sending them empty.
     */
    private String buildWebEntryUrl() {
        Uri.Builder builder = Uri
                .parse("https://common.example/general/webEntry").buildUpon();
        final DDLatLng latLng = DDLocationManager.getInstance().getCurrentLocation();
        String deviceId = "";
        builder.appendQueryParameter("channel", "YOUR_CHANNEL_ID");
        if (latLng != null) {
            builder.appendQueryParameter("fromlat", String.valueOf(latLng.lat));
            builder.appendQueryParameter("fromlng", String.valueOf(latLng.lng));
        }
        builder.appendQueryParameter("deviceid", deviceId);
        builder.appendQueryParameter("isDriving", "1");
        builder.appendQueryParameter("menuid", "gongjiao");
        return builder.build().toString();
    }

    /**
     * Runs on the UI thread from openSdkPhotoValidatePage. It builds the SDK parameters,
     * initializes GreatWall with the activity, starts it, and passes only the error number on.
     */
    private void doSdkPhotoValidate(Activity activity, String greatId, DJCallback callback) {
        final String token = LogicProxy.getToken();
        JSONObject params = new JSONObject();
        // A failed put is logged and not rethrown, so the SDK still starts with whichever keys
        // were set before the failure.
        try {
            params.put("token", token);
            params.put("greatId", greatId);
            // debug is true only when the build is neither release nor pre-release; either of
            // those two gives false.
            params.put("debug", !Env.isRelease() && !Env.isPreRelease());
        } catch (Exception ex) {
            CoreLog.errorThrowable("NavigatorServiceImpl", "gotoSDKPhotoValidatePageImpl: " + ex.getMessage(), ex);
        }
        GreatWall.getInstance().init(activity);
        final GreatWallParams greatParams = new GreatWallParams.Builder(activity).setData(params).build();
        GreatWall.getInstance().start(greatParams, new GreatWallCallback() {
            @Override
            public void onFinish(int errno, JSONObject result) {
                CoreLog.info2("NavigatorServiceImpl", "gotoSDKPhotoValidatePageImpl: code= " + errno + ", result= " + result);
                // The callback is optional, and the result JSON only goes to the log, never to the
                // caller.
                if (callback != null) {
                    callback.call(errno);
                }
            }
        });
    }
}
