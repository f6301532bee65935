/*
 * Builds the navigation settings screen. Each toggle or radio group starts from the shared
 * newMapSettingData, or from mSettingStorage for the voice broadcast type. When the user changes
 * one, the new value is written back and a local broadcast is sent with action
 * android.intent.action.SettingDirectionReceiver, whose setting_nav_tag extra names the changed
 * item; most changes also report a MapSettingOmega event. onCreate reads the launch extras, copies
 * every setting into the last* fields before any row is built, and then builds the rows; those
 * copies are the before values in the reports. onResume and onActivityResult refresh the label of
 * the chosen third-party navigation app, and onDestroy reports a voice-type change for driver
 * clients.
 */
package com.didi.map.setting.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.loc.btclient.BTInfoHelper;
import com.didi.map.setting.sdk.pathprefer.PathPreferenceView;
import com.didi.map.setting.sdk.spi.XOrderApolloSPI;
import com.didichuxing.apollo.sdk.Apollo;

import java.util.ArrayList;
import java.util.List;

/**
 * newMapSettingData, mSettingStorage, isCheap, getDriverID, setWindowShow, isUseStorage and
 * bizType are all inherited from MapSettingBaseActivity.
 */
public class MapSettingNavigationActivity extends MapSettingBaseActivity {
    /**
     * Option lists for the three radio groups. Each ItemData's ID is both the RadioButton view id
     * and its index in its list, which is how the checked-change listeners map a checked id back
     * to an option.
     */
    private final List<ItemData> directionDataList = new ArrayList<>();
    private final List<ItemData> nightModeDataList = new ArrayList<>();
    private final List<ItemData> voiceModeDataList = new ArrayList<>();
    private RadioGroup directionRadioGroup;
    private RadioGroup nightModeRadioGroup;
    private RadioGroup navVoiceGroup;
    private View navVoiceDivideLine;
    private View navVoiceLayout;
    private View navTTSTypeLayout;
    private TextView navVoiceTip;
    private View navTTSTypeLine;

    /**
     * Captured once in onCreate, before the rows are built, and never updated afterwards. Every
     * click report's type_before is therefore the value the page opened with, not the value just
     * before that particular click.
     */
    private int lastDirectionMode;
    private int lastNightMode;
    private boolean lastGuideOpen;
    private boolean lastVoiceOpen;
    private boolean lastTrafficOpen;
    private boolean lastDefaultOpen;
    private boolean lastMjoNaviOpen;
    /**
     * Compared in onDestroy with the stored type to decide whether the voice-switch event is sent.
     */
    private int lastTTSBroadcastType;
    private boolean lastTrafficBreviary;
    private boolean lastDdvoiceOpen;
    private boolean lastRecordLocationOpen;
    /**
     * Launch tag, sent as from_page in every report. It is null when the activity was started
     * through the order overload, which puts no tag extra.
     */
    private String tag;
    private TextView mNavSelectedText;
    /**
     * Installed third-party navigation apps, reloaded on every onResume and searched by
     * showSelectedNav.
     */
    private List<MapSettingAppInfo> mThirdNavList;

    // 路线偏好
    PathPreferenceView pathLayout;

    // 记录进退场信息
    protected String entrance;
    /**
     * Filled from the order_id and order_stage extras, with orderStage defaulting to -1 when the
     * extra is absent. Both are used only in the onDestroy voice-switch report.
     */
    protected String orderId;
    protected int orderStage;

