/*
 * Screen for choosing which navigation app to use, built on the working copy from
 * MapSettingBaseActivity. onResume rebuilds the list of installed apps and the radio group from
 * it. The checked-change listener maps the checked id back into mThirdNavList, stores the package
 * name in newMapSettingData.naviType, reports the choice and updates the bottom hint. Back returns
 * the chosen path with result code 301, onStop reports the before and after values with time
 * spent, and the base onDestroy saves any change. Radio ids are used directly as list indices, so
 * the list and the buttons must stay aligned.
 */
package com.didi.map.setting.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.apollo.sdk.Apollo;

import java.util.List;

public class MapSettingSelectedActivity extends MapSettingBaseActivity {
    private EditText mBottomText;
    private MapSettingListView mRadioGroup;
    private List<MapSettingAppInfo> mThirdNavList;
    private boolean isFromScheme = false;
    private String tag;
    private String lastSelectedPath;
    private long lastTime;

    /**
     * Hides the hint when change is false or the first toggle's a() is true. Otherwise it shows
     * left-aligned alternate text if the matching toggle for isBaidu or isGaode is on, and
     * centered default text in all other cases.
     */
    private void checkBottom(boolean change, boolean isBaidu, boolean isGaode) {
        if (!change || Apollo.o("carpool_auto_navi_switcher").a()) {
            mBottomText.setVisibility(View.GONE);
            return;
        }

        if (isBaidu && Apollo.o("hawaii_navi_pickup_setup").a()) {
            mBottomText.setGravity(Gravity.LEFT);
            mBottomText.setText(getResources().getString(R.string.map_setting_bottom_text_for_BD));
        } else if (isGaode && Apollo.o("map_navi_pickup_setup_amap").a()) {
            mBottomText.setGravity(Gravity.LEFT);
            mBottomText.setText(getResources().getString(R.string.map_setting_bottom_text_for_BD));
        }
        else {
            mBottomText.setGravity(Gravity.CENTER);
            mBottomText.setText(getResources().getString(R.string.map_setting_bottom_text));
        }

        mBottomText.setVisibility(View.VISIBLE);
    }

    /**
     * Only the five listed values get a code. Any other value, including the empty string left by
     * a deselection, reports "unknown".
     */
    private String getReportNavPath(String naviPath) {
        switch (naviPath) {
            case "local":
                return "nativemap";
            case "com.baidu.BaiduMap":
                return "baidumap";
            case "com.baidu.navi":
                return "baidunavi";
            case "com.autonavi.minimap":
                return "gaodemap";
            case "com.autonavi.xmgd.navigator":
                return "gaodenavi";
            default:
                return "unknown";
        }
    }

    /**
     * True only for a switch into "local" from something else, ignoring case. Staying on local, or
     * leaving it, gives false.
     */
    private boolean isChangeLocal() {
        if (!lastSelectedPath.equalsIgnoreCase("local") &&
                newMapSettingData.naviType.equalsIgnoreCase("local")) {
            return true;
        }

        return false;
    }

    /**
     * Sent from onStop, so it fires each time the screen leaves the foreground. lastTime is set
     * only in onCreate, so the residence time covers everything since creation, including earlier
     * visible spells.
     */
    private void report() {
        MapSettingOmega.add("map_d_localnavi_navitype_settingpage_setup").add("driver_id", getDriverID())
                .add("navi_type_before", getReportNavPath(lastSelectedPath))
                .add("navi_type_after", getReportNavPath(newMapSettingData.naviType))
                .add("navi_type_transform", isChangeLocal() ? "1" : "0").add("from_page", tag).add("navi_type_residencetime", String.valueOf(System.currentTimeMillis() - lastTime)).report();

    }

    /**
     * Uses the same fields as report(), under a different event name and with a fixed page value.
     */
    private void reportForce() {
        MapSettingOmega.add("map_d_localnavi_navitype_transform").add("driver_id", getDriverID())
                .add("navi_type_before", getReportNavPath(lastSelectedPath))
                .add("navi_type_after", getReportNavPath(newMapSettingData.naviType))
                .add("navi_type_transform", isChangeLocal() ? "1" : "0").add("page", "setting").add("navi_type_residencetime", String.valueOf(System.currentTimeMillis() - lastTime)).report();
    }


