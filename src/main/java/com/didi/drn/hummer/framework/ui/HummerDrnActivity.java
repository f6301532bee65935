package com.didi.drn.hummer.framework.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.didi.drn.DRNInstance;
import com.didi.drn.core.DRNInstanceConfig;
import com.didi.drn.hummer.framework.HummerDrn;
import com.didi.drn.hummer.framework.adapter.navigator.NavCallback;
import com.didi.drn.hummer.framework.adapter.navigator.NavPage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The screen of one DRN page, given as a NavPage under "PAGE_MODEL": its URL above the container
 * the page renders into (a drn:// page through DRNInstance). The page may keep Back to itself, and may leave a result for whoever
 * opened it, which receives it when the screen closes.
 */
public class HummerDrnActivity extends AppCompatActivity {

    public static final String PAGE_MODEL = "PAGE_MODEL";

    private static final Map<String, NavCallback> RESULT_CALLBACKS = new HashMap<>();
    private static HummerDrnActivity sCurrent;

    protected NavPage page;
    protected FrameLayout container;
    private DRNInstanceConfig pageConfig;
    private boolean canGoBack = true;
    private Map<String, Object> pageResult;

    /** Keeps the callback that receives the result of the page about to open. */
    public static synchronized void putResultCallback(NavPage page, NavCallback callback) {
        if (callback != null) {
            if (page.id == null) {
                page.id = UUID.randomUUID().toString();
            }
            RESULT_CALLBACKS.put(page.id, callback);
        }
    }

    /** Drops the callback kept for a page that could not be opened. */
    public static synchronized void removeResultCallback(NavPage page) {
        if (page.id != null) {
            RESULT_CALLBACKS.remove(page.id);
        }
    }

    /** The DRN page in front, or null. */
    public static synchronized HummerDrnActivity getCurrent() {
        return sCurrent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(PAGE_MODEL);
        page = extra instanceof NavPage ? (NavPage) extra : new NavPage();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView urlView = new TextView(this);
        urlView.setText(page.url);
        root.addView(urlView);
        container = new FrameLayout(this);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initData();
        renderPage();
    }

    /**
     * A drn:// page renders into the container as a page (loading and upgrade views): the URL's host
     * names its bundle, its path the page. With the development server on, the page loads from
     * "<server>/dev?drn=1&drnBundle=..&drnPage=..".
     */
    private void renderPage() {
        Uri uri = page.url == null ? null : Uri.parse(page.url);
        if (uri == null || !"drn".equals(uri.getScheme()) || uri.getHost() == null) {
            return;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        String pageName = path.startsWith("/") ? path.substring(1) : path;
        boolean dev = HummerDrn.getInstance().isDevEnabled() && !TextUtils.isEmpty(HummerDrn.getInstance().getDevService());
        String url = !dev ? page.url : Uri.parse(HummerDrn.getInstance().getDevService()).buildUpon().path("/dev").appendQueryParameter("drn", "1")
                .appendQueryParameter("drnBundle", uri.getHost()).appendQueryParameter("drnPage", pageName).build().toString();
        pageConfig = new DRNInstanceConfig.Builder()
                .setOriginUrl(page.url)
                .setUrls(url)
                .setBundle(uri.getHost())
                .setPage(pageName)
                .build();
        if (dev) {
            pageConfig.setLoadMode(DRNInstanceConfig.DRNInstanceLoadMode.SINGLE_MODULE);
        }
        container.setId(View.generateViewId());
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), DRNInstance.renderInFragmentWithDelegate(this, pageConfig, null)).commitNow();
    }

    /** What the page renders from, null when it is no drn:// page. */
    public DRNInstanceConfig getPageConfig() {
        return pageConfig;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /** Reads what the page needs before it renders. */
    public void initData() {
    }

    public NavPage getPage() {
        return page;
    }

    public FrameLayout getContainer() {
        return container;
    }

    /** Whether Back closes the page; when not, Back sends the app to the background. */
    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public void setPageResult(Map<String, Object> result) {
        pageResult = result;
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (HummerDrnActivity.class) {
            sCurrent = this;
        }
    }

    @Override
    public void onBackPressed() {
        if (canGoBack) {
            super.onBackPressed();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onDestroy() {
        NavCallback callback;
        synchronized (HummerDrnActivity.class) {
            if (sCurrent == this) {
                sCurrent = null;
            }
            // A screen rebuilt for a configuration change keeps the callback for its new instance.
            callback = page.id == null || isChangingConfigurations() ? null : RESULT_CALLBACKS.remove(page.id);
        }
        if (callback != null) {
            callback.onResult(pageResult != null ? pageResult : new HashMap<>());
        }
        super.onDestroy();
    }
}
