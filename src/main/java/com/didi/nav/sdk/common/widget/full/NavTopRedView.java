/*
 * Shows a red status strip with a text notice and a leading icon for weak GPS or a weak network.
 * setTopStatus asks getStatusResources for the string and drawable ids of a kind. It then sets the
 * text and places the drawable at a 14 dp square to the left of the text. Unknown kinds fall back
 * to the network notice.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.UtilsFunction;

public class NavTopRedView extends RelativeLayout {

    public static final int GPS_WEAK = 1;

    public static final int NET_WEAK = 2;

    public TextView statusText = null;

    public NavTopRedView(Context context) {
        this(context, null);
    }

    public NavTopRedView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavTopRedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.nav_top_red_view, this);
        statusText = (TextView) this.findViewById(R.id.navRedTextView);
    }

    /**
     * 设置红色条上的提示文本
     * @param kind 类型
     */
    public void setTopStatus(int kind) {
        Pair<Integer, Integer> resPair = getStatusResources(kind);
        statusText.setText(this.getContext().getResources().getString(resPair.first));

        Drawable drawable = getResources().getDrawable(resPair.second);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the icon
        // is sized here to 14 dp by 14 dp.
        drawable.setBounds(0, 0, UtilsFunction.dp2px(this.getContext(), 14), UtilsFunction.dp2px(this.getContext(), 14));
        statusText.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * 获取对应类型的提示文本和图标
     * @param kind 类型
     */
    public final Pair<Integer, Integer> getStatusResources(int kind) {
        Pair<Integer, Integer> resPair;
        switch (kind) {
            case NET_WEAK:
                resPair = new Pair<>(R.string.nav_net_weak_text, R.drawable.nav_net_weak_icon);
                break;
            case GPS_WEAK:
                resPair = new Pair<>(R.string.nav_gps_weak_text, R.drawable.nav_gps_weak_icon);
                break;
            default:
                // Any kind other than GPS_WEAK gets the same text and icon as NET_WEAK.
                resPair = new Pair<>(R.string.nav_net_weak_text, R.drawable.nav_net_weak_icon);
                break;
        }

        return resPair;
    }
}