    /**
     * Uses request code 300; the caller gets result 301 with the "path" extra from onBackPressed.
     */
    public static void startSelectedActivity(FragmentActivity activity, boolean isFromScheme, String tag) {
        Intent intent = new Intent(activity, MapSettingSelectedActivity.class);
        intent.putExtra("is_from_scheme", isFromScheme);
        intent.putExtra("tag", tag);
        activity.startActivityForResult(intent, 300);
    }

    /**
     * Adds the storage extras that the base onCreate reads, so the screen edits the storage for
     * this bizType.
     */
    public static void startSelectedActivity(FragmentActivity activity, boolean isFromScheme, String tag,
                                             boolean isUseStorage, int bizType) {
        Intent intent = new Intent(activity, MapSettingSelectedActivity.class);
        intent.putExtra("is_from_scheme", isFromScheme);
        intent.putExtra("tag", tag);
        intent.putExtra("isUseStorage", isUseStorage);
        intent.putExtra("bizType", bizType);
        activity.startActivityForResult(intent, 300);
    }

    /**
     * The result is set before super so the caller receives naviType; after a deselection that
     * value is the empty string.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("path", newMapSettingData.naviType);
        setResult(301, intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_setting_selected_layout);
        if (getIntent() != null) {
            tag = getIntent().getStringExtra("tag");
        }
        TextView textView = (TextView) findViewById(R.id.map_setting_title_text);
        textView.setText(getResources().getString(R.string.map_setting_selected_title));
        findViewById(R.id.map_setting_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Taken after the base onCreate has loaded the working copy, so reports compare against
        // the value on entry.
        lastSelectedPath = newMapSettingData.naviType;

        if (getIntent() != null) {
            isFromScheme = getIntent().getBooleanExtra("is_from_scheme", false);
        }

        // Start time for the residence time in both reports.
        lastTime = System.currentTimeMillis();
        mRadioGroup = (MapSettingListView) findViewById(R.id.map_setting_nav_selected_group);
        mBottomText = (EditText) findViewById(R.id.map_setting_bottom_text);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // -1 comes from clearCheck when the checked row is tapped again, and it leaves
                // naviType empty.
                if (checkedId == -1) {
                    newMapSettingData.naviType = "";
                    return;
                }

                // Ignores ids with no matching entry in the current list.
                if (checkedId >= mThirdNavList.size()) {
                    return;
                }

                // Keeps the row's own click handler, which runs after this listener, from clearing
                // the new selection.
                mRadioGroup.isNeedClearCheck = false;
                MapSettingAppInfo navInfo = mThirdNavList.get(checkedId);

                if (navInfo == null) {
                    return;
                }
                newMapSettingData.naviType = navInfo.pkgName;

                MapSettingOmega.add("com_mapSet_qhdhlx_ck").add("driver_id", getDriverID())
                        .add("select", navInfo.pkgName).report();

                // change is false for id 0, the first row, so choosing that row hides the hint.
                checkBottom(checkedId != 0, navInfo.pkgName.equals("com.baidu.BaiduMap") || navInfo.pkgName.equals("com.baidu.navi"),
                        navInfo.pkgName.equals("com.autonavi.minimap") || navInfo.pkgName.equals("com.autonavi.xmgd.navigator"));
            }
        });

    }

    @Override
    public void onDestroy() {
        if (mThirdNavList != null) {
            mThirdNavList.clear();
            mThirdNavList = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mThirdNavList != null) {
            mThirdNavList.clear();
        }
        // Rebuilt on every resume, so apps installed or removed while the screen was away show up.
        mThirdNavList = MapSettingNavUtils.getInstalledThirdNav(this);
        // false picks the divider style that puts a line after every row.
        mRadioGroup.initListData(mThirdNavList, newMapSettingData.naviType, false);
        // initListData fires the listener for the preselected row, which leaves the flag false.
        // Setting it true here when a type is set lets a first tap on that row clear it.
        mRadioGroup.isNeedClearCheck = !TextUtils.isEmpty(newMapSettingData.naviType);
    }

    @Override
    public void onStop() {
        super.onStop();
        report();
    }

}
