/*
 * Shows a card with an image, title, content and a leave option built from a PickUpShiftBoxInfo,
 * and turns taps on its confirm button or leave area into callback calls plus tracking events.
 * setMapFlowInputConfig must be called first, or taps do nothing. A single flag separates
 * user-driven closes from other closes: notifyCardDialogShow arms it, a handled tap clears it, and
 * notifyDialogClose reports a passive close only while it is still armed, then re-arms it.
 */
package com.didi.map.element.card.parking;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.didi.map.element.card.MapFlowSceneParam;
import com.didi.map.element.card.entity.MapFlowInputConfig;
import com.didi.map.element.draw.R;
import com.didi.map.element.utils.MapFlowOmegaUtils;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.poi.PickUpShiftBoxInfo;

public class DepartureRecCardView extends ConstraintLayout implements View.OnClickListener {
    private MapFlowInputConfig mapFlowInputConfig = null;
    private ImageView mTopImageView = null;
    private TextView mTopTextView = null;
    @ColorInt
    private int topTextViewdefaultColor = Color.parseColor("#333333");
    private TextView mContenTextView = null;
    @ColorInt
    private int contextTextViewdefaultColor = Color.parseColor("#333333");
    private Button mConfirmButton = null;
    private View mLeaveButtonLayout = null;
    private TextView mLeaveTextView = null;
    @ColorInt
    private int leaveTextViewdefaultColor = Color.parseColor("#666666");

    private MapFlowSceneParam mSceneParam;
    /**
     * True means the next close was not caused by a handled tap on this card; it starts armed, so
     * a close before any show is still reported.
     */
    private boolean isForcePassiveClose = true;

    public DepartureRecCardView(Context context) {
        super(context);
        initView();
    }

    public DepartureRecCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DepartureRecCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly to the card.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.departure_rec_card_view, this);
        // Forces full width and content height, replacing any layout params this view had.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setBackgroundResource(R.drawable.map_flow_card_bg_with_shape);
        mTopImageView = (ImageView) root.findViewById(R.id.departure_rec_card_dialog_head);
        mTopTextView = (TextView) root.findViewById(R.id.departure_rec_card_select_dialog_title);
        mContenTextView = (TextView) root.findViewById(R.id.departure_rec_card_select_dialog_content);
        mConfirmButton = (Button) root.findViewById(R.id.departure_rec_card_confirm_button);
        // Both click targets share onClick, which tells them apart by view id.
        mConfirmButton.setOnClickListener(this);
        mLeaveButtonLayout = root.findViewById(R.id.departure_rec_card_not_in_current_area_layout);
        mLeaveButtonLayout.setOnClickListener(this);
        mLeaveTextView = root.findViewById(R.id.departure_rec_card_not_in_current_area_tv);
    }

    /**
     * Returns an empty string, never null, when the view is missing or blank; the tracking calls
     * use these texts as labels.
     */
    public String getBottonText() {
        if (mConfirmButton != null && !TextUtils.isEmpty(mConfirmButton.getText())) {
            return mConfirmButton.getText().toString();
        }
        return "";
    }

    public String getLeaveViewText() {
        if (mLeaveTextView != null && !TextUtils.isEmpty(mLeaveTextView.getText())) {
            return mLeaveTextView.getText().toString();
        }
        return "";
    }

    public String getTopTitle() {
        if (mTopTextView != null && !TextUtils.isEmpty(mTopTextView.getText())) {
            return mTopTextView.getText().toString();
        }
        return "";
    }

    public void notifyCardDialogShow() {
        isForcePassiveClose = true;
    }

    public void notifyDialogClose() {
        // Only a close not preceded by a handled tap is tracked as a forced passive close, and the
        // flag is then re-armed for the next showing.
        if (isForcePassiveClose) {
            MapFlowOmegaUtils.trackMapFlowCardForcePassiveClose(getTopTitle(), 1, mSceneParam);
        }
        isForcePassiveClose = true;
    }

    @Override
    public void onClick(View view) {
        if (R.id.departure_rec_card_confirm_button == view.getId()) {
            // Without a config or its callback the tap is ignored and the flag stays armed, so a
            // later close still counts as passive.
            if (mapFlowInputConfig != null && mapFlowInputConfig.getMapFlowControllCallback() != null) {
                // Clearing the flag marks the coming close as user-driven.
                isForcePassiveClose = false;
                mapFlowInputConfig.getMapFlowControllCallback().onCloseCardDialog();
                MapFlowOmegaUtils.trackMapFlowCardConfirm(getBottonText(), 1, mSceneParam);
            }
        } else if (R.id.departure_rec_card_not_in_current_area_layout == view.getId()) {
            if (mapFlowInputConfig != null && mapFlowInputConfig.getMapFlowControllCallback() != null) {
                isForcePassiveClose = false;
                // Here the tap is tracked before the card is closed, and onAddressNotExists
                // follows the close.
                MapFlowOmegaUtils.trackMapFlowCardLeave(getLeaveViewText(), 1, mSceneParam);
                mapFlowInputConfig.getMapFlowControllCallback().onCloseCardDialog();
                mapFlowInputConfig.getMapFlowControllCallback().onAddressNotExists();
            }
        }
    }

    public void refreshTextView(TextView textView, ContentAndColor contentAndColor, @ColorInt int defaultColor) {
        // A null entry leaves the text as it is and only resets the color to the default.
        if (null != contentAndColor) {
            String content = contentAndColor.content;
            String color = contentAndColor.contentColor;

            if (!TextUtils.isEmpty(content)) {
                //文案不为空才更新
                textView.setText(content);
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; an
            // empty color falls back to defaultColor, so an earlier custom color does not linger.
            if (!TextUtils.isEmpty(color)) {
                textView.setTextColor(Color.parseColor(color));
            } else {
                textView.setTextColor(defaultColor);
            }
        } else {
            textView.setTextColor(defaultColor);
        }
    }

    public void setMainPageSceneParam(MapFlowSceneParam sceneParam) {
        this.mSceneParam = sceneParam;
    }

    public void setMapFlowInputConfig(MapFlowInputConfig config) {
        mapFlowInputConfig = config;
    }

    public void updateViewAndData(PickUpShiftBoxInfo pickUpShiftBoxInfo, MapFlowSceneParam sceneParam) {
        // A null info returns before anything changes, keeping the previous scene param and
        // contents.
        if (pickUpShiftBoxInfo == null) return;
        mSceneParam = sceneParam;

        // Loading through the application context ties the request to the app lifecycle rather
        // than this view's screen; the placeholder shows while loading and also on failure.
        Glide.with(getContext().getApplicationContext()).load(pickUpShiftBoxInfo.imgUrl)
                .placeholder(R.drawable.map_station_welcom_page_default)
                .error(R.drawable.map_station_welcom_page_default)
                .into(mTopImageView);

        refreshTextView(mTopTextView, pickUpShiftBoxInfo.title, topTextViewdefaultColor);
        refreshTextView(mContenTextView, pickUpShiftBoxInfo.content, contextTextViewdefaultColor);
        // The leave label is filled from cancleButton.
        refreshTextView(mLeaveTextView, pickUpShiftBoxInfo.cancleButton, leaveTextViewdefaultColor);
    }
}
