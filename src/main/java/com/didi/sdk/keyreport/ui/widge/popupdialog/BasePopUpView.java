/*
 * Builds the dialog content in code. A top row holds the title, stretched, and a close button;
 * below it, a container that populate rebuilds from DialogInfo. Item and close clicks go to the
 * listener, whichever one is set when the click happens. closeType is a plain field the owner sets
 * before dismissing and reads afterwards. findItem looks up an item's button by its type tag.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.apolloparameter.DialogInfo;
import com.didi.sdk.keyreport.tools.DimenUtil;

/** The report dialog's content: a title, then each group's items as buttons, and a close button. */
public class BasePopUpView extends LinearLayout {
    public enum PopupType {
        POPUP_TYPE_HALF_SCREEN, POPUP_TYPE_FULL_SCREEN
    }

    public interface OnPopupActionListener {
        void onItemClick(DialogInfo.Item item);

        void onCloseClick();
    }

    /**
     * Only stored and returned by getPopupType; the layout built here does not depend on it.
     */
    private final PopupType popupType;
    private final TextView title;
    private final LinearLayout groups;
    private OnPopupActionListener listener;
    /** Why the dialog closed: "1" the user, "2" after a report, "3" the timer, "4" the business. */
    private String closeType = "1";

    public BasePopUpView(Context context, PopupType popupType) {
        super(context);
        this.popupType = popupType;
        setOrientation(VERTICAL);
        // 16 dp becomes pixels for all four sides, e.g. 32 px at density 2.
        int pad = DimenUtil.dip2px(context, 16);
        setPadding(pad, pad, pad, pad);
        LinearLayout top = new LinearLayout(context);
        title = new TextView(context);
        title.setTextSize(18);
        TextView close = new TextView(context);
        close.setId(R.id.report_popup_close);
        close.setText(R.string.one_report_close);
        // Without a listener the close button does nothing; this view never dismisses anything
        // itself.
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseClick();
            }
        });
        // Width 0 with weight 1 gives the title all the row space left after the close button.
        top.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(close);
        addView(top);
        groups = new LinearLayout(context);
        groups.setOrientation(VERTICAL);
        addView(groups);
    }

    public PopupType getPopupType() {
        return popupType;
    }

    public void setOnPopupActionListener(OnPopupActionListener listener) {
        this.listener = listener;
    }

    public void setCloseType(String closeType) {
        this.closeType = closeType;
    }

    public String getCloseType() {
        return closeType;
    }

    public void populate(DialogInfo info) {
        title.setText(info.title);
        setBackgroundColor(info.isNightMode ? Color.parseColor("#2B2F36") : Color.WHITE);
        int textColor = info.isNightMode ? Color.parseColor("#ACB6BF") : Color.parseColor("#333333");
        title.setTextColor(textColor);
        // Clearing first lets populate run again on the same view without stacking duplicate
        // groups.
        groups.removeAllViews();
        // info.groups and every group.items are iterated directly. An empty group still adds its
        // title and an empty row.
        for (DialogInfo.Group group : info.groups) {
            TextView groupTitle = new TextView(getContext());
            groupTitle.setText(group.title);
            groupTitle.setTextColor(textColor);
            groups.addView(groupTitle);
            LinearLayout row = new LinearLayout(getContext());
            for (final DialogInfo.Item item : group.items) {
                TextView button = new TextView(getContext());
                button.setText(item.name);
                // The type tag is what findItem searches for.
                button.setTag(item.type);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(textColor);
                button.setBackgroundResource(R.drawable.report_item_background);
                button.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                });
                // Width 0 with weight 1 splits a row evenly, so three items each get a third. The
                // height is 56 dp, while the margins are 4 raw pixels.
                LayoutParams lp = new LayoutParams(0, DimenUtil.dip2px(getContext(), 56), 1);
                lp.setMargins(4, 4, 4, 4);
                row.addView(button, lp);
            }
            groups.addView(row);
        }
    }

    /** The item button of a report type, or null. */
    public TextView findItem(String type) {
        // findViewWithTag compares tags with equals and returns the first match, so when two items
        // share a type, the first one wins.
        return groups.findViewWithTag(type);
    }
}
