/*
 * Wraps a WebView, an error layout and a loading progress bar inflated from one layout, and
 * switches between the page and the error view. Callers drive the bar with setProgress. They store
 * WebView file-chooser callbacks with the setters until onFileChosen or cancelFileChooser answers
 * them. They also read the reload-previous-page flag that the JS bridge sets. The error layout's
 * reload button reloads the current URL after passing it through UrlUtils.toHttpsUrl.
 */
package com.didi.peizhen.base.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.didi.peizhen.base.R;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.ui.widget.OnValidClickListener;
import com.didichuxing.uicomponent.UIUtils;

/**
 * @Description: 自封装的Web容器
 *
 */
public class KDWebView extends FrameLayout{
    /**
     * Webview
     */
    public WebView webView;

    /**
     * 加载错误提示布局
     */
    public View errorView;
    public ProgressBar progressBar;
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;

    /**
     * 提交的时候是否需要刷新上一页
     */
    public boolean reloadPrePage = false;

    public static WebView webViewOf(KDWebView v) {
        return v.webView;
    }

    public static View errorViewOf(KDWebView v) {
        return v.errorView;
    }


    public KDWebView(Context context) {
        this(context,null);
    }

    public KDWebView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once per instance.
     */
    public KDWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     *  导入布局
     */
    public final void init(Context context, AttributeSet attrs) {
        final long start = System.currentTimeMillis();
        // Inflates into this FrameLayout, so the lookups below find the new child views; the
        // inflate time is logged.
        View v = inflate(context, R.layout.layout_kd_webview, this);
        CoreLog.info2("KDWebView","inflate KDWebView use time "+(System.currentTimeMillis()-start));
        webView =  v.findViewById(R.id.webview);
        errorView = v.findViewById(R.id.ll_error);
        progressBar = v.findViewById(R.id.progress_bar_loading);

        v.findViewById(R.id.btn_reload).setOnClickListener(new OnValidClickListener() {
                @Override
                public void onValidClick(View v) {
                    //显示加载时的对话框
                    webViewOf(KDWebView.this).loadUrl(UrlUtils.toHttpsUrl(webViewOf(KDWebView.this).getUrl()));
                    // Only a non-Activity context swaps the views back here. An Activity context
                    // instead passes its fragment manager and the WEB_RELOADING tag to UIUtils.g.
                    if (context instanceof Activity) {
                        UIUtils.g(((Activity)context).getFragmentManager(), "WEB_RELOADING", true);
                    } else {
                        errorViewOf(KDWebView.this).setVisibility(View.GONE);
                        webViewOf(KDWebView.this).setVisibility(View.VISIBLE);
                    }
                }
            });
    }

    /** 是否要刷新上一级页面 */
    public boolean isReloadPrePage() {
        return this.reloadPrePage;
    }

    public WebView getWebView() {
        return this.webView;
    }

    /** 是否可以后退 */
    public boolean canGoBack() {
        return getWebView().canGoBack();
    }

    /** 后退 */
    public void goBack() {
        getWebView().goBack();
    }

    /** 选择文件返回 */
    public void onFileChosen(Uri result) {
        // Each stored callback gets the result once and is then cleared, so a later call cannot
        // answer it twice; the array form wraps the single Uri.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }

        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(new Uri[]{result});
            uploadMessageArray = null;
        }
    }

    /** 取消选择文件 */
    public void cancelFileChooser() {
        // Delivering null tells the WebView the pick was cancelled, so it can open a chooser
        // again.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
    }

    public void showWebView() {
        webView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    public void showErrorView() {
        // INVISIBLE keeps the WebView's layout space, unlike the GONE that showWebView applies to
        // the error view.
        webView.setVisibility(INVISIBLE);
        errorView.setVisibility(VISIBLE);
    }

    public void setProgress(int progress) {
        // Values at or below 0 show the bar and values at or above its max hide it. For example,
        // with max 100, a value of 50 sets the level without changing visibility.
        if (progress <= 0) {
            progressBar.setVisibility(VISIBLE);
        }
        if (progress >= progressBar.getMax()) {
            progressBar.setVisibility(INVISIBLE);
        }

        // The level is set even when the bar was just hidden.
        progressBar.setProgress(progress);
    }

    public void setReloadPrePage(boolean reloadPrePage) {
        this.reloadPrePage = reloadPrePage;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setUploadMessageArray(ValueCallback<Uri[]> uploadMessageArray) {
        this.uploadMessageArray = uploadMessageArray;
    }
}
