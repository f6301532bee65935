/*
 * Defines the hooks that a screen host hands to a business object: lifecycle forwarding, messenger
 * binding, custom loading and error views, initial props for JavaScript, JSON messages, load
 * results and screen orientation. Every method has a default, so an implementor overrides only
 * what it needs. Several newer methods fall back to a deprecated counterpart by default, so code
 * that overrides only the legacy method keeps being called until the newer method is overridden.
 */
package com.didi.drn.business.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.drn.api.DRNMessenger;
import com.facebook.drn.api.ErrorViewDelegate;
import com.facebook.react.bridge.WritableMap;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The interface extends Serializable, so serializing a delegate succeeds only if every field kept
 * in the implementing class is serializable too.
 */
public interface DRNDelegate extends Serializable {

    default void onCreate(@Nullable Bundle savedInstanceState) {

    }

    default void onResume(@Nullable Activity activity) {

    }

    default void onPause(@Nullable Activity activity) {

    }

    default void onDestroy(@Nullable Activity activity) {

    }

    default void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    default void onRequestPermissionsResult(int requestCode,
                                            @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * An override that does not call this default skips onMessengerReady, so legacy overrides of
     * that method stop firing.
     */
    default void onBindMessenger(DRNMessenger messenger) {
        onMessengerReady(messenger);
    }

    /**
     * @deprecated 请替换成 onBindMessenger
     */
    @Deprecated
    default void onMessengerReady(DRNMessenger messenger) {

    }

    /**
     * Falls back to createLoadingView, which returns null unless it is overridden.
     */
    @Nullable
    default View createView(@Nullable Context context) {
        return createLoadingView(context);
    }

    @Nullable
    default View createLoadingView(@Nullable Context context) {
        return null;
    }

    @Nullable
    default ErrorViewDelegate getErrorViewDelegate() {
        return getLegacyErrorViewDelegate();
    }


    @Nullable
    default WritableMap getInitialProps() {
        return null;
    }

    default void onJsonMessage(JSONObject json) {

    }

    /**
     * Status, code and message are copied into a LoadResult for the legacy hook, and a null result
     * is dropped rather than forwarded.
     */
    default void onLoadResult(DRNLoadResult result) {
        if (result != null) {
            onLegacyLoadResult(new LoadResult().setStatus(result.getStatus()).setCode(result.getCode()).setMessage(result.getMessage()));
        }
    }

    @Nullable
    default BizProcessResponse processLoadResult(DRNLoadResult result) {
        // Unlike onLoadResult, a null result is still forwarded here as a null LoadResult, so the
        // legacy hook must handle null.
        return processLegacyLoadResult(result == null ? null : new LoadResult().setStatus(result.getStatus()).setCode(result.getCode()).setMessage(result.getMessage()));
    }

    default DRNScreenOrientation getScreenOrientation() {
        return DRNScreenOrientation.DEFAULT;
    }


    /**
     * @Deprecated {@link #onLoadResult(DRNLoadResult)} 替代
     */
    @Deprecated
    default void onLegacyLoadResult(LoadResult result) {

    }

    /**
     * @Deprecated {@link #processLoadResult(DRNLoadResult)} 替代
     */
    @Nullable
    @Deprecated
    default BizProcessResponse processLegacyLoadResult(LoadResult result) {
        return null;
    }

    /**
     * 用于定制业务自己的ErrorViewDelegate
     *
     * @Deprecated {@link #getErrorViewDelegate()} 替代
     */
    @Deprecated
    @Nullable
    default ErrorViewDelegate getLegacyErrorViewDelegate() {
        return null;
    }
}
