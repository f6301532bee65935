/*
 * Builds a navigation card with a destination name, a styled remaining distance and time line, a
 * start-navigation button and an optional back button. All of these come from one layout that
 * initViews inflates, and every constructor calls initViews, so each field is bound before any
 * setter runs. The distance and time line is rebuilt in one shared SpannableStringBuilder on every
 * update, and only the numbers are bold and colored. Once the destination text has drawn, its line
 * count chooses one of two margin sets for the destination and ETA views. clearListeners detaches
 * the click and draw listeners that the setters attach.
 */
package com.didi.nav.sdk.driver.xorder.light;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.AutoFitTextView;
import com.sdk.address.util.UiUtils;

public class XNavLightCardView extends LinearLayout {
    /**
     * Fallback label that updateEtaEda uses only when getContext() returns null, in place of the
     * string resource.
     */
    public static final String defaultLabel = "剩余";

    public AutoFitTextView destinationText;
    public TextView etaEdaText;
    public LinearLayout startNavLayout;
    public TextView startNavText;
    public View backView;
    public LinearLayout navTextLayout;
    /**
     * Reused across updates: updateEtaEda clears it first, so text and spans from the previous
     * update never carry over.
     */
    public SpannableStringBuilder etaBuilder = new SpannableStringBuilder();

    public XNavLightCardView(Context context) {
        this(context, null);
    }

