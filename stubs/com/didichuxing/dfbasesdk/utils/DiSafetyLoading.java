// Stand-in for the security base SDK (dfbasesdk): a loading dialog with an icon and a text; a host's
// ISecurityLoading, when set, is shown instead.
package com.didichuxing.dfbasesdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didichuxing.dfbasesdk.loading.ISecurityLoading;

public class DiSafetyLoading {
    private static ISecurityLoading hostLoading;

    public interface LoadingListener {
        void onShow();

        void onHide();
    }

    private final Context context;
    private String text;
    private int icon;
    private LoadingListener listener;
    private Dialog dialog;

    public DiSafetyLoading(Context context) {
        this.context = context;
    }

    public static void setLoading(ISecurityLoading loading) {
        hostLoading = loading;
    }

    public DiSafetyLoading setText(String text) {
        this.text = text;
        return this;
    }

    public DiSafetyLoading setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public DiSafetyLoading setListener(LoadingListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (hostLoading != null) {
            hostLoading.show(text);
        } else if (dialog == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (icon != 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(icon);
                layout.addView(image);
            }
            TextView label = new TextView(context);
            label.setText(text);
            layout.addView(label);
            dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            dialog.show();
        }
        if (listener != null) {
            listener.onShow();
        }
    }

    public void dismiss() {
        if (hostLoading != null) {
            hostLoading.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (listener != null) {
            listener.onHide();
        }
    }
}
