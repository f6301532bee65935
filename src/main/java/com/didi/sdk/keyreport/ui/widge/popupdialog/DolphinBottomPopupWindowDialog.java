/*
 * Restyles the base vote popup for the new look: applyStyle paints the content background with the
 * night or day road colour resource, and gives the title a bold stroke and a night or day text
 * colour. The constructor hands every argument to the base class unchanged.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.reportparameter.input.EventVoteParams;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;

/** The vote popup in the new ("dolphin") style: the road colours and a bold title. */
public class DolphinBottomPopupWindowDialog extends BottomPopupWindowDialog {
    public DolphinBottomPopupWindowDialog(Activity activity, View anchorView, FixInfo fixInfo, RealTimeInfo realTimeInfo,
                                          EventVoteParams params) {
        super(activity, anchorView, fixInfo, realTimeInfo, params);
    }

    @Override
    protected void applyStyle(boolean isNightMode) {
        content.setBackgroundColor(activity.getResources().getColor(isNightMode
                ? R.color.driver_key_report_road_night_bg : R.color.driver_key_report_road_bg));
        TextView title = content.findViewById(R.id.vote_popup_title);
        // Fake bold thickens the glyph strokes through the paint, so no bold typeface is needed.
        title.getPaint().setFakeBoldText(true);
        title.setTextColor(isNightMode ? Color.parseColor("#ACB6BF") : Color.parseColor("#333333"));
    }
}
