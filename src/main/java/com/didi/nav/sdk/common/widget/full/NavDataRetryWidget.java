/*
 * Full-screen overlay shown when navigation data fails to load. It offers a retry text and a close
 * button. From a fixed character index to the end, the retry text is drawn in a highlight colour.
 * The overlay swallows taps on its own area. Retry taps are passed on only when
 * UtilsFunction.isFastClick returns false. release removes all three listeners this widget sets.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.UtilsFunction;

public class NavDataRetryWidget extends RelativeLayout {

    public TextView retryText;
    public ImageView closeButton;

    public NavDataRetryWidget(Context context) {
        this(context, null);
    }

    public NavDataRetryWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavDataRetryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.nav_data_retry_view, this);

        closeButton = (ImageView) findViewById(R.id.navDataRetryClose);
        retryText = (TextView) findViewById(R.id.navDataRetryText);

        retryText.getPaint().setFakeBoldText(true);

        // Recolours the text inflated from the layout. Colouring starts at index 8 and runs to the
        // end. setSpan throws if the text is shorter than 8 characters.
        CharSequence retryString = retryText.getText();
        SpannableStringBuilder spannable = new SpannableStringBuilder(retryString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.nav_retry_text_color));
        spannable.setSpan(colorSpan, 8, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        retryText.setText(spannable);

        // Consume clicks so they do not reach views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setCloseClickListener(final OnClickListener clickListener) {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Each tap first checks UtilsFunction.isFastClick. A true result drops the tap before the
     * caller's listener runs. A null listener is ignored.
     */
    public void setRetryClickListener(final OnClickListener clickListener) {
        retryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsFunction.isFastClick()) {
                    return;
                }
                if (null != clickListener) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void release(){
        closeButton.setOnClickListener(null);
        retryText.setOnClickListener(null);
        setOnClickListener(null);
    }

    /**
     * startColorIndex must lie between 0 and the string's length. For example, a 10-character
     * string with index 6 colours characters 6 to 9. An out-of-range index makes setSpan throw.
     */
    public void setRetryText(String retryString, int startColorIndex){
        SpannableStringBuilder spannable = new SpannableStringBuilder(retryString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.nav_retry_text_color));
        spannable.setSpan(colorSpan, startColorIndex, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        retryText.setText(spannable);
    }

    public void setNavCloseButtonVisible(boolean visible){
        closeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The size is taken in dp units.
     */
    public void setNavRetryTextSize(int size){
        retryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
