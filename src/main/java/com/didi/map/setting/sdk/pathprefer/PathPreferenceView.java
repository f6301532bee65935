/*
 * Lets the user pick route preferences from five toggle views: auto recommend plus four specific
 * options. The state is kept as a bitmask in pathPreference of the MapSettingData held by an
 * ISettingStorage. setSettingStorage must run before any click, because the click path reads the
 * storage without a null check. It records the starting mask, applies colors and syncs each view's
 * selected state from the mask. Clicks flip bits in that in-memory object through
 * savePathPreference and apply the exclusions between options. onDestroy compares the final mask
 * with the starting one and, when it changed, reports an event and sends a local broadcast with
 * the new mask.
 */
package com.didi.map.setting.sdk.pathprefer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.setting.sdk.MapSettingLog;
import com.didi.map.setting.sdk.MapSettingOmega;
import com.didi.map.setting.sdk.R;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.extra.ISettingStorage;

public class PathPreferenceView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "PathPreferenceView";
    /**
     * Callers pass these refer values into setSettingStorage, which forwards them in both reported
     * events.
     */
    public static final int REFER_MULTI_ROUTE = 1;
    public static final int REFER_DIDI_NAV = 2;

    public static final int REFER_ALL_SETTING = 3;

    public static final int REFER_BUBBLE_PAGE = 4;

    private ImgAndTextView mAutoRecView;
    private ImgAndTextView mAvoidJamView;
    private ImgAndTextView mAvoidChargeView;
    private ImgAndTextView mTimeFirstView;
    private ImgAndTextView mHighWatFirstView;

    private Context mContext;

    /**
     * Mask captured in setSettingStorage before showSelectedState can change it. onDestroy
     * compares against it.
     */
    private int mOriginPathPreference;

    public PathPreferenceView(Context context) {
        this(context, null);
    }

    private OperationListener mOpListener;
    private LogoExplainLayout mLogoExplainLayout;

    public PathPreferenceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private boolean isLandscape;
    public PathPreferenceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        MapSettingLog.log2sd(TAG, "start init");
        mContext = context;

        // Orientation is read once here, so the layout choice does not follow later configuration
        // changes on this instance.
        isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        int resId = isLandscape ? R.layout.map_setting_path_prefer_landscape_layout : R.layout.map_setting_path_prefer_layout;
        inflate(getContext(), resId, this);
        mAutoRecView = (ImgAndTextView) findViewById(R.id.map_setting_auto_rec);
        mAvoidChargeView = (ImgAndTextView) findViewById(R.id.map_setting_avoid_charge);
        mTimeFirstView = (ImgAndTextView) findViewById(R.id.map_setting_time_first);
        mHighWatFirstView = (ImgAndTextView) findViewById(R.id.map_setting_highway_first);
        mAvoidJamView = (ImgAndTextView) findViewById(R.id.map_setting_avoid_jam);
        // setDayNightMode uses this view without a null check, so both layouts need a view with
        // this id.
        mLeftLine = findViewById(R.id.left_line);
        mLogoExplainLayout = (LogoExplainLayout) findViewById(R.id.auto_rec_tips);

        mAutoRecView.setOnClickListener(this);
        mAvoidChargeView.setOnClickListener(this);
        mTimeFirstView.setOnClickListener(this);
        mHighWatFirstView.setOnClickListener(this);
        mAvoidJamView.setOnClickListener(this);
    }

    /**
     * True only when the whole stored mask equals curSel, meaning the clicked option is the only
     * flag set.
     */
    private boolean isOnlySelected(int curSel) {
        int pref = mSettingStorage.getMapSettingDataFromMemory().pathPreference;
        return (curSel == pref);
    }

    /**
     * Clears the auto bit both on screen and in the mask. Every specific option's selection goes
     * through this.
     */
    private void cancelAutoRecSelected() {
        mAutoRecView.setSelected(false);
        savePathPreference(false, PathPreferenceFunc.AUTO_REC);
    }

    /**
     * Runs after the auto bit has been set, and clears all four specific options so auto stands
     * alone.
     */
    private void onAutoRecSelected() {
        mAvoidChargeView.setSelected(false);
        savePathPreference(false, PathPreferenceFunc.AVOID_CHARGE);
        mTimeFirstView.setSelected(false);
        savePathPreference(false, PathPreferenceFunc.TIME_FIRST);
        mHighWatFirstView.setSelected(false);
        savePathPreference(false, PathPreferenceFunc.HIGHWAY_FIRST);
        mAvoidJamView.setSelected(false);
        savePathPreference(false, PathPreferenceFunc.AVOID_JAM);
    }

    /**
     * Any specific option clears auto. Avoid-charge and highway-first also clear each other, while
     * time-first and avoid-jam can coexist with any option.
     */
    private void onSelected(int curSel) {
        switch (curSel) {
            case PathPreferenceFunc.AVOID_CHARGE:
                cancelAutoRecSelected();
                mHighWatFirstView.setSelected(false);
                savePathPreference(false, PathPreferenceFunc.HIGHWAY_FIRST);

                break;
            case PathPreferenceFunc.TIME_FIRST:
            case PathPreferenceFunc.AVOID_JAM:
                cancelAutoRecSelected();
                break;
            case PathPreferenceFunc.HIGHWAY_FIRST:
                cancelAutoRecSelected();
                mAvoidChargeView.setSelected(false);
                savePathPreference(false, PathPreferenceFunc.AVOID_CHARGE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The listener fires on every click of an ImgAndTextView, before any state changes, even
        // when the click ends up changing nothing.
        boolean isSelected;
        if (!(v instanceof ImgAndTextView)) {
            return;
        }

        if (mOpListener != null) {
            mOpListener.onOperation();
        }

        // The tentative new state is the inverse of the current one.
        isSelected = v.isSelected();
        if (isSelected) {
            isSelected = false;
        } else {
            isSelected = true;
        }


        int id = v.getId();
        int curSel;
        // Auto can't be toggled off by clicking it again. It is always forced selected, and the
        // other options are cleared.
        if (id == R.id.map_setting_auto_rec) {
            isSelected = true;
            curSel = PathPreferenceFunc.AUTO_REC;
            savePathPreference(isSelected, curSel);
            onAutoRecSelected();
        } else {
            if (v.getId() == R.id.map_setting_avoid_charge) {
                curSel = PathPreferenceFunc.AVOID_CHARGE;
            } else if (v.getId() == R.id.map_setting_time_first) {
                curSel = PathPreferenceFunc.TIME_FIRST;
            } else if (v.getId() == R.id.map_setting_highway_first) {
                curSel = PathPreferenceFunc.HIGHWAY_FIRST;
            } else if (v.getId() == R.id.map_setting_avoid_jam) {
                curSel = PathPreferenceFunc.AVOID_JAM;
            } else {
                // An unknown id gives 0, and OR or AND-NOT with 0 leaves the mask as it was.
                curSel = 0;
            }

            // 唯一选中的偏好不允许取消
            if (isOnlySelected(curSel) && v.isSelected()) {
                isSelected = true;
            }

            // Exclusions are cleared before the clicked bit is saved, so the final mask holds the
            // clicked option without its conflicting ones.
            if (isSelected) {
                onSelected(curSel);
            }
            // Saves only real transitions. A deselect clears the bit, and a select sets it.
            if (isSelected != v.isSelected()) {
                savePathPreference(isSelected, curSel);
            }
        }
        // The view's state is applied last, so the v.isSelected() checks above still see the state
        // before the click.
        v.setSelected(isSelected);
    }

    /**
     * Defaults to 1 (REFER_MULTI_ROUTE) until setSettingStorage replaces it.
     */
    private int mRefer = 1;

    public void cancelOperationListener() {
        mOpListener = null;
    }

    /**
     * Sent on every onDestroy, before any of the checks there, whether or not the preference
     * changed.
     */
    public void sendCancelBroadcast(Context context) {
        Intent settingIntent = new Intent();
        settingIntent.setAction("android.intent.action.SettingDirectionReceiver");
        settingIntent.putExtra("setting_nav_tag", "setting_path_close_preference");
        LocalBroadcastManager.getInstance(context).sendBroadcast(settingIntent);
    }

    public void onDestroy(Context context) {
        sendCancelBroadcast(context);

        // Without storage there is no mask to compare, so only the close broadcast goes out.
        if (mSettingStorage == null) {
            MapSettingLog.log2sd(TAG, "mSettingStorage is null");
            return;
        }

        int curLocalPreference = mSettingStorage.getMapSettingDataFromMemory().pathPreference;
        if (curLocalPreference == mOriginPathPreference) {
            MapSettingLog.log2sd(TAG, "mSettingStorage  pathprefer no  changed");
            return;
        }

        // When the starting mask was 0 and the final one is auto recommend, no report or broadcast
        // is sent. showSelectedState can cause exactly this by setting auto for an unknown mask.
        if (curLocalPreference == PathPreferenceFunc.AUTO_REC && mOriginPathPreference == 0) {
            MapSettingLog.log2sd(TAG, "mSettingStorage  pathprefer auto change, no refresh");
            return;
        }
        // The driver ID is reported under the "passenger_id" key, together with the refer value
        // passed to setSettingStorage and the final mask.
        MapSettingOmega.add("pub_map_selfdriving_prefertype_ck").add("passenger_id", mSettingStorage.getDriverInfo().getDriverID())
                .add("refer", mRefer).add("prefer_type", curLocalPreference).report();
        MapSettingLog.log2sd(TAG, "mSettingStorage send changed origin = " + mOriginPathPreference + " current =" + curLocalPreference);
        //发送广播
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SettingDirectionReceiver");
        intent.putExtra("setting_nav_tag", "setting_path_preference");
        intent.putExtra("setting_path_preference", curLocalPreference);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 刷新界面
     */
    private void showSelectedState() {
        // Each view's selected state comes from its own predicate on the mask. An unknown mask
        // also selects auto and writes the auto bit into the mask.
        int preference = mSettingStorage.getMapSettingDataFromMemory().pathPreference;
        MapSettingLog.log2sd(TAG, "showSelectedState pathPreference=" + preference);
        boolean isAutoRec = PathPreferenceFunc.isAutoRec(preference);
        //偏好未知时，显示自动推荐选中，并将偏好置为自动推荐
        boolean isSelected = isAutoRec || PathPreferenceFunc.isUnknown(preference);
        mAutoRecView.setSelected(isSelected);
        if (PathPreferenceFunc.isUnknown(preference)) {
            savePathPreference(true, PathPreferenceFunc.AUTO_REC);
        }
        boolean avoidCharge = PathPreferenceFunc.isAvoidCharge(preference);
        mAvoidChargeView.setSelected(avoidCharge);
        boolean timeFirst = PathPreferenceFunc.isTimeFirst(preference);
        mTimeFirstView.setSelected(timeFirst);
        boolean highWayFirst = PathPreferenceFunc.isHighWayFirst(preference);
        mHighWatFirstView.setSelected(highWayFirst);
        boolean avoidJam = PathPreferenceFunc.isAvoidJam(preference);
        mAvoidJamView.setSelected(avoidJam);
    }
    /**
     * Set only by setSettingStorage. The click path and showSelectedState use it without a null
     * check.
     */
    private ISettingStorage mSettingStorage;

    /**
     * Order matters here. The origin mask is captured before showSelectedState may rewrite an
     * unknown mask to auto, and the colors are applied before the views' selected states are set.
     * isNightMode true maps to type 1 and false to type 0.
     */
    public void setSettingStorage(ISettingStorage settingStorage, boolean isNightMode, int refer) {
        this.mRefer = refer;
        mSettingStorage = settingStorage;
        mOriginPathPreference = mSettingStorage.getMapSettingDataFromMemory().pathPreference;
        setDayNightMode(isNightMode ? 1 : 0);
        showSelectedState();

        MapSettingOmega.add("pub_map_selfdriving_routeprefer_sw").add("passenger_id", mSettingStorage.getDriverInfo().getDriverID()).add("refer", refer).report();
    }

    private View mLeftLine;
    /**
     * Types 0 and 1 set icon drawables, divider color and text color state lists for day or night.
     * Any other type leaves those unchanged and only turns the logo text black.
     */
    public void setDayNightMode(int type) {
        if (mLogoExplainLayout != null) {
            mLogoExplainLayout.setDayNight(type);
        }
        if (type == 0) {
            mAutoRecView.getIconView().setImageResource(R.drawable.map_setting_path_auto_rec_day_selector);
            mAvoidChargeView.getIconView().setImageResource(R.drawable.map_setting_path_avoid_charge_day_selector);
            mTimeFirstView.getIconView().setImageResource(R.drawable.map_setting_path_time_first_day_selector);
            mHighWatFirstView.getIconView().setImageResource(R.drawable.map_setting_path_highway_first_day_selector);
            mAvoidJamView.getIconView().setImageResource(R.drawable.map_setting_path_avoid_jam_day_selector);
            mLeftLine.setBackgroundColor(mContext.getResources().getColor(R.color.map_setting_path_day_line_day));

            mAutoRecView.getDescView().setTextColor(mContext.getResources().getColorStateList(R.color.map_setting_path_prefer_day_textcolor_ht));
            mAvoidChargeView.getDescView().setTextColor(mContext.getResources().getColorStateList(R.color.map_setting_path_prefer_day_textcolor_ht));
            mTimeFirstView.getDescView().setTextColor(mContext.getResources().getColorStateList(R.color.map_setting_path_prefer_day_textcolor_ht));
            mHighWatFirstView.getDescView().setTextColor(mContext.getResources().getColorStateList(R.color.map_setting_path_prefer_day_textcolor_ht));
            mAvoidJamView.getDescView().setTextColor(mContext.getResources().getColorStateList(R.color.map_setting_path_prefer_day_textcolor_ht));
        }  else if (type == 1){
            mAutoRecView.getIconView().setImageResource(R.drawable.map_setting_path_auto_rec_night_selector);
            mAvoidChargeView.getIconView().setImageResource(R.drawable.map_setting_path_avoid_charge_night_selector);
            mTimeFirstView.getIconView().setImageResource(R.drawable.map_setting_path_time_first_night_selector);
            mHighWatFirstView.getIconView().setImageResource(R.drawable.map_setting_path_highway_first_night_selector);
            mAvoidJamView.getIconView().setImageResource(R.drawable.map_setting_path_avoid_jam_night_selector);
            mLeftLine.setBackgroundColor(mContext.getResources().getColor(R.color.map_setting_path_day_line_night));

            mAutoRecView.getDescView().setTextColor(mContext.getResources().getColorStateList(R.color.map_setting_path_prefer_night_textcolor_ht));
            mAvoidChargeView.getDescView().setTextColor(mContext.getResources().getColorStateList(R.color.map_setting_path_prefer_night_textcolor_ht));
            mTimeFirstView.getDescView().setTextColor(mContext.getResources().getColorStateList(R.color.map_setting_path_prefer_night_textcolor_ht));
            mHighWatFirstView.getDescView().setTextColor(mContext.getResources().getColorStateList(R.color.map_setting_path_prefer_night_textcolor_ht));
            mAvoidJamView.getDescView().setTextColor(mContext.getResources().getColorStateList(R.color.map_setting_path_prefer_night_textcolor_ht));
        }
    }

    /**
     * 设置操作监听，点击偏好项时回调
     */
    public void setOnOperationListener(OperationListener operationListener) {
        this.mOpListener = operationListener;
    }

    /**
     * Updates pathPreference on the object returned by getMapSettingDataFromMemory, with no other
     * storage call here. For example, with mask 6 and curSel 2, deselecting gives 6 & ~2 = 4, and
     * selecting 1 gives 6 | 1 = 7.
     */
    private void savePathPreference(boolean isSelected, int curSel) {
        MapSettingData settingData = mSettingStorage.getMapSettingDataFromMemory();
        int preference = settingData.pathPreference;
        if (isSelected) {
            //将选中位置1
            preference = preference | curSel;
        } else {
            //将非选中位置0
            preference = preference & (~curSel);
        }
        settingData.pathPreference = preference;
        MapSettingLog.log2sd(TAG, "save " + curSel + " isSelected = " + isSelected + " pathPreference = " + preference);
    }

    /**
     * Called back on every click of a preference option, before the selection changes.
     * cancelOperationListener detaches it.
     */
    public interface OperationListener {
        void onOperation();
    }
}
