/*
 * Reads and writes plain text on the Android system clipboard through the application context. Any
 * exception thrown inside either try block is swallowed: a failed read returns an empty string and
 * a failed write returns false.
 */
package com.didi.drn.hummerx.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardServiceImpl implements ClipboardService {

    /**
     * Keeping the application context instead of the passed context means the service holds no
     * reference to a shorter-lived Activity.
     */
    public final Context appContext;

    public ClipboardServiceImpl(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public String getClipboardText() {
        try {
            ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            // 不存在或取不到时返回空字符串
            if (clip != null && clip.getItemCount() > 0) {
                // Only the first clip item is read, and coerceToText also turns non-text items,
                // such as a URI, into text instead of returning nothing.
                CharSequence cs = clip.getItemAt(0).coerceToText(appContext);
                return cs == null ? "" : cs.toString();
            }
        } catch (Exception ignored) { }
        return "";
    }

    @Override
    public boolean setClipboardText(String text) {
        // A null or empty string is rejected before the clipboard is touched, so writing ""
        // returns false and leaves the clipboard unchanged.
        if (TextUtils.isEmpty(text)) return false;
        try {
            ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("", text));
            return true;
        } catch (Exception ignored) { }
        return false;
    }
}
