/*
 * Once at least 20 error records are stored, drains them all with takeAll and reports them as one
 * event whose records attribute joins the lines with newlines; fewer than 20 leaves the table
 * untouched.
 */
package com.didi.speechsynthesizer.stat;

import android.content.Context;

import com.didi.speechsynthesizer.analytics.EventReporter;
import com.didi.speechsynthesizer.data.OmegaEvent;

import java.util.List;

/**
 * Uploads the error records once enough are kept.
 */
public class StatDbUtils {

    public static final int UPLOAD_THRESHOLD = 20;

    public static void checkUpload(Context context) {
        StatDatabase db = StatDatabase.getInstance(context);
        if (db.count() < UPLOAD_THRESHOLD) {
            return;
        }
        List<String> records = db.takeAll();
        EventReporter.report(new OmegaEvent.Builder()
                .setEventId("event_tts_offline_error_stat")
                .putAttr("records", String.join("\n", records))
                .build());
    }
}
