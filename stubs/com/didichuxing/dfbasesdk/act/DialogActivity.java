// Stand-in for the security base SDK (dfbasesdk): an activity that shows a one-button notice over
// any context and calls the listener when it is confirmed.
package com.didichuxing.dfbasesdk.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DialogActivity extends Activity {
    public interface Listener {
        void onClick();
    }

    private static Listener pending;

    public static void show(Context context, Listener listener) {
        pending = listener;
        Intent intent = new Intent(context, DialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage("Not enough memory")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Listener listener = pending;
                    pending = null;
                    if (listener != null) {
                        listener.onClick();
                    }
                    finish();
                })
                .show();
    }
}
