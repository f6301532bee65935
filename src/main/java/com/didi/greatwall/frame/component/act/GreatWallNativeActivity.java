/*
 * Shows a procedure step as a native full-screen page with a title, an icon loaded from a URL and
 * a subtitle whose listed words are colored. Both the layout choice and what initViews fills in
 * come from the inherited procedureResult and pageTemplate fields. onCreate turns on full screen
 * before the base setup runs, and initViews then fills in the views only when the procedure
 * parameters are present.
 */
package com.didi.greatwall.frame.component.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.didi.safety.god.frame.R;
import com.didichuxing.saimageloader.DiSafetyImageLoader;

public class GreatWallNativeActivity extends GreatWallBaseActivity {
    public TextView contentView;

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public int getTitleBarStyle() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        // Templates 1 and 4 use the second layout, and any other value, such as 2 or 0, uses the
        // default one; GreatWallWebActivity applies the same rule to its own layouts.
        return (pageTemplate == 1 || pageTemplate == 4)
                ? R.layout.greatwall_native_activity2 : R.layout.greatwall_native_activity;
    }

    @Override
    public void parseIntent(Intent intent) {
        // Adds nothing to the base parsing and only delegates to it.
        super.parseIntent(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        // When the result or its parameters are null, the page keeps whatever the layout shows by
        // default.
        if (procedureResult != null && procedureResult.procedureParam != null) {
            setPageTitle(procedureResult.procedureParam.pageTitle);
            setTextById(R.id.tv_title, procedureResult.procedureParam.title);
            // An empty or null URL skips loading, so iv_icon keeps its layout image.
            if (!TextUtils.isEmpty(procedureResult.procedureParam.imageUrl)) {
                DiSafetyImageLoader.with(this).load(procedureResult.procedureParam.imageUrl)
                        .into((ImageView) findViewById(R.id.iv_icon));
            }
            if (!TextUtils.isEmpty(procedureResult.procedureParam.subTitle)) {
                // contentView is assigned only in this branch, and setHighlightText depends on it
                // already being set.
                contentView = (TextView) findViewById(R.id.tv_content);
                String[] highlightWords = procedureResult.procedureParam.highlightWords;
                if (highlightWords != null && highlightWords.length > 0) {
                    setHighlightText(procedureResult.procedureParam.subTitle, highlightWords);
                } else {
                    contentView.setText(procedureResult.procedureParam.subTitle);
                }
            }
        }
    }

    @Override
    public LinearLayout getBottomContainer() {
        return (LinearLayout) findViewById(R.id.ll_btn_container);
    }

    /**
     * Maps the page template to a highlight color: 3 gives the hxz color, 4 gives the honghu color
     * from the base SDK, and any other value, such as 1 or 2, gives orange.
     */
    public final int getHighlightColor(int pageLandType) {
        int rid = R.color.greatewall_orange_color;
        if (pageLandType == 3) {
            rid = R.color.greatwall_color_hxz;
        } else if (pageLandType == 4) {
            rid = com.didichuxing.dfbasesdk.R.color.df_text_highlight_color_honghu;
        }
        return getResources().getColor(rid);
    }

    public final void setHighlightText(final String content, String[] highlightWords) {
        final SpannableStringBuilder span = new SpannableStringBuilder(content);
        for (String word : highlightWords) {
            // Only the first occurrence of each word is colored; for "pay now, pay later" with the
            // word "pay", only characters 0 to 3 get the span.
            if (content.contains(word)) {
                int start = content.indexOf(word);
                int end = start + word.length();
                // The color is looked up again for each word from the page template, so every
                // highlighted word in one subtitle gets the same color.
                span.setSpan(new ForegroundColorSpan(getHighlightColor(pageTemplate)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        contentView.setText(span);
    }

    public final void setTextById(@IdRes int id, String content) {
        // A missing view id or a view that is not a TextView throws here; the exception is
        // printed, and that text is then skipped.
        try {
            TextView textView = (TextView) findViewById(id);
            textView.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is added before super.onCreate so that it is already on the window
        // when the base class builds the page.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
