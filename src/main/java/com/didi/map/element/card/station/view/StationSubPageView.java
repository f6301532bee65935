package com.didi.map.element.card.station.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.element.draw.R;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationV3FunctionArea;
import com.sdk.poibase.model.poi.StationV3Info;

/**
 * What the station card's two sub-pages share: a list card of choices whose height the card hands
 * from one page to the other, and one button at the bottom.
 */
abstract class StationSubPageView extends LinearLayout {
    private final View mListCard;
    private final LinearLayout mList;
    private final TextView mButton;

    StationSubPageView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, layoutId, this);
        mListCard = findViewById(R.id.map_station_list_card);
        mList = findViewById(R.id.map_station_list);
        mButton = findViewById(R.id.map_station_button);
        mButton.setOnClickListener(v -> onButtonClick());
    }

    abstract void onButtonClick();

    TextView getButton() {
        return mButton;
    }

    public int getListCardHeight() {
        return mListCard.getHeight();
    }

    /** The list card keeps the height of the page it replaces, so the card does not jump. */
    public void updateListCardHeight(int height) {
        if (height > 0) {
            ViewGroup.LayoutParams params = mListCard.getLayoutParams();
            params.height = height;
            mListCard.setLayoutParams(params);
        }
    }

    /** The list card slides up into place from the height of the page it replaces. */
    public void startShowPageAnim(int fromHeight) {
        ObjectAnimator.ofFloat(mListCard, "translationY", fromHeight, 0f).setDuration(250).start();
    }

    public void setConfirmButtonClickableAndEnable(boolean enable) {
        mButton.setClickable(enable);
        mButton.setEnabled(enable);
    }

    void clearItems() {
        mList.removeAllViews();
    }

    void addItem(String text, boolean selected, OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.map_station_item_text_size));
        item.setTextColor(getResources().getColorStateList(R.color.map_station_item_text, null));
        item.setSelected(selected);
        item.setOnClickListener(listener);
        mList.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.map_station_item_height)));
    }

    /** The function area whose recommended points hold the given place, or null. */
    static StationV3FunctionArea areaOf(StationV3Info info, RpcPoiBaseInfo poi) {
        if (info == null || info.functionAreaList == null || poi == null) {
            return null;
        }
        for (StationV3FunctionArea area : info.functionAreaList) {
            if (area.recommendPoints == null) {
                continue;
            }
            for (RpcPoi point : area.recommendPoints) {
                if (point.base_info != null && TextUtils.equals(point.base_info.poi_id, poi.poi_id)) {
                    return area;
                }
            }
        }
        return null;
    }
}
