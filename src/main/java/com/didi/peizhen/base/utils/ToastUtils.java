/*
 * Shows toasts with the module's own layouts, optionally with an icon chosen from a Type. Most
 * public helpers resolve text from a resource id or Type and funnel into showInternal.
 * showInternal refuses to run off the main thread or with empty text, and it picks a layout by
 * whether the icon id differs from NO_ICON. The text and icon helpers pass LENGTH_LONG. showToast
 * and the showResId chain instead use the platform's standard Toast.makeText view with
 * LENGTH_SHORT and none of those checks.
 */
package com.didi.peizhen.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.R;
import com.didi.peizhen.base.log.DJLog;

public class ToastUtils {

    public static final String TAG = "Toast";
    /**
     * Sentinel icon id; when passed to showInternal it selects the text-only layout.
     */
    public static final int NO_ICON = -1;

    /**
     * 通过类型获取弹框icon
     */
    public static int getIconResId(@NonNull Type type) {
        // Only WARN, SUCCESS and LOADING have drawables. ERROR, CONFIRM and NONE keep NO_ICON and
        // so render text-only.
        int iconResId = NO_ICON;
        switch (type) {
            case WARN:
                iconResId = R.drawable.toast_icon_warn;
                break;
            case SUCCESS:
                iconResId = R.drawable.toast_icon_right;
                break;
            case LOADING:
                iconResId = R.drawable.toast_icon_loading;
                break;
            case ERROR:
                break;
            case CONFIRM:
                break;
            case NONE:
                break;
            default:
                break;
        }
        return iconResId;
    }


    public static void show(Context context, CharSequence content, int iconResId, int duration) {
        showInternal(context, content, iconResId, duration, false);
    }

    public static void showInternal(Context context, CharSequence content, int iconResId, int duration,
                                     boolean isCenter) {
        // Off the main thread the toast is dropped, not posted; the new Exception only records the
        // caller's stack in the log. showOnUiThread posts the resource-id variant instead.
        if (!CommonUtils.isMainThread()) {
            DJLog.errorThrowable(TAG, "Show toast should be called in main thread. Content = " + content, new Exception());
            return;
        }
        if (TextUtils.isEmpty(content)) {
            DJLog.error(TAG, "Content is empty.");
            return;
        }

        Toast toast = new Toast(context);

        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v;
        if (iconResId != NO_ICON) {
            // The icon layout is always centered and ignores isCenter. Without an icon, isCenter
            // is the only way to center; otherwise the platform's default position is kept.
            v = inflate.inflate(R.layout.layout_toast_with_icon, null);
            ((ImageView) v.findViewById(R.id.toast_img)).setImageResource(iconResId);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            v = inflate.inflate(R.layout.layout_toast, null);
            if (isCenter) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        }
        ((TextView) v.findViewById(R.id.toast_txt)).setText(content);
        toast.setView(v);
        toast.setDuration(duration);
        DJLog.show(TAG, "Show toast:" + content);
        toast.show();
    }

    public enum Type {
        NONE,
        SUCCESS,
        ERROR,
        WARN,
        CONFIRM,
        LOADING;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static Type[] allTypes() {
            return new Type[]{NONE, SUCCESS, ERROR, WARN, CONFIRM, LOADING};
        }
    }

    public static void showWithType(Context context, CharSequence content, Type type, int duration) {
        int id = getIconResId(type);
        show(context, content, id, duration);
    }

    /**
     * default duration Toast.LENGTH_SHORT
     */
    public static void showResId(final int resId) {
        showResIdWithApp(resId);
    }

    public static void showResIdWithApp(final int resId) {
        // Uses the application context, so no Activity is needed, but this path skips the
        // main-thread and empty-text checks.
        showToast(BaseApplication.getApplication(), BaseApplication.getApplication().getResources().getText(resId));
    }

    public static void showToast(Context ctx, CharSequence text) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(Context ctx, int resId) {
        showResWithType(ctx, resId, Type.NONE);
    }

    public static void showResWithIcon(Context context, int resId, int iconResID) {
        CharSequence text = context.getResources().getText(resId);
        show(context, text, iconResID, Toast.LENGTH_LONG);
    }

    public static void showResWithType(Context context, int resId, Type type) {
        CharSequence text = context.getResources().getText(resId);
        showTextWithType(context, text, type);
    }

    //center
    public static void showResCentered(Context context, int resId, boolean isCenter) {
        CharSequence text = context.getResources().getText(resId);
        // Type.NONE maps to NO_ICON, so the text-only layout is used and isCenter actually takes
        // effect.
        showInternal(context, text, getIconResId(Type.NONE), Toast.LENGTH_LONG, isCenter);
    }

    public static void showText(Context context, CharSequence content) {
        showWithType(context, content, Type.NONE, Toast.LENGTH_LONG);
    }

    public static void showTextWithIcon(Context context, CharSequence content, int iconResId) {
        show(context, content, iconResId, Toast.LENGTH_LONG);
    }

    public static void showTextWithType(Context context, CharSequence content, Type type) {
        showWithType(context, content, type, Toast.LENGTH_LONG);
    }

    public static void showOnUiThread(final int resId) {
        // Posts to the UI thread, so it can be called from any thread. It ends in showToast's
        // short standard toast, not the custom layout.
        UiThreadHandler.runOnUiThread(() -> showResId(resId));
    }

}
