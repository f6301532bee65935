package com.didi.peizhen.base.ui.widget.permission;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Shows why a permission is asked for in a banner at the top of the screen, while the system
 * request is open; one banner at a time.
 */
public class PermissionDescUtils {

    private static WeakReference<TextView> sBanner;

    public static void show(Context context, PermissionType type) {
        dismiss();
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        TextView banner = new TextView(context);
        banner.setText(type.descRes);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0xE0333333);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        sBanner = new WeakReference<>(banner);
    }

    public static void dismiss() {
        TextView banner = sBanner == null ? null : sBanner.get();
        if (banner != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        sBanner = null;
    }
}
