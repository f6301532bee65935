/*
 * Shows a dialog anchored to the bottom of the screen, half the display high and full width, whose
 * title, body and button text come from a nested bundle, and reports the outcome through the
 * listener passed to onCreate. onCreate builds and configures the dialog but does not show it.
 * onResume shows it and onDestroy dismisses it, so both depend on onCreate having run first. The
 * confirmed flag links the two callbacks: a button press reports 0 and sets it, so the dismissal
 * that follows does not also report 2.
 */
package com.didi.greatwall.frame.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.didi.greatwall.protocol.AbsComponent;
import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentListener;
import com.didi.greatwall.util.log.GLogger;
import com.didi.safety.god.frame.R;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.List;

@ServiceProvider(value = Component.class, alias = BottomDialogComponent.TYPE)
public class BottomDialogComponent extends AbsComponent {

    public static final String TYPE = "BOTTOM_DIALOG";

    public Dialog dialog;

    public Button confirmButton;

    public TextView titleView;

    public TextView contentView;

    public boolean confirmed;

    public GLogger logger = GLogger.getInstance();

    @Override
    public void onCreate(Context context, Bundle bundle, final ComponentListener listener) {
        logger.info("BOTTOM_DIALOG component onCreate......");
        // Parameters sit in a nested bundle under "key" plus TYPE, i.e. "keyBOTTOM_DIALOG". If
        // that bundle is absent, params is null and the list reads further down throw.
        Bundle params = bundle.getBundle("key" + TYPE);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View v = LayoutInflater.from(context).inflate(
                R.layout.greatwall_bottom_dialog, null);
        confirmButton = (Button) v.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                // Confirming reports 0 but leaves the dialog on screen; it is only dismissed by
                // onDestroy.
                listener.onFinish(0, null);
            }
        });
        titleView = (TextView) v.findViewById(R.id.title);
        contentView = (TextView) v.findViewById(R.id.content);

        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager window = dialogWindow.getWindowManager();
        // Height is half the default display height in pixels, e.g. 1920 gives 960; the width
        // equals the full display width.
        lp.height = window.getDefaultDisplay().getHeight() / 2;
        lp.width = window.getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal not preceded by a confirm reports 2. This includes the dismiss
                // called from onDestroy and a back-key cancel, since taps outside are turned off
                // above.
                if (!confirmed) {
                    listener.onFinish(2, null);
                }
            }
        });

        List<String> titles = params.getStringArrayList("title");
        List<String> content = params.getStringArrayList("cont");
        List<String> buttons = params.getStringArrayList("button");
        // Only the first element of each list is used. A null or empty list leaves the text from
        // the layout unchanged.
        if (titles != null && !titles.isEmpty()) {
            titleView.setText(titles.get(0));
        }
        if (content != null && !content.isEmpty()) {
            contentView.setText(content.get(0));
        }
        if (buttons != null && !buttons.isEmpty()) {
            confirmButton.setText(buttons.get(0));
        }
    }

    @Override
    public void onDestroy() {
        logger.info("BOTTOM_DIALOG component onDestroy......");
        dialog.dismiss();

    }

    @Override
    public void onResume() {
        dialog.show();
    }
}