    /**
     * Minimal launcher that sets only the tag extra. The path preference row stays hidden because
     * its extra defaults to false, and no order data is recorded.
     */
    public static void startMapSettingActivity(FragmentActivity activity, String tag) {
        Intent intent = new Intent(activity, MapSettingNavigationActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    /**
     * Also passes isUseStorage and bizType and, through isShow, whether the path preference row is
     * visible. Of these three extras, onCreate here reads only isShowPathPreference.
     */
    public static void startMapSettingActivity(FragmentActivity activity, String tag,
                                               boolean isUseStorage, int bizType, boolean isShow) {
        Intent intent = new Intent(activity, MapSettingNavigationActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("isUseStorage", isUseStorage);
        intent.putExtra("bizType", bizType);
        intent.putExtra("isShowPathPreference", isShow);
        activity.startActivity(intent);
    }

    /**
     * Launcher for an order context. Its entrance, order id and stage feed the voice-switch report
     * in onDestroy, and no tag is set.
     */
    public static void startMapSettingActivity(FragmentActivity activity, String entrance, String orderId, int orderStage) {
        Intent intent = new Intent(activity, MapSettingNavigationActivity.class);
        intent.putExtra("entrance", entrance);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_stage", orderStage);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ORs the light-status-bar flag into the existing flags so the other system UI bits are
        // kept.
        int flag = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flag);
        setContentView(R.layout.map_setting_navigation_layout);

        // Without an intent, pathLayout is never looked up and stays null, which the null check in
        // onDestroy allows for.
        if (getIntent() != null) {
            Intent data = getIntent();
            this.tag = data.getStringExtra("tag");
            boolean isShowPathPreference = data.getBooleanExtra("isShowPathPreference", false);
            this.entrance = data.getStringExtra("entrance");
            this.orderId = data.getStringExtra("order_id");
            this.orderStage = data.getIntExtra("order_stage", -1);

            pathLayout = findViewById(R.id.path_preference_layout);
            if (pathLayout != null) {
                pathLayout.setVisibility(isShowPathPreference ? View.VISIBLE : View.GONE);
                // The storage is handed to the preference view even when the row is hidden.
                pathLayout.setSettingStorage(mSettingStorage, false, 3);
            }
        }

        // Runs before initDefaultNavVendor decides whether the vendor row is visible.
        if (XOrderApolloSPI.getInstance().allowXOrder()) {
            MapSettingManager.getInstance(this).setShowNavVendor(false);
        }

        // These copies must be taken before the init methods attach listeners. isCheap picks
        // autoNav or tripAutoNav, the same choice the open-nav toggle and its report make.
        lastDefaultOpen = isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav;
        lastDirectionMode = newMapSettingData.viewModel;
        lastNightMode = newMapSettingData.nightMode;
        lastGuideOpen = newMapSettingData.dstGuideLine;
        lastVoiceOpen = newMapSettingData.broadCast;
        // The broadcast type lives in mSettingStorage rather than newMapSettingData, so its copy
        // is read from there.
        lastTTSBroadcastType = mSettingStorage.getNavTTSBroadcastTypeWithId();
        lastTrafficOpen = newMapSettingData.traffic;
        lastTrafficBreviary = newMapSettingData.lightColumn;
        lastMjoNaviOpen = newMapSettingData.mjoNavi;
        lastDdvoiceOpen = newMapSettingData.voiceAssist;
        lastRecordLocationOpen = newMapSettingData.recordLocation;

        TextView title = findViewById(R.id.map_setting_title_text);
        findViewById(R.id.map_setting_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the window-shown flag before finishing, as back press and onDestroy also
                // do.
                setWindowShow(false);
                finish();
            }
        });
        title.setText(this.getResources().getString(R.string.map_setting_navigation_title));

        mNavSelectedText = findViewById(R.id.map_setting_nav_text);

        // Each init call finds its own views and installs its own listener. Inside the radio-group
        // calls, the option list is filled before the buttons are built from it.
        initDefaultNavVendor();
        initDefaultDirection();
        initDefaultNightMode();
        initDefaultOpenTraffic();
        initDefaultOpenNav();
        initDefaultNavTTSBroadcastType();
        initDefaultOpenGuideLine();
        initDefaultTrafficBreviary();
        initDefaultMjoNav();
        initDefaultVoiceAssistNav();
        initDefaultRecordLocation();

        //跳转选择页面
        findViewById(R.id.map_setting_item_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isUseStorage and bizType are inherited fields read at click time, not when
                // onCreate runs. Only the storage branch forwards bizType to the selection page.
                if (isUseStorage) {
                    MapSettingSelectedActivity.startSelectedActivity(MapSettingNavigationActivity.this, false, tag, true, bizType);
                } else {
                    MapSettingSelectedActivity.startSelectedActivity(MapSettingNavigationActivity.this, false, tag);
                }
            }
        });

        // Page-access event, sent once per onCreate.
        MapSettingOmega.add("com_mapSet_route_access")
                .add("driver_id", getDriverID())
                .add("from_page", tag)
                .report();
        // Marked shown only after all rows are built. The title back button, back press and
        // onDestroy each set it back to false.
        setWindowShow(true);
    }

    private void initDefaultMjoNav() {
        // Gated by an Apollo switch. When the switch is off, the row and its divider are hidden
        // and no listener is attached.
        if (MapSettingApollo.getAllowMjoApollo()) {
            ImageView mjoNavBtn = findViewById(R.id.map_setting_mjo_nav);
            mjoNavBtn.setSelected(newMapSettingData.mjoNavi);
            mjoNavBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the selected state first and then copies it into the data, so the view
                    // and the setting agree after each click.
                    view.setSelected(!view.isSelected());
                    newMapSettingData.mjoNavi = view.isSelected();
                    // 设置新值后，通过LocalBroadcast发送广播
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "mjonav");
                    // Receivers learn which setting changed only from setting_nav_tag. The new
                    // value is not in the intent and has to be read from the shared data.
                    LocalBroadcastManager.getInstance(MapSettingNavigationActivity.this).sendBroadcast(intent);

                    MapSettingOmega.add("com_mapSet_mjonav_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", lastMjoNaviOpen ? "true" : "false")
                            .add("type_after", newMapSettingData.mjoNavi ? "true" : "false")
                            .add("from_page", tag).report();
                }
            });
        } else {
            findViewById(R.id.map_setting_mjo_nav_layout).setVisibility(View.GONE);
            findViewById(R.id.map_setting_mjo_nav_line).setVisibility(View.GONE);
        }
    }

    private void initDefaultTrafficBreviary() {
        ImageView trafficBreviaryOpen = findViewById(R.id.map_setting_traffic_breviary);
        // lightColumn backs this toggle, and its broadcast uses the traffic_breviary tag.
        trafficBreviaryOpen.setSelected(newMapSettingData.lightColumn);
        trafficBreviaryOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setSelected(!view.isSelected());
                newMapSettingData.lightColumn = view.isSelected();
                // 设置新值后，通过LocalBroadcast发送广播
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "traffic_breviary");
                LocalBroadcastManager.getInstance(MapSettingNavigationActivity.this).sendBroadcast(intent);

                MapSettingOmega.add("com_mapSet_gzt_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", lastTrafficBreviary ? "true" : "false")
                        .add("type_after", newMapSettingData.lightColumn ? "true" : "false")
                        .add("from_page", tag).report();
            }
        });
    }

    private void initDefaultVoiceAssistNav() {
        // Shown only when both the remote feature switch and the manager's voice-assistant flag
        // are on. Otherwise the row and its line are hidden.
        if (Apollo.o("map_navi_hmi_didi_assistant_feature").a() && MapSettingManager.getInstance(this).isShowVoiceAssistant()) {
            ImageView voiceAssistBtn = findViewById(R.id.map_setting_ddvoice);
            voiceAssistBtn.setSelected(newMapSettingData.voiceAssist);
            voiceAssistBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(!view.isSelected());
                    newMapSettingData.voiceAssist = view.isSelected();
                    // 设置新值后，通过LocalBroadcast发送广播
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "voice_assist");
                    LocalBroadcastManager.getInstance(MapSettingNavigationActivity.this).sendBroadcast(intent);

                    MapSettingOmega.add("com_mapset_voiceassist_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", lastDdvoiceOpen ? "true" : "false")
                            .add("type_after", newMapSettingData.voiceAssist ? "true" : "false")
                            .add("from_page", tag).report();
                }
            });
        } else {
            findViewById(R.id.map_setting_ddvoice_layout).setVisibility(View.GONE);
            findViewById(R.id.map_setting_ddvoice_line).setVisibility(View.GONE);
        }
    }

    private void initDefaultRecordLocation() {
        // The row appears only when the driver recorder state is HAVE_RECORDER.
        if (BTInfoHelper.getDriverRecorderState() == BTInfoHelper.DriverRecorderState.HAVE_RECORDER) {
            ImageView voiceAssistBtn = findViewById(R.id.map_setting_recorder_location);
            voiceAssistBtn.setSelected(newMapSettingData.recordLocation);
            voiceAssistBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(!view.isSelected());
                    boolean checked = view.isSelected();
                    newMapSettingData.recordLocation = checked;
                    // Turning the option on also opens the record-location page with the current
                    // Bluetooth state and driver id. Turning it off only stores the value and
                    // broadcasts.
                    if (checked) {
                        MapSettingRecordLocationActivity.startRecordLocationActivity(MapSettingNavigationActivity.this,
                                BTInfoHelper.isBluetoothEnabled(), getDriverID());
                    }
                    // 设置新值后，通过LocalBroadcast发送广播
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "record_location");
                    LocalBroadcastManager.getInstance(MapSettingNavigationActivity.this).sendBroadcast(intent);

                    MapSettingOmega.add("com_mapSet_recordLocation_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", lastRecordLocationOpen ? "true" : "false")
                            .add("type_after", newMapSettingData.recordLocation ? "true" : "false")
                            .add("from_page", tag).report();
                }
            });
        } else {
            findViewById(R.id.map_setting_recorder_location_layout).setVisibility(View.GONE);
            findViewById(R.id.map_setting_recorder_location_line).setVisibility(View.GONE);
        }
    }

    private void initDefaultNavVendor() {
        // One flag drives the spacer, both dividers and the vendor row together, so they appear or
        // disappear as a group.
        boolean isAllowNavVendor = mSettingStorage.isShowNavVendor();
        findViewById(R.id.map_setting_top_margin).setVisibility(isAllowNavVendor ? View.VISIBLE : View.GONE);
        findViewById(R.id.map_setting_item_nav_top_line).setVisibility(isAllowNavVendor ? View.VISIBLE : View.GONE);
        findViewById(R.id.map_setting_item_nav).setVisibility(isAllowNavVendor ? View.VISIBLE : View.GONE);
        findViewById(R.id.map_setting_item_nav_bottom_line).setVisibility(isAllowNavVendor ? View.VISIBLE : View.GONE);
    }

    private void initDefaultNavVoice() {
        navVoiceDivideLine = findViewById(R.id.map_setting_nav_voice_divide_line);
        navVoiceLayout = findViewById(R.id.map_setting_nav_voice_layout);
        ImageView voiceOpen = findViewById(R.id.map_setting_nav_voice);
        navVoiceDivideLine.setVisibility(View.VISIBLE);
        navVoiceLayout.setVisibility(View.VISIBLE);
        voiceOpen.setSelected(newMapSettingData.broadCast);
        voiceOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setSelected(!view.isSelected());
                newMapSettingData.broadCast = view.isSelected();
                MapSettingOmega.add("com_mapSet_bbyy_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", lastVoiceOpen ? "true" : "false")
                        .add("type_after", newMapSettingData.broadCast ? "true" : "false")
                        .add("from_page", tag).report();

                // 设置新值后，通过LocalBroadcast发送广播
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "voice");
                intent.putExtra("from", "setting");
                LocalBroadcastManager.getInstance(MapSettingNavigationActivity.this).sendBroadcast(intent);
            }
        });
    }

    private void initDefaultNavTTSBroadcastType() {
        // The voice type row and its divider are always made visible; no switch gates them.
        navTTSTypeLine = findViewById(R.id.map_setting_item_nav_voice_line_view);
        navTTSTypeLayout = findViewById(R.id.map_setting_radiogroup_navvoice_layout);
        navVoiceGroup = findViewById(R.id.map_setting_radiogroup_navvoice);
        navVoiceTip = findViewById(R.id.map_setting_radiogroup_navvoice_tip);
        navTTSTypeLine.setVisibility(View.VISIBLE);
        navTTSTypeLayout.setVisibility(View.VISIBLE);

        // The list is filled before initTTSModeListView builds buttons from it. The listener is
        // attached only afterwards, so adding the initially checked button does not trigger a save
        // or a broadcast.
        initTTSBroadcastTypeList();
        initTTSModeListView(voiceModeDataList);

        navVoiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The checked id is the button id taken from ItemData.ID, which equals the list
                // index, so it indexes voiceModeDataList directly. For example, the mute button
                // has id 2 and type 2.
                ItemData data = voiceModeDataList.get(id);
                if (data != null) {
                    // Saved straight to mSettingStorage. Unlike the other rows, no Omega event is
                    // sent on each change; a changed type is reported once, in onDestroy.
                    mSettingStorage.setNavTTSBroadcastTypeWithId(data.type);
                    setTTSTipText(data.type);

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "tts_broadcast_type");
                    intent.putExtra("from", "setting");
                    LocalBroadcastManager.getInstance(MapSettingNavigationActivity.this).sendBroadcast(intent);
                }
            }
        });
    }

    private void initDefaultOpenGuideLine() {
        ImageView guideOpen = findViewById(R.id.map_setting_open_guide_line);
        guideOpen.setSelected(newMapSettingData.dstGuideLine);
        guideOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setSelected(!view.isSelected());
                newMapSettingData.dstGuideLine = view.isSelected();
                // 设置新值后，通过LocalBroadcast发送广播
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "guide");
                LocalBroadcastManager.getInstance(MapSettingNavigationActivity.this).sendBroadcast(intent);

                MapSettingOmega.add("com_mapSet_zdydx_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", lastGuideOpen ? "true" : "false")
                        .add("type_after", newMapSettingData.dstGuideLine ? "true" : "false")
                        .add("from_page", tag).report();
            }
        });
    }

    private void initDefaultOpenNav() {
        // When storage says the open-nav row should not show, the row and its top line are hidden.
        if (mSettingStorage.isShowOpenNav()) {
            ImageView navOpen = findViewById(R.id.map_setting_open_navigation);
            TextView openNavTip = findViewById(R.id.map_setting_nav_open_text);
            navOpen.setSelected(isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav);
            openNavTip.setText(this.getResources().getString(R.string.map_setting_navigation_on));

            navOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(!view.isSelected());
                    // isCheap decides which of the two auto-navigation flags this toggle controls.
                    if (isCheap()) {
                        newMapSettingData.autoNav = view.isSelected();
                    } else {
                        newMapSettingData.tripAutoNav = view.isSelected();
                    }
                    // Reports first, then calls setFlagCloseAutoFullNavByUser on the manager. That
                    // call happens on every click, whether the toggle went on or off.
                    reportDefaultOpenNavStatus();
                    // 记录用户选择状态
                    MapSettingManager.getInstance(MapSettingNavigationActivity.this).setFlagCloseAutoFullNavByUser();
                }
            });
        } else {
            findViewById(R.id.map_setting_item_open_navigation_top_line).setVisibility(View.GONE);
            findViewById(R.id.map_setting_item_open_navigation).setVisibility(View.GONE);
        }
    }

    private void initDefaultOpenTraffic() {
        ImageView trafficOpen = findViewById(R.id.map_setting_open_traffic);
        trafficOpen.setSelected(newMapSettingData.traffic);

        trafficOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setSelected(!view.isSelected());
                newMapSettingData.traffic = view.isSelected();

                // 设置新值后，通过LocalBroadcast发送广播
                Intent intent = new Intent();
                intent.putExtra("setting_nav_tag", "traffic");
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                LocalBroadcastManager.getInstance(MapSettingNavigationActivity.this).sendBroadcast(intent);

                MapSettingOmega.add("com_mapSet_lkkg_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", lastTrafficOpen ? "true" : "false")
                        .add("type_after", newMapSettingData.traffic ? "true" : "false")
                        .add("from_page", tag).report();
            }
        });
    }

    private void initDefaultNightMode() {
        // The listener is set after the buttons are added, so the initially checked button does
        // not broadcast or report.
        nightModeRadioGroup = findViewById(R.id.map_setting_radiogroup_nightmode);
        initNightModeDataList();
        initNightModeListView(nightModeDataList);

        nightModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Looks up the option by checked id. For example, checking the always-night button
                // (id 2) stores nightMode 3.
                ItemData data = nightModeDataList.get(id);
                if (data != null) {
                    newMapSettingData.nightMode = data.type;
                    // 设置新值后，通过LocalBroadcast发送广播
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "night");
                    LocalBroadcastManager.getInstance(MapSettingNavigationActivity.this).sendBroadcast(intent);

                    MapSettingOmega.add("com_mapSet_yjsz_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", getReportMightMode(lastNightMode))
                            .add("type_after", getReportMightMode(newMapSettingData.nightMode))
                            .add("from_page", tag).report();
                }
            }
        });
    }

    private void initDefaultDirection() {
        directionRadioGroup = findViewById(R.id.map_setting_radiogroup_direction);

        initDirectionDataList();
        initDirectionListView(directionDataList);

        directionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Direction options: id 0 stores viewModel 1 and id 1 stores viewModel 2.
                ItemData data = directionDataList.get(id);
                if (data != null) {
                    newMapSettingData.viewModel = data.type;
                    // 设置新值后，通过LocalBroadcast发送广播
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "direction");
                    LocalBroadcastManager.getInstance(MapSettingNavigationActivity.this).sendBroadcast(intent);

                    MapSettingOmega.add("com_mapSet_ctfx_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", getReportDirection(lastDirectionMode))
                            .add("type_after", getReportDirection(newMapSettingData.viewModel))
                            .add("from_page", tag).report();
                }
            }
        });
    }

    /**
     * stringId is a string resource; id becomes the button's view id and list index; type is the
     * setting value the option stands for.
     */
    private ItemData getItemData(int stringId, int id, int type) {
        ItemData data = new ItemData();
        data.message = getResources().getString(stringId);
        data.ID = id;
        data.type = type;
        return data;
    }

    private void initDirectionDataList() {
        if (directionDataList != null) {
            directionDataList.clear();
        }
        // IDs must run 0, 1 and so on in list order, because the listeners use the checked view id
        // as a list index.
        directionDataList.add(getItemData(R.string.map_setting_direction_follow_car, 0, 1));
        directionDataList.add(getItemData(R.string.map_setting_direction_always_north, 1, 2));
    }

    private void initNightModeDataList() {
        if (nightModeDataList != null) {
            nightModeDataList.clear();
        }
        // Night-mode types run from 1 to 3, while the IDs run from 0 to 2.
        nightModeDataList.add(getItemData(R.string.map_setting_pattern_auto, 0, 1));
        nightModeDataList.add(getItemData(R.string.map_setting_pattern_always_day, 1, 2));
        nightModeDataList.add(getItemData(R.string.map_setting_pattern_always_night, 2, 3));
    }

    private void initTTSBroadcastTypeList() {
        if (voiceModeDataList != null) {
            voiceModeDataList.clear();
        }
        // Here type equals ID, and both match the values that setTTSTipText and getTTSType switch
        // on.
        voiceModeDataList.add(getItemData(R.string.nav_tts_type_detail, 0, 0));
        voiceModeDataList.add(getItemData(R.string.nav_tts_type_brief, 1, 1));
        voiceModeDataList.add(getItemData(R.string.nav_tts_type_mute, 2, 2));
    }

    public void initDirectionListView(List<ItemData> dataList) {
        // For a null or empty list no button is added, leaving the group empty.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ItemData data = dataList.get(i);
            if (data != null) {
                RadioButton btn = new RadioButton(this);
                // A width of 0 with weight 1 splits the group's width equally among the buttons.
                // The height is 45dp converted to pixels.
                RadioGroup.LayoutParams params =
                        new RadioGroup.LayoutParams(0,
                                MapSettingViewUtils.dp2px(this, 45f), 1);
                // Only buttons after the first get a left margin, so with two buttons a single
                // 19dp gap sits between them.
                if (i != 0) {
                    params.setMargins(MapSettingViewUtils.dp2px(this, 19f), 0, 0, 0);
                }
                btn.setLayoutParams(params);
                btn.setId(data.ID);
                // A button starts checked when its type matches the current viewModel. If no type
                // matches, the group starts with nothing checked.
                btn.setChecked(data.type == newMapSettingData.viewModel);
                btn.setText(data.message);
                btn.setTextSize(15);
                btn.setTextColor(getResources().getColorStateList(R.color.map_setting_radiobtn_text));
                btn.setGravity(Gravity.CENTER);
                removeCircle(btn);
                // Removing the button drawable leaves only the background selector to show which
                // option is checked.
                btn.setButtonDrawable(0);
                btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_setting_radiobtn_bg));
                directionRadioGroup.addView(btn);
            }
        }
    }

    public void initNightModeListView(List<ItemData> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ItemData data = dataList.get(i);
            if (data != null) {
                RadioButton btn = new RadioButton(this);
                RadioGroup.LayoutParams params =
                        new RadioGroup.LayoutParams(
                                0, MapSettingViewUtils.dp2px(this, 45f), 1);

                if (i != 0) {
                    // The gap is 17.5dp. With three buttons, two gaps are taken out before the
                    // weights share the remaining width.
                    params.setMargins(MapSettingViewUtils.dp2px(this, 17.5f), 0, 0, 0);
                }
                btn.setLayoutParams(params);
                btn.setId(data.ID);
                // Checked when the option's type equals the current nightMode.
                btn.setChecked(data.type == newMapSettingData.nightMode);
                btn.setText(data.message);
                btn.setTextSize(15);
                btn.setTextColor(getResources().getColorStateList(R.color.map_setting_radiobtn_text));
                btn.setGravity(Gravity.CENTER);
                btn.setButtonDrawable(0);
                removeCircle(btn);
                btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_setting_radiobtn_bg));
                nightModeRadioGroup.addView(btn);
            }
        }
    }

    public void initTTSModeListView(List<ItemData> dataList) {

        if (dataList != null && !dataList.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                ItemData data = dataList.get(i);
                if (data != null) {
                    RadioButton btn = new RadioButton(this);
                    RadioGroup.LayoutParams params =
                            new RadioGroup.LayoutParams(
                                    0, MapSettingViewUtils.dp2px(this,
                                            45f), 1);
                    if (i != 0) {
                        params.setMargins(MapSettingViewUtils.dp2px(this, 17.5f), 0, 0, 0);
                    }
                    btn.setLayoutParams(params);
                    btn.setId(data.ID);
                    // The checked state compares against the stored type, which is read again for
                    // each button.
                    btn.setChecked(data.type == mSettingStorage.getNavTTSBroadcastTypeWithId());
                    btn.setText(data.message);
                    btn.setTextSize(15);
                    btn.setTextColor(getResources().getColorStateList(R.color.map_setting_radiobtn_text));
                    btn.setGravity(Gravity.CENTER);
                    btn.setButtonDrawable(0);
                    removeCircle(btn);
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_setting_radiobtn_bg));
                    navVoiceGroup.addView(btn);
                }
            }
        }

        // The tip text is set from storage even when the list was null or empty.
        int tmp = mSettingStorage.getNavTTSBroadcastTypeWithId();
        setTTSTipText(tmp);
    }

    private void removeCircle(RadioButton button) {
    }

    private void setTTSTipText(int type) {
        // Any type outside 0 to 2 falls back to the detailed-broadcast tip.
        switch (type) {
            case 0:
                navVoiceTip.setText(getResources().getString(R.string.map_setting_nav_voice_detail));
                break;
            case 1:
                navVoiceTip.setText(getResources().getString(R.string.map_setting_nav_voice_brief));
                break;
            case 2:
                navVoiceTip.setText(getResources().getString(R.string.map_setting_nav_voice_mute));
                break;
            default:
                navVoiceTip.setText(getResources().getString(R.string.map_setting_nav_voice_detail));
                break;
        }
    }

    private void reportDefaultOpenNavStatus() {
        // The event code depends on isCheap, matching which auto-navigation flag the toggle edits.
        // The after value reads that same flag.
        String omgCode = "com_mapSet_mrdh_ck";
        if (!isCheap()) {
            omgCode = "com_mapSet_mrsjdh_ck";
        }
        MapSettingOmega.add(omgCode)
                .add("driver_id", getDriverID())
                .add("auto_nav_before", lastDefaultOpen ? "true" : "false")
                .add("auto_nav_after", (isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav) ? "true" : "false")
                .add("from_page", tag)
                .report();
    }

    /**
     * Holds one radio option. Its constructor is private, so only this activity, through
     * getItemData, creates instances.
     */
    public class ItemData {
        String message;
        int ID;
        int type;

        private ItemData() {
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the window-shown flag before the default back handling runs.
        setWindowShow(false);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        setWindowShow(false);
        // Lets the path preference view release what it holds for this activity.
        if (pathLayout != null) {
            pathLayout.onDestroy(this);
        }

        // Sent only for driver clients, and only when the stored voice type differs from the one
        // captured in onCreate. Switching to another type and back again before leaving therefore
        // sends nothing.
        if (HaiTunMapSettingManager.isDriverClient()
                && lastTTSBroadcastType != mSettingStorage.getNavTTSBroadcastTypeWithId()) {

            // times is the wall-clock time in milliseconds at destroy. entrance falls back to
            // "other" when it is null or empty.
            MapSettingOmega.add("map_nav_soundswitch_ck")
                    .add("order_id", orderId)
                    .add("type", getTTSType())
                    .add("entrance", TextUtils.isEmpty(entrance) ? "other" : entrance)
                    .add("times", System.currentTimeMillis())
                    .add("order_stage", orderStage)
                    .report();
        }
        super.onDestroy();
    }

    private String getTTSType() {
        String result = "";
        // Types 0, 1 and 2 map to short report codes; any other value yields an empty string.
        switch (mSettingStorage.getNavTTSBroadcastTypeWithId()) {
            case 0:
                result = "XX";
                break;
            case 1:
                result = "JJ";
                break;
            case 2:
                result = "JY";
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here lets the label follow apps installed or removed while the page was in the
        // background. When returning from another activity, onActivityResult runs before onResume,
        // so this call with naviType sets the final label.
        mThirdNavList = MapSettingNavUtils.getInstalledThirdNav(this);
        showSelectedNav(newMapSettingData.naviType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the 300/301 request/result pair is handled. A null intent leaves the label
        // unchanged, while a missing or empty path shows the no-selection text.
        if (requestCode == 300 && resultCode == 301) {
            if (data != null) {
                String selectedPath = data.getStringExtra("path");

                if (!TextUtils.isEmpty(selectedPath)) {
                    showSelectedNav(selectedPath);
                } else {
                    showSelectedNav("");
                }
            }
        }
    }

    private void showSelectedNav(String selectedPath) {
        // An empty path, or one that getContainThirdNav does not find among the installed apps,
        // shows the no-selection text. Otherwise the matching app's label is shown.
        if (!TextUtils.isEmpty(selectedPath)) {
            MapSettingAppInfo info = MapSettingNavUtils.getContainThirdNav(mThirdNavList, selectedPath);
            if (info != null) {
                mNavSelectedText.setText(info.appLabel);
            } else {
                mNavSelectedText.setText(getString(R.string.map_setting_navigation_no_selected));
            }
        } else {
            mNavSelectedText.setText(getString(R.string.map_setting_navigation_no_selected));
        }
    }
}
