// Stand-in for the Hummer JS engine: renders a page into its container: a url is fetched and its script given to
// the page's context.
package com.didi.hummer;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.hummer.utils.NetworkUtil;

public class HummerRender {
    public interface HummerRenderCallback {
        /** The page was rendered. */
        void a(HummerContext context, JSValue page);

        void onFailed(Exception e);
    }

    private final HummerContext context;
    private HummerRenderCallback callback;
    private boolean destroyed;

    public HummerRender(HummerLayout container, String namespace) {
        context = Hummer.b(container, namespace);
    }

    /** The page's context. */
    public HummerContext j() {
        return context;
    }

    public void setRenderCallback(HummerRenderCallback callback) {
        this.callback = callback;
    }

    /** Renders the script. */
    public void render(String script, String sourcePath) {
        if (destroyed) {
            return;
        }
        context.T(sourcePath);
        context.f(script);
        if (callback != null) {
            callback.a(context, context.n());
        }
    }

    /** Fetches the url and renders its script. */
    public void L(final String url) {
        NetworkUtil.c(url, response -> {
            if (destroyed) {
                return;
            }
            if (response.error.code != 0 || response.data == null) {
                if (callback != null) {
                    callback.onFailed(new RuntimeException("Http response error: " + response.error.code
                            + ", " + response.error.msg));
                }
            } else {
                render(response.data, url);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        context.A();
    }
}
