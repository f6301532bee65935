package com.didi.peizhen.base.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * The drop-down menu under the tool bar's right button; a click on an entry runs it and closes
 * the menu.
 */
public class ToolBarDropdownWindow extends PopupWindow {

    private final Context mContext;
    private final LinearLayout mList;

    public ToolBarDropdownWindow(Context context) {
        super(context);
        mContext = context;
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(Color.WHITE);
        setContentView(mList);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOptions(List<ButtonOption> options) {
        mList.removeAllViews();
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        for (final ButtonOption option : options) {
            TextView item = new TextView(mContext);
            item.setText(option.text);
            item.setTextColor(Color.BLACK);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    option.listener.onClick(v);
                }
            });
            mList.addView(item);
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
