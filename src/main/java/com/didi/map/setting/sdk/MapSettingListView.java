/*
 * Radio group that lists navigation apps as styled rows. initListData clears the group and adds
 * one RadioButton for each non-null MapSettingAppInfo. Each button's tag is the package name, and
 * its view id counts from 0 over the buttons added. A button starts checked when its package
 * matches the default, ignoring case. Divider views sit between the rows, so child index and
 * button id differ, and callers map a checked id back to the list by the id. The public
 * isNeedClearCheck flag is shared with the host activity and decides whether a click clears the
 * selection.
 */
package com.didi.map.setting.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

public class MapSettingListView extends RadioGroup {
    /**
     * When true, the next row click clears the whole selection. Every click resets it to true, so
     * a checked-change listener that sets it false keeps only that one new selection.
     */
    public boolean isNeedClearCheck = true;

    public MapSettingListView(Context context) {
        this(context,null);
    }

    public MapSettingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a 1px divider that spans the full width when withTopLine is true and is inset 20dp on
     * the left otherwise.
     */
    private void addLineView(boolean withTopLine) {
        {
            View lineView = new View(getContext());
            LayoutParams lineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            if (!withTopLine) {
                lineLayoutParams.leftMargin = MapSettingViewUtils.dp2px(getContext(), 20);
            }
            lineView.setLayoutParams(lineLayoutParams);
            lineView.setBackgroundColor(getResources().getColor(R.color.map_setting_item_line_bg));
            addView(lineView);
        }
    }

    /**
     * A null or empty list returns early and keeps the existing rows. defaultNav is compared
     * directly, so it must be non-null.
     */
    public void initListData(List<MapSettingAppInfo> list, String defaultNav, boolean localZh) {
        if (null == list || list.isEmpty()) {
            return;
        }

        removeAllViews();
        // Ids count only non-null items; for example, the list [A, null, B] gives A id 0 and B id
        // 1.
        int id = 0;

        for (int i = 0; i < list.size(); i++) {
            MapSettingAppInfo navInfo = list.get(i);
            if (navInfo == null) {
                continue;
            }

            // The top divider is added only when the first item is non-null.
            if (i == 0) {
                addLineView(true);
            }

            RadioButton rb = new RadioButton(getContext());
            rb.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, MapSettingViewUtils.dp2px(getContext(), 63)));
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setTag(navInfo.pkgName);
            rb.setId(id++);
            rb.setTextSize(16);
            rb.setTextColor(getResources().getColor(R.color.map_setting_item_text));
            // Checking the button before addView lets the group record this id as its checked one
            // when the button is added.
            rb.setChecked(defaultNav.equalsIgnoreCase(navInfo.pkgName));
            rb.setPadding(MapSettingViewUtils.dp2px(getContext(), 24.5f), MapSettingViewUtils.dp2px(getContext(), 18.5f),
                    MapSettingViewUtils.dp2px(getContext(), 18.5f), MapSettingViewUtils.dp2px(getContext(), 20));

            // 原生地图后追加高亮的悬浮窗说明
            if (navInfo.pkgName.equalsIgnoreCase("local")) {
                SpannableString txtSpan = new SpannableString("   " + navInfo.appLabel + "  " + getResources().getString(R.string.map_setting_float));
                // The span starts after the three leading spaces and the label, so it covers the
                // two-space gap and the float text. For example, a 3-character label starts the
                // span at index 6.
                txtSpan.setSpan(new MapFloatViewColorSpan(getContext()), 3 + navInfo.appLabel.length(), txtSpan.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                rb.setText(txtSpan);
            } else {
                rb.setText("   " + navInfo.appLabel);
            }

            Drawable markDrawable = getResources().getDrawable(R.drawable.map_setting_window_selected);
            markDrawable.setBounds(0, 0, MapSettingViewUtils.dp2px(getContext(), 22), MapSettingViewUtils.dp2px(getContext(), 22));

            // appIcon is used directly and must be non-null; it is drawn at 26dp on the left, with
            // the 22dp mark on the right.
            Drawable drawable = navInfo.appIcon;
            drawable.setBounds(0, 0, MapSettingViewUtils.dp2px(getContext(), 26), MapSettingViewUtils.dp2px(getContext(), 26));

            rb.setCompoundDrawables(drawable, null, markDrawable, null);

            rb.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_setting_item_selected));
            // A transparent button drawable hides the standard radio circle.
            rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            // CompoundButton toggles the row, which fires the group's checked-change listener,
            // before this click handler runs. A host listener can therefore set isNeedClearCheck
            // false to keep a new selection. Tapping the row that is already checked fires no
            // change, so the flag stays true and the selection is cleared.
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MapSettingListView.this.isNeedClearCheck) {
                        MapSettingListView.this.clearCheck();
                    }
                    MapSettingListView.this.isNeedClearCheck = true;
                }
            });
            addView(rb);
            // With localZh, dividers go only between rows. Otherwise every row gets a divider
            // below it, full width after the last row and inset 20dp elsewhere.
            if (localZh) {
                if (i < list.size() - 1) {
                    addLineView();
                }
            } else {
                addLineView(i == list.size() - 1);
            }
        }
    }

    /**
     * Divider inset 24.5dp on the left and 18.5dp on the right, matching the row padding.
     */
    private void addLineView() {
        View lineView = new View(getContext());
        LayoutParams lineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineLayoutParams.leftMargin = MapSettingViewUtils.dp2px(getContext(), 24.5f);
        lineLayoutParams.rightMargin = MapSettingViewUtils.dp2px(getContext(), 18.5f);
        lineView.setLayoutParams(lineLayoutParams);
        lineView.setBackgroundColor(getResources().getColor(R.color.map_setting_item_line_bg));
        addView(lineView);
    }

}
