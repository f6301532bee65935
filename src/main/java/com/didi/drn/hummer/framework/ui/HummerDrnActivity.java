package com.didi.drn.hummer.framework.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.drn.DRNInstance;
import com.didi.drn.core.DRNInstanceConfig;
import com.didi.drn.hummer.framework.adapter.navigator.NavCallback;
import com.didi.drn.hummer.framework.adapter.navigator.NavPage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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

    /** A drn:// page renders into the container: the URL's host names its bundle, its path the page. */
    private void renderPage() {
        Uri uri = page.url == null ? null : Uri.parse(page.url);
        if (uri == null || !"drn".equals(uri.getScheme()) || uri.getHost() == null) {
            return;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        DRNInstanceConfig config = new DRNInstanceConfig.Builder()
                .setOriginUrl(page.url)
                .setUrls(page.url)
                .setBundle(uri.getHost())
                .setPage(path.startsWith("/") ? path.substring(1) : path)
                .build();
        container.addView(DRNInstance.renderInViewWithDelegate(this, config, null),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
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
    public void p0(boolean canGoBack) {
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
            callback = page.id == null ? null : RESULT_CALLBACKS.remove(page.id);
        }
        if (callback != null) {
            callback.a(pageResult != null ? pageResult : new HashMap<>());
        }
        super.onDestroy();
    }
}
