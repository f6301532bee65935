/*
 * Base for activities that render a Hummer JS page. renderHummer aborts on an empty page url, then
 * registers the native functions from obtainFunction4JS and calls Apollo. It then loads a remote
 * url or derives a local page name, and always ends with the subclass's loadPage. Lifecycle hooks
 * feed JSMeasureUtil timing marks and PageStayTimeUtil, keep the foreground flag, and register
 * with ActivityMaintenance unless that is disabled.
 */
package com.didi.peizhen.base.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hummer.HummerActivity;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.register.HummerRegister$$base;
import com.didi.hummer.register.HummerRegister$$djhummer;
import com.didi.hummerx.HummerXRegister;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.base.utils.JSMeasureUtil;
import com.didi.peizhen.base.utils.PageStayTimeUtil;
import com.didi.peizhen.base.utils.PermissionUtils;
import com.didichuxing.apollo.sdk.Apollo;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseHummerActivity extends HummerActivity implements PermissionUtils.PermissionCallbacks {
    public static final String TAG = "BaseHummerActivity";
    public String pageName;
    public boolean foreground = false;
    public EasyPermissions.PermissionCallbacks permissionCallbacks;
    /**
     * Read in both onCreate and onDestroy. disableMaintenance must run before onCreate, or an
     * activity added there is not removed later.
     */
    public boolean maintenanceEnabled = true;

    /**
     * 绑定JS方法，提供JS调用
     *
     * @return JS方法调用
     */
    public abstract Map<String, ICallback> obtainFunction4JS();

    public HummerContext getHummerContext() {
        // Null until the render object exists.
        return hmRender == null ? null : hmRender.j();
    }

    public boolean isMaintenanceEnabled() {
        return maintenanceEnabled;
    }

    public boolean isPageStayTimeEnabled() {
        return true;
    }

    public final void recordLocalPageName(String url) {
        JSMeasureUtil.getInstance().setLifeCycleStart(System.currentTimeMillis());
        // Takes the part after the last slash of page.url, not of the argument: "pages/home.js"
        // yields "home.js". A url without a slash is kept whole, since lastIndexOf returns -1.
        int start = page.url.lastIndexOf("/") + 1;
        pageName = page.url.substring(start);
    }

    public final void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            hmRender.L(url);
        }
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public void initHummerRegister(HummerContext hummerContext) {
        // Base registrations run first, then the HummerX and project registries are added to the
        // same context.
        super.initHummerRegister(hummerContext);
        HummerXRegister.init(hummerContext);
        HummerRegister$$djhummer.a(hummerContext);
        HummerRegister$$base.c(hummerContext);
    }

    public final boolean isForeground() {
        return foreground;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stamped before super.onCreate and marked again after it, so the measured span covers the
        // framework's creation work.
        JSMeasureUtil.getInstance().setStartTime(System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        JSMeasureUtil.getInstance().recordContextInitial();
        if (isMaintenanceEnabled()) {
            ActivityMaintenance.getInstance().addActivity(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isMaintenanceEnabled()) {
            ActivityMaintenance.getInstance().removeActivity(this);
        }
    }

    @Override
    public void onPageRenderSucceed(@NonNull HummerContext hummerContext, @NonNull JSValue jsPage) {
        super.onPageRenderSucceed(hummerContext, jsPage);
        // These marks are taken only after the base handler has finished with the rendered page.
        JSMeasureUtil.getInstance().recordJsExecute();
        JSMeasureUtil.getInstance().recordFirstFrameShow();
        JSMeasureUtil.getInstance().reportPagePerformance(page.b());

    }

    @Override
    public void onPause() {
        super.onPause();
        foreground = false;
        if (isPageStayTimeEnabled()) {
            PageStayTimeUtil.reportPageStayTime(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallbacks != null) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallbacks);
        }
    }

    @Override
    public void onResume() {
        // Lifecycle end is stamped before super.onResume and recordLifeCycleHook runs after it.
        // The matching lifecycle start is stamped by recordLocalPageName for local pages.
        JSMeasureUtil.getInstance().setLifeCycleEnd(System.currentTimeMillis());
        super.onResume();
        JSMeasureUtil.getInstance().recordLifeCycleHook();
        foreground = true;
        if (isPageStayTimeEnabled()) {
            PageStayTimeUtil.recordTopPage(page.url);
        }
    }

    /**
     * 注册JS调用方法map列表
     */
    public final void registerJSFunction() {
        Map<String, ICallback> callback4JSMap = obtainFunction4JS();
        // A null or empty map registers nothing. Entries with an empty name or a null callback are
        // skipped, and all entries are skipped while no JS context exists.
        if (callback4JSMap != null && !callback4JSMap.isEmpty()) {
            Iterator<Entry<String, ICallback>> it = callback4JSMap.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, ICallback> item = it.next();
                String methodName = item.getKey();
                ICallback callback = item.getValue();
                if (!TextUtils.isEmpty(methodName) && callback != null) {
                    if (hmRender != null && hmRender.j() != null) {

                        hmRender.j().O(methodName, callback);

                    }
                }
            }
        }
    }

    @Override
    public void renderHummer() {
        // Without a url nothing is registered or loaded, and loadPage is not called either.
        if (page == null || TextUtils.isEmpty(page.url)) {
            CoreLog.debug2("hummer", TAG + "page url is empty");
            return;
        }

        registerJSFunction();

        initApollo();

        CoreLog.debug2("page", "enter hummer activity " + page.url);
        //区分本地还是线上
        if (page.url.startsWith("http") || page.url.startsWith("https")) {
            loadUrl(page.url);
        } else {
            recordLocalPageName(page.url);
        }
        // Runs for both remote and local pages.
        loadPage();

    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        //不再询问时，直接返回false
        return false;
    }


    @Override
    public void setPermissionCallbacks(EasyPermissions.PermissionCallbacks callbacks) {
        permissionCallbacks = callbacks;
    }


    public abstract void loadPage();

    public void disableMaintenance() {
        maintenanceEnabled = false;
    }


    public final void initApollo() {
        Apollo.c();
    }

    public String getPageInfoName() {
        return getPageInfo() != null ? getPageInfo().b() : "";
    }
}
