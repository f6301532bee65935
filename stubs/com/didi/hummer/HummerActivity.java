// Stand-in for the Hummer JS engine: a real Activity that shows its page (the NavPage under "PAGE_MODEL"): its url
// in a text line above the page's container; an http(s) url is fetched and rendered.
package com.didi.hummer;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.style.HummerLayout;

public class HummerActivity extends AppCompatActivity {
    public static final String PAGE_MODEL = "PAGE_MODEL";

    protected NavPage page;
    protected HummerLayout hmContainer;
    protected HummerRender hmRender;
    protected TextView urlView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (HummerSDK.b == null) {
            HummerSDK.b = getApplicationContext();
        }
        Object extra = getIntent() == null ? null : getIntent().getSerializableExtra(PAGE_MODEL);
        page = extra instanceof NavPage ? (NavPage) extra : null;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        urlView = new TextView(this);
        urlView.setText(page == null || page.url == null ? "" : page.url);
        root.addView(urlView);
        hmContainer = new HummerLayout(this);
        root.addView(hmContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initView();

        hmRender = new HummerRender(hmContainer, getNamespace());
        hmRender.setRenderCallback(new HummerRender.HummerRenderCallback() {
            @Override
            public void a(HummerContext context, JSValue jsPage) {
                onPageRenderSucceed(context, jsPage);
            }

            @Override
            public void onFailed(Exception e) {
                onPageRenderFailed(e);
            }
        });
        initHummerRegister(hmRender.j());
        renderHummer();
    }

    /** Sets up the screen's own views, once its container exists. */
    public void initView() {
    }

    protected String getNamespace() {
        return HummerSDK.NAMESPACE_DEFAULT;
    }

    public NavPage getPageInfo() {
        return page;
    }

    /** Registers the components the page may use. */
    public void initHummerRegister(HummerContext context) {
    }

    /** Loads the page: an http(s) url is fetched and rendered. */
    public void renderHummer() {
        if (page != null && page.url != null && page.url.startsWith("http")) {
            hmRender.L(page.url);
        }
    }

    public void onPageRenderSucceed(@NonNull HummerContext context, @NonNull JSValue jsPage) {
    }

    public void onPageRenderFailed(@NonNull Exception e) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hmRender != null) {
            hmRender.onDestroy();
        }
    }
}
