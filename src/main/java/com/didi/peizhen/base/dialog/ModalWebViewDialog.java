/*
 * Shows a web page in a dialog fragment, with the web view inside a sized container and a close
 * button. A factory method stores the URL, and optionally a size, in the arguments. onCreateView
 * reads them back, and setupViews builds the web view, adds it to the container and sizes the
 * container; onActivityCreated then fades the container in. Closing, from the button or from the
 * page through the builder's listener, collapses the container with a scale animation and then
 * dismisses. onDestroyView detaches and destroys the web view, so a recreated view gets a fresh
 * one.
 */
package com.didi.peizhen.base.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;

import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.R;
import com.didi.peizhen.base.log.DJLog;
import com.didi.peizhen.base.support.AnimationAdapter;
import com.didi.peizhen.base.ui.support.ConfirmDialogFragment;
import com.didi.peizhen.base.ui.widget.OnValidClickListener;
import com.didi.peizhen.base.utils.UiThreadHandler;
import com.didi.peizhen.base.web.KDWebView;
import com.didi.peizhen.base.web.KDWebViewBuilder;

public class ModalWebViewDialog extends BaseDialogFragment {

    public interface WebViewDialogActionListener {
        // invoked before the web page starts another activity for result.
        void onAction();
    }

    public static final String defaultTag2 = "ModalWebView";

    public static final String argUrl = "ARG_URL";
    public static final String argWidth = "width";
    public static final String argHeight = "height";

    public Context context;

    public KDWebView webView;

    public ViewGroup container;

    public WebViewDialogActionListener actionListener;

    public String url;

    public int width;

    public int height;

    /**
     * No size arguments are stored here, so getInt later returns 0 and applyLayoutSize uses the
     * default size.
     */
    public static ModalWebViewDialog newInstance(String url) {
        ModalWebViewDialog fragment = new ModalWebViewDialog();
        fragment.setDialogTag(defaultTag2);
        Bundle args = new Bundle();
        args.putString(argUrl, url);
        fragment.setArguments(args);
        return fragment;
    }

    public static ModalWebViewDialog newInstanceWithSize(String url, int width, int height) {
        ModalWebViewDialog fragment = new ModalWebViewDialog();
        fragment.setDialogTag(defaultTag2);
        Bundle args = new Bundle();
        args.putString(argUrl, url);
        args.putInt(argWidth, width);
        args.putInt(argHeight, height);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_modal_webview, container, false);

        // Must be set before setupViews, because createWebView and the listener's getContext read
        // this field.
        context = inflater.getContext();

        if (getArguments() != null) {
            url = getArguments().getString(argUrl);
            width = getArguments().getInt(argWidth);
            height = getArguments().getInt(argHeight);
        }

        setCancelable(true);

        setupViews(rootView);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so setupViews has already assigned container.
        animateFadeIn();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            if (container != null) {
                // The view is detached from its parent before it is destroyed. Clearing the field
                // makes setupViews build a new web view if the view is recreated.
                container.removeView(webView);
            }
            webView.getWebView().destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    public void setActionListener(WebViewDialogActionListener listener) {
        actionListener = listener;
    }

    public void dismissWithAnimation() {
        // Keeps the width and shrinks the height from full to zero around the default top-left
        // pivot, so the panel collapses upward.
        Animation animation = new ScaleAnimation(1F, 1F, 1F, 0F);
        container.clearAnimation();
        container.setAnimation(animation);
        animation.setDuration(300);
        // Holds the collapsed state after the 300 ms run, so the content does not spring back
        // before the dismiss takes effect.
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // The state-loss tolerant dismiss still works if the activity saved its state
                // while the animation ran.
                dismissAllowingStateLoss();
            }
        });
        animation.start();
    }

    public final void animateFadeIn() {
        // The container is hidden at once so it does not flash at full opacity. The start callback
        // restores alpha, and the animation drives the visible 800 ms fade.
        container.setAlpha(0);
        final Animation a = new AlphaAnimation(0, 1);
        container.clearAnimation();
        container.setAnimation(a);
        a.setDuration(800);
        a.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                container.setAlpha(1);
            }
        });
        a.start();
    }

    public final void setupViews(View rootView) {
        container = (ViewGroup) rootView.findViewById(R.id.webview_container);

        rootView.findViewById(R.id.btn_close).setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                dismissWithAnimation();
            }
        });

        // create webview
        if (webView == null) {
            // createWebView assigns webView itself; its return value is not needed here.
            createWebView(context);
        }
        container.addView(webView);
        webView.requestFocus();

        // The size is applied to the container, not to the web view.
        container.setLayoutParams(applyLayoutSize(container.getLayoutParams()));
    }

    public final ViewGroup.LayoutParams applyLayoutSize(ViewGroup.LayoutParams params) {
        int targetWidth;
        int targetHeight;
        // Both arguments must be non-zero. If only one is given, both dimensions fall back to the
        // defaults.
        if (width != 0 && height != 0) {
            // with provided args
            targetWidth = width;
            targetHeight = height;
        } else {
            // using default arg
            targetWidth = (int) (((WindowManager) BaseApplication.getApplication().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth() * 0.8);
            // The default is 80% of the display width with a 5.4 to 7.16 aspect ratio. A
            // 1080-pixel display gives a width of 864 and a height of 864 / 5.4 * 7.16 = 1145.6,
            // truncated to 1145.
            targetHeight = (int) ((double) targetWidth / 5.4 * 7.16);
        }

        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        params.width = targetWidth;
        params.height = targetHeight;

        return params;
    }

    public final KDWebView createWebView(Context context) {
        DJLog.data(defaultTag2, "init Modal WebView.");

        KDWebViewBuilder builder = new KDWebViewBuilder(context);
        builder.initUrl(url);
        builder.setListener(new KDWebViewBuilder.WebViewListener() {
            @Override
            public void setTitle(String title) {

            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customCallback) {

            }

            @Override
            public void onHideCustomView() {

            }

            @Override
            public void onReceivedTitle(String title) {

            }

            @Override
            public void onRightMoreClick() {
            }

            @Override
            public void onCustomEvent(String name, String param) {

            }

            @Override
            public void onRightMoreAction(final KDWebViewBuilder.RightMoreAction action) {

            }

            @Override
            public void showConfirmDialog(ConfirmDialogFragment dialog, boolean allowStateLoss) {

            }

            @Override
            public void close() {
                // closeDialog starts a view animation, so it is run on the UI thread.
                UiThreadHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDialog();
                    }
                });
            }

            @Override
            public void openPage(Intent intent, int requestCode) {
                // The activity is checked here and again in launchActivityForResult, because it
                // can start finishing before the posted task runs.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    final Intent myIntent = intent;
                    final int myRequestCode = requestCode;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            launchActivityForResult(myIntent, myRequestCode);
                        }
                    });
                } else {
                    DJLog.error(defaultTag2, "startActivityForResult error, activity is null or finishing");
                }
            }

            @Override
            public void onPageLoaded() {
            }

            public final void closeDialog() {
                dismissWithAnimation();
            }

            public final void launchActivityForResult(Intent intent, int requestCode) {
                // The action listener is told before the launch, as its interface comment
                // describes, even if the activity check below then skips the launch.
                if (actionListener != null) {
                    actionListener.onAction();
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The activity is started from the hosting activity, so the result goes to
                    // that activity's onActivityResult, not to this fragment.
                    getActivity().startActivityForResult(intent, requestCode);
                }
            }

        });

        // The JS bridge is added before loadInitUrl, so it is in place when the first page loads.
        builder.addJsBridge();
        webView = builder.loadInitUrl();
        return webView;
    }
}
