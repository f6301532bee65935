/*
 * A vertical LinearLayout that builds its own icon and bold caption in code, with the icon stacked
 * above the text. Sizes, caption text and spacing come from the ImgAndTextView styleable
 * attributes, and fixed defaults apply when an attribute is absent. The icon and caption are
 * exposed through getters, so callers can swap images and colors later. setSelected passes the
 * selection down so that state-list drawables and colors follow the container.
 */
package com.didi.map.setting.sdk.pathprefer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.map.setting.sdk.R;

public class ImgAndTextView extends LinearLayout {

    private static final String TAG = "ImgAndTextView";

    private Context mContext;

    private ImageView mIconView;
    private TextView mDescView;

    public ImgAndTextView(Context context) {
        this(context, null);
    }

    public TextView getDescView() {
        return mDescView;
    }

    public ImageView getIconView() {
        return mIconView;
    }

    /**
     * Forwards the selected flag to the child icon, which lets its selector drawable switch along
     * with this container.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (mDescView != null) {
            mIconView.setSelected(selected);
        }
        if (mIconView != null) {
            mIconView.setSelected(selected);
        }
    }

    public ImgAndTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgAndTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);

        mIconView = new ImageView(context);
        mDescView = new TextView(context);
        mDescView.setTypeface(null, Typeface.BOLD);
        // A color state list, so the caption color changes with the view's state instead of
        // staying fixed.
        mDescView.setTextColor(context.getResources().getColorStateList(R.color.map_setting_pathprefer_text_day_color));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImgAndTextView);

        String descText = a.getString(R.styleable.ImgAndTextView_desc_text);
        if (!TextUtils.isEmpty(descText)) {
            mDescView.setText(descText);
        }

        // getDimension returns pixels, so these fallbacks are raw pixels: without attributes the
        // icon is 80 by 80 px, the text is 42 px and the gap is 12 px.
        int defValue = 80;
        int imgSizeW = (int) a.getDimension(R.styleable.ImgAndTextView_img_size_w, defValue);
        int imgSizeH = (int) a.getDimension(R.styleable.ImgAndTextView_img_size_h, defValue);
        float descSize = a.getDimension(R.styleable.ImgAndTextView_desc_size, 42);
        float marginTop = a.getDimension(R.styleable.ImgAndTextView_img_desc_margin, 12);

        // COMPLEX_UNIT_PX is used because descSize has already been converted to pixels; a scaled
        // unit here would scale it a second time.
        mDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);

        LinearLayout.LayoutParams imgLayoutParams = new LayoutParams(imgSizeW, imgSizeH);
        // The gap is a bottom margin on the icon, not a top margin on the text, and the cast
        // truncates it, so 12.7 px becomes 12.
        imgLayoutParams.bottomMargin = (int) marginTop;
        mIconView.setLayoutParams(imgLayoutParams);

        LinearLayout.LayoutParams descLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mDescView.setLayoutParams(descLayoutParams);

        // Recycled after the last attribute read; the TypedArray must not be used past this point.
        a.recycle();

        // Add order sets the visual order, because the vertical orientation puts the first child
        // on top.
        addView(mIconView);
        addView(mDescView);

    }
}
