/*
 * Shows a short explanation text, split into centered 10dip lines stacked vertically, when the
 * remote toggle "self_driving_preference_explanation" allows it. Otherwise the view is set GONE.
 * All of the work runs once, from the constructor through init, so the text and visibility are
 * fixed for the life of the view. setDayNight later recolors whichever TextView lines init added,
 * and does nothing visible when none were added.
 */
package com.didi.map.setting.sdk.pathprefer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.map.setting.sdk.MapSettingLog;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class LogoExplainLayout extends LinearLayout {

    private static final String TAG = "CenterAlignLayout";

    private final static int DEFAULT_MAX_NUMS = 8;
    private final static int DEFAULT_MAX_LINES = 2;

    /**
     * Characters per line. Field initializers run before the constructor body, so this is already
     * 8 when init reads it.
     */
    private int mCurrentMaxNums = DEFAULT_MAX_NUMS;

    public LogoExplainLayout(Context context) {
        this(context, null);
    }

    public LogoExplainLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoExplainLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        init(context);
    }

    /**
     * Returns true only when the toggle is non-null, its a() is true and its "is_show" value is 1.
     * A missing value defaults to 0, which hides the view.
     */
    private boolean allowVisible() {
        boolean isAllow = false;
        IToggle toggle = Apollo.o("self_driving_preference_explanation");
        if (toggle != null && toggle.a()) {
            int isShow = toggle.c().b("is_show", 0).intValue();
            MapSettingLog.log2sd(TAG, "is_show =" + isShow);
            if (isShow == 1) {
                isAllow = true;
            }
        }
        return isAllow;
    }

    /**
     * 获取apollo配置的文字
     */
    private String getLogoDescFromApollo() {
        // The empty default means a null toggle gives "", which init treats as nothing to show.
        String desc = "";
        IToggle toggle = Apollo.o("self_driving_preference_explanation");
        if (toggle != null) {
            desc = toggle.c().b("content", "");
            MapSettingLog.log2sd(TAG, "content =" + desc);
        }
        return desc;
    }

    private void init(Context context) {
        // The toggle check comes before the text read, so a disallowed toggle hides the view even
        // when content is set.
        if (!allowVisible()) {
            MapSettingLog.log2sd(TAG, "not allow ");
            this.setVisibility(GONE);
            return;
        }
        String logoDesc = getLogoDescFromApollo();
        if (TextUtils.isEmpty(logoDesc)) {
            MapSettingLog.log2sd(TAG, "text is null");
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);

        int length = logoDesc.length();
        // Line count is length / 8 rounded up, capped at 2. For example, 5 chars gives 1 line, and 12
        // chars gives 2 lines split as 0-8 and 8-12.
        int line = Math.min(DEFAULT_MAX_LINES, (length + mCurrentMaxNums - 1) / mCurrentMaxNums);
        for (int i = 0; i < line; i++) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            int start = i * mCurrentMaxNums;
            int end = start + mCurrentMaxNums;
            end = Math.min(end, length);
            if (i == line - 1) {
                end = length;
            }
            CharSequence subDesc = logoDesc.substring(start, end);
            textView.setText(subDesc);
            addView(textView);
        }

    }


    /**
     * 0 picks the day grey, 1 the night grey, and any other value black.
     */
    public void setDayNight(int dayNight) {
        int color;
        if (dayNight == 0) {
            color = Color.parseColor("#757575");
        } else if (dayNight == 1){
            color = Color.parseColor("#8B8E90");
        } else {
            color = Color.BLACK;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            if (childView instanceof TextView) {
                ((TextView)childView).setTextColor(color);
            }
        }
    }
}
