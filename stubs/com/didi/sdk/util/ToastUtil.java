// Stand-in for the maker's common utilities: shows a short toast.
package com.didi.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /** Shows an error toast. */
    public static void e(Context context, String text) {
        show(context, text);
    }
}
