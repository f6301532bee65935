/*
 * Fills a page's LinearLayout with one equal-width button per server-sent button, styled for the
 * page template. A tap reports an event through LogReport with the button's code and the procedure
 * type, then ends the step through the listener with that code and a null result.
 */
package com.didi.greatwall.frame.component.toolkit;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

import com.didi.greatwall.frame.component.protocol.ProcedureComponent;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.greatwall.frame.report.LogReport;
import com.didi.greatwall.protocol.ComponentListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Puts a procedure page's buttons in its container; a tap reports the event and ends the step with the button's code. */
public final class ButtonContainer {
    private ButtonContainer() {
    }

    public static void addButtons(Activity activity, final ProcedureComponent procedureComponent, LinearLayout container,
                                  List<ProcedureResult.Button> buttons, final ComponentListener listener,
                                  final String eventId, int pageTemplate) {
        // A null container or list leaves the layout untouched; an empty list still clears it
        // below.
        if (container == null || buttons == null) {
            return;
        }
        container.removeAllViews();
        // Templates 1 and 4 get white text and every other value black, so the default template 2
        // gives black.
        boolean dark = pageTemplate == 1 || pageTemplate == 4;
        for (final ProcedureResult.Button info : buttons) {
            Button button = new Button(activity);
            button.setText(info.text);
            button.setTextColor(dark ? Color.WHITE : Color.BLACK);
            button.setOnClickListener(v -> {
                Map<String, Object> params = new HashMap<>();
                params.put("code", info.code);
                params.put("procedureType", procedureComponent.getProcedure().getProcedureType());
                LogReport.getInstance().reportWithParams(eventId, params);
                if (listener != null) {
                    listener.onFinish(info.code, null);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so three buttons each take a third.
            container.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
