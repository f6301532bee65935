/*
 * Declares the navigation and page-opening actions the navigator bridge delegates to. Each returns
 * a boolean the bridge passes straight back to JavaScript, and some take the calling Activity or a
 * callback.
 */
package com.didi.peizhen.drn.turbomodules.navi;

import android.app.Activity;

import com.didi.peizhen.base.module.map.model.DDLatLng;
import com.didi.peizhen.drn.DJCallback;

public interface NavigatorService {

    /**
     * 跳转到首页
     */
    boolean navigateToHome();

    /**
     * 打开钱包h5页面
     */
    boolean openGjH5Page();

    /**
     * 打开公交h5页面
     */
    boolean openGXQCH5Page();

    /**
     * 开始导航
     */
    boolean startRouteNavigation(Activity activity, String routeinfo);

    /**
     * 打开sdk拍照验证页面
     */
    boolean openSdkPhotoValidatePage(Activity activity, String greatId, DJCallback callback);

    /**
     * 步行导航
     */
    boolean startWalkNavigation(Activity activity, DDLatLng start, DDLatLng target);

    /**
     * Ends ride navigation; unlike the start methods, it takes no Activity parameter.
     */
    boolean stopRideNavigation();

    /**
     * 结束导航
     */
    boolean stopNavigation();

    /**
     * 骑行导航
     */
    boolean startRideNavigation(Activity activity, DDLatLng start, DDLatLng target);

    /**
     * 打开乘客app
     */
    boolean openDidiPassengerApp(Activity activity);
}
