/*
 * Shows the illegal-parking notice as a title and subtitle inflated from a layout. When either
 * text passed to setTitleAndSubtitle is null or empty, the matching string resource is shown
 * instead. Only the subtitle colour follows the skin. The title keeps whatever colour the layout
 * gives it.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinFrameLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

/**
 * 违法停车提示
 */
public class NavIllegalParkingView extends SkinFrameLayout {

    public TextView titleText;
    public TextView subTitleText;


    public NavIllegalParkingView(@NonNull Context context) {
        this(context, null, -1);
    }

    public NavIllegalParkingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavIllegalParkingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.nav_illegal_parking_view, this);
        titleText = (TextView) findViewById(R.id.illegalParkingText);
        subTitleText = (TextView) findViewById(R.id.illegalParkingTextSub);
    }

    /**
     * 设置主副标题
     * @param title 主标题
     * @param subTitle 副标题
     */
    public void setTitleAndSubtitle(String title, String subTitle) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // default title resource.
        if (TextUtils.isEmpty(title)) {
            title = getContext().getResources().getString(R.string.nav_illegal_parking_title);
        }
        // The same fallback applies to the subtitle, independently of the title.
        if (TextUtils.isEmpty(subTitle)) {
            subTitle = getContext().getResources().getString(R.string.nav_illegal_parking_sub_title);
        }
        titleText.setText(title);
        subTitleText.setText(subTitle);
    }

    @Override
    public void applySkin(@NonNull SkinProvider skinProvider) {
        super.applySkin(skinProvider);
        // The colour comes from the skin's subtitle key. This runs after the base class applies
        // the skin.
        subTitleText.setTextColor(getResources().getColor(skinProvider.getResId("nav_illegal_parking_text_sub_color")));
    }
}
