package com.didi.peizhen.drn;

import android.content.Context;
import android.text.TextUtils;

import com.didi.drn.hummer.framework.adapter.navigator.NavCallback;
import com.didi.drn.hummer.framework.adapter.navigator.NavPage;
import com.didi.drn.hummer.framework.adapter.navigator.impl.DefaultNavigatorAdapter;
import com.didi.drn.hummer.framework.adapter.navigator.impl.IntentCreator;
import com.didi.drn.hummer.framework.utils.DRNUtils;
import com.didi.hummer.HummerSDK;

import java.util.Map;

public class DJDRNNavigatorAdapter extends DefaultNavigatorAdapter {
    public static final String drnScheme = "drn";

    public DJDRNNavigatorAdapter(IntentCreator intentCreator) {
        super(intentCreator);
    }

    @Override
    public void openPage(Context context, NavPage page, NavCallback callback) {
        // When DRNUtils.isHummerUrl accepts the URL, page and callback are converted to Hummer types and
        // opened through the default Hummer namespace; otherwise the superclass handles it.
        if (DRNUtils.isHummerUrl(page.url)) {
            HummerSDK.f("_HUMMER_SDK_NAMESPACE_DEFAULT_").m().d(context, toHummerPage(page), toHummerCallback(callback));
        } else {
            super.openPage(context, page, callback);
        }
    }

    @Override
    public void route(Context context, NavPage page, NavCallback callback) {
        // Pages with no context or URL are dropped silently, and the callback is never invoked.
        if (context == null || page == null || TextUtils.isEmpty(page.url)) {
            return;
        }

        String scheme = page.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            // Scheme match ignores case. drn and hummer always go to openDrnPage; http, https and other
            // schemes go to openDrnPage only for dev DRN URLs or when page.isDrnPage() holds.
            switch (scheme.toLowerCase()) {
                case drnScheme:
                case "hummer":
                    openDrnPage(context, page, callback);
                    break;
                case "https":
                case "http":
                    if (isDevDrnUrl(page.url) || page.isDrnPage()) {
                        openDrnPage(context, page, callback);
                    } else {
                        openWebPage(context, page, callback);
                    }
                    break;
                default:
                    if (isDevDrnUrl(page.url) || page.isDrnPage()) {
                        openDrnPage(context, page, callback);
                    } else {
                        openOtherPage(context, page, callback);
                    }
            }
        } else {
            // With no scheme, a page that is neither a dev DRN URL nor passes page.isDrnPage() is dropped
            // with no navigation.
            if (isDevDrnUrl(page.url) || page.isDrnPage()) {
                openDrnPage(context, page, callback);
            }
        }
    }

    /**
     * Adapts the framework callback to the Hummer SDK type; null in gives null out.
     */
    public final com.didi.hummer.adapter.navigator.NavCallback toHummerCallback(NavCallback callback) {
        if (callback == null) {
            return null;
        }

        return new com.didi.hummer.adapter.navigator.NavCallback() {
            @Override
            public void a(Map<String, Object> map) {
                if (callback != null) {
                    callback.onResult(map);
                }
            }
        };
    }

    public final com.didi.hummer.adapter.navigator.NavPage toHummerPage(NavPage page) {
        // Fields are assigned directly, so any object-valued field is shared with the source page,
        // not cloned.
        com.didi.hummer.adapter.navigator.NavPage toPage = new com.didi.hummer.adapter.navigator.NavPage();

        toPage.id = page.id;
        toPage.url = page.url;
        toPage.sourcePath = page.sourcePath;
        toPage.animated = page.animated;
        toPage.closeSelf = page.closeSelf;
        toPage.params = page.params;

        return toPage;
    }

    public final boolean isDevDrnUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http://") && url.contains("dev?drn=1");
    }
}