    public XNavLightCardView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute, which the three-argument constructor hands
        // straight to the superclass.
        this(context, attrs, -1);
    }

    public XNavLightCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final int resolveColor(int res) {
        return getContext().getResources().getColor(res);
    }

    public void hideCardRoot() {
        // Hides only the inner root of the card layout, so this view can stay VISIBLE with no card
        // content; XNavLightView relies on this when it shows the card without animation.
        findViewById(R.id.navcardLayout_root).setVisibility(View.GONE);
    }

    public final void initViews() {
        inflate(getContext(), R.layout.x_nav_light_card_view, this);
        setOrientation(LinearLayout.VERTICAL);
        destinationText = findViewById(R.id.navLightDestinationText);
        etaEdaText = findViewById(R.id.navLightEtaEdaText);
        startNavLayout = findViewById(R.id.navStartNavClick);
        startNavText = findViewById(R.id.start_nav_text);

        backView = findViewById(R.id.maprouter_navicard_back);
        navTextLayout = findViewById(R.id.maprouter_navicard_navitext);
    }

    public void setBackButton(boolean isShow, OnClickListener listener) {
        // Does nothing when the layout has no back view.
        if (backView != null) {
            backView.setVisibility(isShow ? VISIBLE : GONE);
            // The text block's parent must be a RelativeLayout for this cast to succeed; its left
            // margin is 18dp while the back button shows and 26dp while it is hidden.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navTextLayout.getLayoutParams();
            layoutParams.leftMargin = UiUtils.dip2px(getContext(), isShow ? 18f : 26f);
            navTextLayout.setLayoutParams(layoutParams);
            backView.setOnClickListener(listener);
        }
    }

    public void setStartNavClickListener(View.OnClickListener listener) {
        startNavLayout.setOnClickListener(listener);
    }

    public void setEtaEdaClickListener(final View.OnClickListener clickListener) {
        // Replaces any earlier click listener on the ETA view; a null clickListener is accepted
        // and never called.
        etaEdaText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 仅在显示加载失败提示时响应点击
                if (etaEdaText.getText().equals("获取数据失败，请稍后重试")) {
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
            }
        });
    }

    public void clearListeners() {
        // Assumes initViews found all four views; after this call the destination text stops
        // adjusting margins when it redraws.
        destinationText.setDrawDownListener(null);
        startNavLayout.setOnClickListener(null);
        etaEdaText.setOnClickListener(null);
        backView.setOnClickListener(null);
    }

    public void showContinueStartNav() {
        startNavText.setText(R.string.map_router_continue_start_nav_text);
    }

    public void setDestinationText(String destinationStr) {
        destinationText.setCheckMark(-1);
        destinationText.setText(destinationStr);
        // The listener receives the line count after the text draws; only counts 0 and 1 change
        // the layout, and any other count keeps whichever margins were last applied.
        destinationText.setDrawDownListener(new AutoFitTextView.OnTextDrawDownListener() {
            @Override
            public void onTextDrawDown(int lineCount) {
                switch (lineCount) {
                    case 0: {
                        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, UtilsFunction.dip2pxFloat(getContext(), 22.5f), 0,
                                UtilsFunction.dip2px(getContext(), 7));
                        destinationText.setLayoutParams(lp);

                        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 0, 0, UtilsFunction.dip2pxFloat(getContext(), 19.5f));
                        etaEdaText.setLayoutParams(lp);
                    }
                    break;

                    case 1:{
                        // Case 1 uses tighter spacing: 11dp above and 4dp below the destination,
                        // and 6dp below the ETA line.
                        LayoutParams destinationLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        destinationLp
                                .setMargins(0, UtilsFunction.dip2px(getContext(), 11), 0, UtilsFunction.dip2px(getContext(),
                                        4));
                        destinationText.setLayoutParams(destinationLp);

                        LayoutParams etaEdaLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        etaEdaLp.setMargins(0, 0, 0, UtilsFunction.dip2px(getContext(), 6));
                        etaEdaText.setLayoutParams(etaEdaLp);
                    }
                    break;
                }
            }
        });
    }

    /**
     * etaStart must equal the builder length from before this call so the bold and color spans
     * cover only the formatted number; the space and unit appended afterwards stay unstyled
     * because both spans are exclusive at each end.
     */
    public final void appendEtaSegment(int etaS, int etaStart, boolean isHour) {
        etaBuilder.append(UtilsFunction.formatTimeValue(etaS, isHour));
        etaBuilder.setSpan(new StyleSpan(Typeface.BOLD), etaStart, etaBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etaBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color)), etaStart, etaBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etaBuilder.append(" ");
        etaBuilder.append(UtilsFunction.formatTimeUnit(getContext(), etaS, isHour));
    }

    public void updateEtaEda(int etaS, int etaM) {
        etaBuilder.clear();

        // With no context, the constant label stands in for the resource string.
        if(getContext() != null) {
            etaBuilder.append(getContext().getString(R.string.nav_common_residue));
        } else{
            etaBuilder.append(defaultLabel);
        }

        etaBuilder.append(" ");

        // With the two-character defaultLabel, the label plus one space makes etaStart 3, so
        // styling begins at the distance number.
        int etaStart = etaBuilder.length();
        etaBuilder.append(UtilsFunction.formatDistanceValue(etaM));
        etaBuilder.setSpan(new StyleSpan(Typeface.BOLD), etaStart, etaBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etaBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color)), etaStart, etaBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etaBuilder.append(" ");
        etaBuilder.append(UtilsFunction.formatDistanceUnit(etaM));

        // Two spaces separate the distance part from the time part.
        etaBuilder.append("  ");

        boolean isHour = false;
        etaStart = etaBuilder.length();
        appendEtaSegment(etaS, etaStart, isHour);

        // Above 60 seconds, a second segment with isHour true follows the first, built from the
        // same etaS; at 60 or less only one segment appears. For example, etaS 61 gives two
        // segments and etaS 60 gives one.
        if (etaS > 60) {
            isHour = true;
            etaBuilder.append(" ");
            etaStart = etaBuilder.length();
            appendEtaSegment(etaS, etaStart, isHour);
        }

        etaEdaText.setText(etaBuilder);
    }

    /**
     * Sets plain text with no spans, replacing the built ETA line; the failure text that
     * setEtaEdaClickListener checks for can arrive this way.
     */
    public void setDefaultEtaEda(String text) {
        etaEdaText.setText(text);
    }
}
