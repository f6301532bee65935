package com.didi.safety.onesdk.util;

import android.content.Context;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.manager.OneSdkManager;

import java.io.File;
import java.util.Locale;

/**
 * The voice prompts: a raw resource named after the label ("oneFace_inAlignment.mp3" ->
 * R.raw.oneface_inalignment), else a file "<label>" in the app's "onesdk_voice/<biz type>" folder.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** The raw resource of the label, or -1 when there is none. */
    public static int getVoiceResId(BIZ_TYPE bizType, String label) {
        Context context = OneSdkManager.getContext();
        if (context == null || label == null) {
            return -1;
        }
        String name = label.replaceAll("\\.[^.]*$", "").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        return id == 0 ? -1 : id;
    }

    public static String getVoicePath(BIZ_TYPE bizType, String label) {
        Context context = OneSdkManager.getContext();
        if (context == null || label == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), "onesdk_voice/" + bizType), label).getAbsolutePath();
    }
}
