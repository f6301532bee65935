/*
 * Shows a navigation settings screen with radio groups for map direction, day/night pattern,
 * screen orientation and voice broadcast type, switches for traffic, guide line, light column, mjo
 * navigation, voice assistant and explore way, plus an audio-focus toggle and a speech-package
 * entry. onCreate builds each control from the inherited newMapSettingData, or from
 * mSettingStorage for the broadcast type, and copies the starting values into last* fields before
 * any listener is attached. Most changes write the new value back and then send a local broadcast
 * with action SettingDirectionReceiver whose setting_nav_tag extra names the setting. Many of them
 * also report a MapSettingOmega event with before and after values. When MapSettingApollo's
 * landscape switch is on, onStart and onConfigurationChanged re-apply the requested orientation
 * and the row spacing.
 */
package com.didi.map.setting.sdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.lib.activity.IDolphinActivity;
import com.didi.map.sdk.fullscreen.FullscreenUtils;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.pathprefer.PathPreferenceView;
import com.didi.map.setting.sdk.spi.SpeechPageRouterSPI;
import com.didi.map.setting.sdk.widget.SwitchButton;
import com.didichuxing.apollo.sdk.Apollo;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inherited newMapSettingData, mSettingStorage, isCheap(), getDriverID() and
 * setWindowShow(); the controls read their starting values from these and write user changes back
 * into them.
 */
public class HaiTunSettingNavigationActivity extends MapSettingBaseActivity implements IDolphinActivity {

    /**
     * Spacing passed to MapSettingViewUtils for the rows in landscape. In portrait,
     * PORTRAIT_BUTTON_MARGIN goes to the radio blocks and the path layout, and
     * PORTRAIT_SWITCH_MARGIN goes to the switch and entry rows.
     */
    private static final int LANDSCAPE_MARGIN = 44;
    private static final int PORTRAIT_BUTTON_MARGIN = 20;
    private static final int PORTRAIT_SWITCH_MARGIN = 22;

    /**
     * Option lists for three of the radio groups; their init methods clear and refill them. An
     * item's position must equal its ID, because the listeners look items up with get(checkedId).
     */
    private final List<ItemData> directionDataList = new ArrayList<>();
    private final List<ItemData> nightModeDataList = new ArrayList<>();
    private final List<ItemData> screenOrientationDataList = new ArrayList<>();

    /**
     * Last Configuration.orientation applied by updateViewLayout. It starts at 0, which equals
     * neither ORIENTATION_PORTRAIT nor ORIENTATION_LANDSCAPE, so the first call always lays the
     * views out.
     */
    private int currentOrientation;
    /**
     * Snapshots taken in onCreate before any listener exists. Reports send them as type_before, so
     * each report compares with the value the screen opened with: traffic opened off and toggled
     * on, off, on reports before=false every time.
     */
    private boolean lastDefaultOpen;
    private int lastDirectionMode;
    private int lastNightMode;
    private boolean lastGuideOpen;
    private boolean lastTrafficOpen;
    private boolean lastTrafficBreviary;
    private boolean lastMjoNaviOpen;
    private boolean lastDdvoiceOpen;

    private View backImage;

    /**
     * Value of the "tag" extra, sent as from_page in every report; it stays null when the launch
     * intent has no such extra.
     */
    private String tag;

    private View autoRecLayout;

    private PathPreferenceView pathLayout;

    /**
     * Radio-block containers; updateViewLayout changes their margins, while the switch and entry
     * rows further down get padding instead.
     */
    private View navDirectionLayout;

    private View nightModeLayout;

    private View orientationLayout;

    private View navTTSBroadcastTypeLayout;

    private RadioGroup directionRadioGroup;

    private RadioGroup nightModeRadioGroup;

    private RadioGroup screenOrientationGroup;

    private RadioGroup navVoiceGroup;

    /**
     * Switch and entry rows kept in fields so updateViewLayout can reach them on every orientation
     * change.
     */
    private View trafficLayout;
    private View guideLineLayout;
    private View trafficBreviaryLayout;
    private View mjoNavLayout;
    private View voiceLayout;
    private View autoExploreLayout;
    private LinearLayout speechPackage;
    private View musicReduceStyleLayout;

    /**
     * Launches the screen with every extra set. Of these extras, this activity reads "tag" for the
     * reports and "isFastNavi" to decide whether the path preference view is shown.
     */
    public static void startMapSettingActivity(FragmentActivity activity, String tag, boolean isUserStorage, int type, boolean isShowPathPreference, boolean isFastNavi) {
        final Intent intent = new Intent(activity, HaiTunSettingNavigationActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("isUseStorage", isUserStorage);
        intent.putExtra("bizType", type);
        intent.putExtra("isShowPathPreference", isShowPathPreference);
        intent.putExtra("isFastNavi", isFastNavi);
        activity.startActivity(intent);
    }

    /**
     * Launches with only "tag" set, so getBooleanExtra("isFastNavi", false) in onCreate returns
     * false and the path preference view is shown and given the storage.
     */
    public static void startMapSettingActivity(final FragmentActivity activity, String tag) {
        final Intent intent = new Intent(activity, HaiTunSettingNavigationActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    /**
     * One radio option. message is the button text; ID becomes the button's view ID and must equal
     * the item's index in its list. type is the value compared with the current mode and written
     * back when the button is chosen.
     */
    public class ItemData {
        String message;
        int ID;
        int type;

        /**
         * The private constructor means only getItemData creates items; as an inner class, each
         * item needs this activity instance.
         */
        private ItemData() {
        }
    }

    /**
     * Day/night options: IDs 0–2 double as list indexes and types 1–3 are the nightMode values. A
     * stored nightMode of 2 therefore checks the second button (always day), and a value outside
     * 1–3 leaves all three unchecked.
     */
    private void initNightModeDataList() {
        if (nightModeDataList != null) {
            nightModeDataList.clear();
        }
        // day or night
        nightModeDataList.add(getItemData(R.string.map_setting_pattern_auto, 0, 1));
        nightModeDataList.add(getItemData(R.string.map_setting_pattern_always_day, 1, 2));
        nightModeDataList.add(getItemData(R.string.map_setting_pattern_always_night, 2, 3));
    }

    /**
     * Direction options with viewModel types 1 and 2. initRadioListView checks a button only on an
     * exact type match, so any other viewModel shows neither button checked.
     */
    private void initDirectionDataList() {
        if (directionDataList != null) {
            directionDataList.clear();
        }
        // up or north
        directionDataList.add(getItemData(R.string.map_setting_direction_follow_car, 0, 1));
        directionDataList.add(getItemData(R.string.map_setting_direction_always_north, 1, 2));
    }

    /**
     * Orientation types 1–3 are the values saved with saveScreenOrientation; initScreenOrientation
     * reads them back as 2 for portrait, 3 for landscape and anything else for sensor.
     */
    private void initScreenOrientationDataList() {
        screenOrientationDataList.clear();
        screenOrientationDataList.add(getItemData(R.string.map_setting_screen_orientation_auto, 0, 1));
        screenOrientationDataList.add(getItemData(R.string.map_setting_screen_orientation_vertical, 1, 2));
        screenOrientationDataList.add(getItemData(R.string.map_setting_screen_orientation_horizontal, 2, 3));
    }

    /**
     * Resolves the string resource at once, so the stored message is the text for the
     * configuration current when the list is built.
     */
    private ItemData getItemData(int stringId, int id, int type) {
        ItemData data = new ItemData();
        data.message = getResources().getString(stringId);
        data.ID = id;
        data.type = type;
        return data;
    }

    /**
     * Here ID and type are both 0–2. The list is not kept in a field; the listener in
     * initDefaultNavTTSBroadcastType holds the one it was given.
     */
    private List<ItemData> createNavTTSBroadcastTypeList() {
        List<ItemData> dataList = new ArrayList<>();
        dataList.add(getItemData(R.string.nav_tts_type_detail, 0, 0));
        dataList.add(getItemData(R.string.nav_tts_type_brief, 1, 1));
        dataList.add(getItemData(R.string.nav_tts_type_mute, 2, 2));
        return dataList;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        // ORs the light-status-bar flag into the flags already set on the decor view, so those
        // flags are kept.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.map_setting_haitun_navigation_layout);
        if (getIntent() != null) {
            tag = getIntent().getStringExtra("tag");
        }

        // autoRecLayout is looked up inside pathLayout even when the path view will be hidden,
        // because updateViewLayout resizes it in both orientations.
        pathLayout = (PathPreferenceView) findViewById(R.id.path_preference_layout);
        autoRecLayout = pathLayout.findViewById(R.id.auto_rec_layout);
        // Fast navigation hides path preferences entirely; only the visible view is given the
        // setting storage.
        if (getIntent().getBooleanExtra("isFastNavi", false)) {
            pathLayout.setVisibility(View.GONE);
        } else {
            pathLayout.setVisibility(View.VISIBLE);
            pathLayout.setSettingStorage(mSettingStorage, false, 3);
        }

        // The default-navigation snapshot reads autoNav or tripAutoNav depending on isCheap(),
        // matching which field is reported as the current value.
        lastDefaultOpen = (isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav);
        lastDirectionMode = newMapSettingData.viewModel;
        lastNightMode = newMapSettingData.nightMode;
        lastGuideOpen = newMapSettingData.dstGuideLine;
        lastTrafficOpen = newMapSettingData.traffic;
        lastTrafficBreviary = newMapSettingData.lightColumn;
        lastMjoNaviOpen = newMapSettingData.mjoNavi;
        lastDdvoiceOpen = newMapSettingData.voiceAssist;

        TextView mTitle = (TextView) findViewById(R.id.map_setting_title_text);
        backImage = findViewById(R.id.map_setting_title_back);
        // The title back arrow goes through onBackPressed, so setWindowShow(false) runs before the
        // activity finishes.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitle.setText(getResources().getString(R.string.map_setting_navigation_title));

        // Each init sets the starting check state before it attaches its listener, so building the
        // screen sends no broadcast and no report.
        initDefaultDirection();
        initDefaultNightMode();
        // With the landscape switch off, no orientation group is built. Its row and divider are
        // hidden, and the items container is resized through MapSettingViewUtils.
        if (MapSettingApollo.getLandscapeApollo()) {
            initDefaultScreenOrientation();
        } else {
            View orientationLl = findViewById(R.id.orientation_layout);
            if (orientationLl != null) {
                orientationLl.setVisibility(View.GONE);
            }
            View orientationLine = findViewById(R.id.orientation_layout_line_view);
            if (orientationLine != null) {
                orientationLine.setVisibility(View.GONE);
            }
            View settingTexts = findViewById(R.id.map_setting_items_layout);
            MapSettingViewUtils.updateViewSize(settingTexts, false, -3, 324);
        }
        initDefaultOpenTraffic();
        initDefaultNavTTSBroadcastType();
        // Driver clients get no audio-focus choice: the music style row is hidden and
        // initDefaultAudioFocusStyle never runs, so musicReduceStyleLayout stays null.
        if (!HaiTunMapSettingManager.isDriverClient()) {
            initDefaultAudioFocusStyle();
        }else{
            View musicReduceStyleLl = findViewById(R.id.music_reduce_style_layout);
            if (musicReduceStyleLl != null) {
                musicReduceStyleLl.setVisibility(View.GONE);
            }
        }

        initDefaultOpenGuideLine();
        initDefaultTrafficBreviary();
        initDefaultMjoNav();
        initDefaultVoiceAssistNav();
        initDefaultAutoExplore();
        initDefaultSpeechPackage();
        // add for omega
        MapSettingOmega.add("com_mapSet_route_access").
                add("driver_id", getDriverID()).
                add("from_page", tag).report();
        // Paired with setWindowShow(false) in onBackPressed and onDestroy.
        setWindowShow(true);
    }

    /**
     * Shows the speech-package entry only when HaiTunMapSettingManager reports voice-pack support.
     * When it is hidden, the music_reduce_style_layout_line_view divider is hidden with it.
     */
    private void initDefaultSpeechPackage() {
        speechPackage = (LinearLayout) findViewById(R.id.map_setting_item_speech_package);
        if (!HaiTunMapSettingManager.getInstance(this).isSupportVoicePack()) {
            speechPackage.setVisibility(View.GONE);
            findViewById(R.id.music_reduce_style_layout_line_view).setVisibility(View.GONE);
        } else {
            speechPackage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a tap that MapSettingNavUtils.isFastDoubleClick() flags, so a quick
                    // double tap opens the speech page once.
                    if (MapSettingNavUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Opens the speech page through the SPI singleton, passing "naviset" and an
                    // empty string as given.
                    SpeechPageRouterSPI.getInstance().openSpeechPage(HaiTunSettingNavigationActivity.this, "naviset", "");
                }
            });
        }
    }

    /**
     * Explore-way switch. It writes newMapSettingData.exploreWay and broadcasts the "exploreway"
     * tag with an extra "from" = "setting"; it sends no report.
     */
    private void initDefaultAutoExplore() {
        SwitchButton mExplore = (SwitchButton) findViewById(R.id.map_setting_auto_explore);
        autoExploreLayout = findViewById(R.id.map_setting_auto_explore_layout);
        // Setting the checked state before attaching the listener keeps the starting value from
        // firing a broadcast.
        mExplore.setChecked(newMapSettingData.exploreWay);
        mExplore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field is updated before the broadcast is sent, so the shared data already
                // holds the new value when the broadcast is dispatched. The intent carries only
                // tags, not the value.
                newMapSettingData.exploreWay = isChecked;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "exploreway");
                intent.putExtra("from", "setting");
                LocalBroadcastManager.getInstance(HaiTunSettingNavigationActivity.this).sendBroadcast(intent);
            }
        });
    }

    private void initDefaultVoiceAssistNav() {
        voiceLayout = findViewById(R.id.map_setting_ddvoice_layout);
        // The voice-assistant row is shown only when
        // Apollo.o("map_navi_hmi_didi_assistant_feature").a() returns true. Otherwise the row and
        // its divider are hidden and no listener is attached.
        if (Apollo.o("map_navi_hmi_didi_assistant_feature").a()) {
            SwitchButton mVoiceAssist = (SwitchButton) findViewById(R.id.map_setting_ddvoice);
            mVoiceAssist.setChecked(newMapSettingData.voiceAssist);
            mVoiceAssist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes voiceAssist first, then broadcasts "voice_assist", then reports
                    // lastDdvoiceOpen as before and the new value as after.
                    newMapSettingData.voiceAssist = isChecked;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "voice_assist");
                    LocalBroadcastManager.getInstance(HaiTunSettingNavigationActivity.this).sendBroadcast(intent);

                    // add for omega
                    MapSettingOmega.add("com_mapset_voiceassist_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", lastDdvoiceOpen ? "true" : "false")
                            .add("type_after", newMapSettingData.voiceAssist ? "true" : "false")
                            .add("from_page", tag)
                            .report();
                }
            });
        } else {
            voiceLayout.setVisibility(View.GONE);
            findViewById(R.id.map_setting_ddvoice_line).setVisibility(View.GONE);
        }
    }

    private void initDefaultMjoNav() {
        mjoNavLayout = findViewById(R.id.map_setting_mjo_nav_layout);
        // The mjo row is built only when MapSettingApollo.getAllowMjoApollo() is true; otherwise
        // the row and its line are hidden.
        if (MapSettingApollo.getAllowMjoApollo()) {
            SwitchButton mMjoNav = (SwitchButton) findViewById(R.id.map_setting_mjo_nav);
            mMjoNav.setChecked(newMapSettingData.mjoNavi);
            mMjoNav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same order as the other switches: write mjoNavi, broadcast "mjonav", then
                    // report against the onCreate snapshot.
                    newMapSettingData.mjoNavi = isChecked;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "mjonav");
                    LocalBroadcastManager.getInstance(HaiTunSettingNavigationActivity.this).sendBroadcast(intent);

                    // add for omega
                    MapSettingOmega.add("com_mapSet_mjonav_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", lastMjoNaviOpen ? "true" : "false")
                            .add("type_after", newMapSettingData.mjoNavi ? "true" : "false")
                            .add("from_page", tag)
                            .report();
                }
            });
        } else {
            mjoNavLayout.setVisibility(View.GONE);
            findViewById(R.id.map_setting_mjo_nav_line).setVisibility(View.GONE);
        }
    }

    /**
     * Adds one styled RadioButton per item to radioGroup and checks the one whose type equals
     * mode. It is called once per group from the init methods, before that group's listener is
     * set.
     */
    public void initRadioListView(List<ItemData> dataList, RadioGroup radioGroup, int mode) {
        // A null or empty list leaves the group with no buttons.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        for (int i = 0; i < dataList.size(); i++) {
            final ItemData data = dataList.get(i);
            // Null items are skipped, but the remaining buttons keep their own IDs, so lookups by
            // checkedId are unaffected.
            if (data != null) {
                RadioButton radio = new RadioButton(this);
                // Zero width with weight 1.0 lets a horizontal group share its width equally among
                // the buttons; height is 40dp converted to pixels.
                ViewGroup.MarginLayoutParams params = new RadioGroup.LayoutParams(
                        0,
                        MapSettingViewUtils.dp2px(this, 40.0f),
                        1.0f
                );
                // Every button after the first gets a 17.5dp start gap, so three buttons have two
                // gaps.
                if (i != 0) {
                    params.setMargins(MapSettingViewUtils.dp2px(this, 17.5f), 0, 0, 0);
                }
                radio.setLayoutParams(params);
                // The view ID equals the item's list index, which the listeners rely on through
                // get(checkedId). The same small IDs appear in several groups, but each listener
                // only sees IDs from its own group.
                radio.setId(data.ID);
                // For example, nightMode = 3 matches the third item (type 3), so that button
                // becomes checked, selected and bold, while the other two keep the default
                // typeface.
                boolean checked = (data.type == mode);
                radio.setChecked(checked);
                // Selected state mirrors checked state so drawables and colors tied to selection
                // follow the choice; updateRadioButtonTypeface keeps both in step afterwards.
                radio.setSelected(checked);
                if (checked) {
                    radio.setTypeface(Typeface.DEFAULT_BOLD);
                }
                radio.setText(data.message);
                radio.setTextSize(15.0f);
                radio.setTextColor(getResources().getColorStateList(R.color.map_setting_radio_btn_textcolor_ht));
                radio.setGravity(Gravity.CENTER);
                // setButtonDrawable(0) removes the radio circle, so the background selector is the
                // only visual indicator.
                radio.setButtonDrawable(0);
                removeCircle(radio);
                radio.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_setting_radio_btn_check_bg_selector_ht));
                // A child added already checked becomes the group's checked ID. No listener is
                // attached yet, so no callback fires.
                radioGroup.addView(radio);
            }
        }
    }

    private void removeCircle(RadioButton radio) {
    }

    /**
     * RadioGroup updates only the checked state. This walks the children and makes the button with
     * checkedId bold and selected and the others plain and unselected. It casts every child to
     * RadioButton, so the group must contain only radio buttons.
     */
    private void updateRadioButtonTypeface(RadioGroup radioGroup, int checkedId) {
        if (radioGroup != null) {
            int count = radioGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                RadioButton radio = (RadioButton) radioGroup.getChildAt(i);
                if (radio != null) {
                    if (radio.getId() != checkedId) {
                        radio.setTypeface(Typeface.DEFAULT);
                        radio.setSelected(false);
                    } else {
                        radio.setTypeface(Typeface.DEFAULT_BOLD);
                        radio.setSelected(true);
                    }
                }
            }
        }
    }

    private void initDefaultDirection() {
        directionRadioGroup = (RadioGroup) findViewById(R.id.map_setting_radiogroup_direction);
        navDirectionLayout = findViewById(R.id.nav_direction_layout);

        initDirectionDataList();
        initRadioListView(directionDataList, directionRadioGroup, newMapSettingData.viewModel);

        directionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the item's index, as set in initRadioListView; for example, tapping
                // "always north" gives ID 1 and directionDataList.get(1) returns the type-2 item.
                ItemData data = directionDataList.get(checkedId);
                if (data != null) {
                    // Stores the item's type, not the ID, so viewModel ends up as 1 or 2.
                    newMapSettingData.viewModel = data.type;

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "direction");
                    LocalBroadcastManager.getInstance(HaiTunSettingNavigationActivity.this).sendBroadcast(intent);

                    // add for omega
                    MapSettingOmega.add("com_mapSet_ctfx_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", getReportDirection(lastDirectionMode))
                            .add("type_after", getReportDirection(newMapSettingData.viewModel))
                            .add("from_page", tag)
                            .report();
                    // Styling is updated last, after the broadcast and the report.
                    updateRadioButtonTypeface(group, checkedId);
                }
            }
        });
    }

    private void initDefaultNightMode() {
        nightModeRadioGroup = (RadioGroup) findViewById(R.id.map_setting_radiogroup_nightmode);
        nightModeLayout = findViewById(R.id.night_mode_layout);

        initNightModeDataList();
        initRadioListView(nightModeDataList, nightModeRadioGroup, newMapSettingData.nightMode);

        nightModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same ID-as-index lookup: ID 2 returns the type-3 always-night item, and
                // nightMode becomes 3.
                ItemData data = nightModeDataList.get(checkedId);
                if (data != null) {
                    newMapSettingData.nightMode = data.type;

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "night");
                    LocalBroadcastManager.getInstance(HaiTunSettingNavigationActivity.this).sendBroadcast(intent);

                    // add for omega
                    MapSettingOmega.add("com_mapSet_yjsz_ck")
                            .add("driver_id", getDriverID())
                            .add("type_before", getReportMightMode(lastNightMode))
                            .add("type_after", getReportMightMode(newMapSettingData.nightMode))
                            .add("from_page", tag)
                            .report();
                    updateRadioButtonTypeface(group, checkedId);
                }
            }
        });
    }


    private void initDefaultScreenOrientation() {
        screenOrientationGroup = (RadioGroup) findViewById(R.id.map_setting_radiogroup_screen_orientation);
        orientationLayout = findViewById(R.id.orientation_layout);

        initScreenOrientationDataList();
        // A screenOrientation of 0 is shown as 1 (auto), since no item has type 0; for example, 0
        // checks "auto" and 3 checks "horizontal".
        initRadioListView(screenOrientationDataList, screenOrientationGroup, newMapSettingData.screenOrientation == 0 ? 1 : newMapSettingData.screenOrientation);

        screenOrientationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ItemData data = screenOrientationDataList.get(checkedId);
                if (data != null) {
                    // The broadcast and the saved preference change here, but the requested
                    // orientation itself is applied in initScreenOrientation, which runs on the
                    // next onStart.
                    newMapSettingData.screenOrientation = data.type;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "orientation");
                    LocalBroadcastManager.getInstance(HaiTunSettingNavigationActivity.this).sendBroadcast(intent);

                    // Persists the chosen type through HaiTunMapSettingManager; types outside 1–3
                    // reach no case and are not saved.
                    switch (data.type) {
                        case 1:
                            // 自动
                            HaiTunMapSettingManager.getInstance(HaiTunSettingNavigationActivity.this).saveScreenOrientation(1);
                            break;
                        case 2:
                            // 竖屏
                            HaiTunMapSettingManager.getInstance(HaiTunSettingNavigationActivity.this).saveScreenOrientation(2);
                            break;
                        case 3:
                            // 横屏
                            HaiTunMapSettingManager.getInstance(HaiTunSettingNavigationActivity.this).saveScreenOrientation(3);
                            break;
                    }
                    updateRadioButtonTypeface(group, checkedId);
                }
            }
        });
    }

    private void initDefaultNavTTSBroadcastType() {
        navVoiceGroup = (RadioGroup) findViewById(R.id.map_setting_radiogroup_navvoice);
        navTTSBroadcastTypeLayout = findViewById(R.id.map_setting_item_nav_voice);
        final List<ItemData> ttsBroadcastTypeList = createNavTTSBroadcastTypeList();
        // The starting mode comes from mSettingStorage, not newMapSettingData, so the checked
        // button reflects the stored broadcast type 0–2.
        initRadioListView(ttsBroadcastTypeList, navVoiceGroup, mSettingStorage.getNavTTSBroadcastType());
        navVoiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Index lookup into the local list captured by this listener; ID 1 gives the brief
                // item with type 1.
                ItemData data = ttsBroadcastTypeList.get(checkedId);
                if (data != null) {
                    // Saved straight into mSettingStorage. The report goes out before the
                    // broadcast, and it sends getDriverID() under the key "passenger_id".
                    mSettingStorage.setNavTTSBroadcastType(data.type);

                    // add for omega
                    MapSettingOmega.add("pub_map_selfdriving_navi_broadcast_mode_bt")
                            .add("passenger_id", getDriverID())
                            .add("type", data.type)
                            .add("refer", 1)
                            .add("from_page", tag)
                            .report();

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SettingDirectionReceiver");
                    intent.putExtra("setting_nav_tag", "tts_broadcast_type");
                    LocalBroadcastManager.getInstance(HaiTunSettingNavigationActivity.this).sendBroadcast(intent);

                    updateRadioButtonTypeface(group, checkedId);
                }
            }
        });
    }

    /**
     * Two text views act as a two-way toggle for newMapSettingData.audioFocusStyle. Each click
     * sets selection, bold typeface and the tip text and writes the field, with no broadcast or
     * report.
     */
    private void initDefaultAudioFocusStyle() {
        musicReduceStyleLayout = findViewById(R.id.music_reduce_style_layout);
        final TextView mAudioReduceStyle = (TextView) findViewById(R.id.map_setting_music_reduce_style);
        final TextView mAudioBlockStyle = (TextView) findViewById(R.id.map_setting_music_block_style);
        final TextView mMusicStyleTip = (TextView) findViewById(R.id.music_style_tip);
        // Any stored value other than MAP_SETTING_AUDIO_FOCUS_TYPE_BLOCK is shown as the reduce
        // style.
        boolean isBlockStyle = (newMapSettingData.audioFocusStyle == MapSettingData.MAP_SETTING_AUDIO_FOCUS_TYPE_BLOCK);
        mAudioReduceStyle.setSelected(!isBlockStyle);
        mAudioReduceStyle.setTypeface(!isBlockStyle ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mAudioBlockStyle.setSelected(isBlockStyle);
        mAudioBlockStyle.setTypeface(isBlockStyle ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mAudioReduceStyle.setTextColor(getResources().getColorStateList(R.color.map_setting_music_btn_textcolor_ht));
        mAudioBlockStyle.setTextColor(getResources().getColorStateList(R.color.map_setting_music_btn_textcolor_ht));
        mMusicStyleTip.setText(getResources().getString(isBlockStyle ? R.string.map_setting_music_control_block_tip : R.string.map_setting_music_control_reduce_tip));
        mAudioReduceStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioReduceStyle.setSelected(true);
                mAudioReduceStyle.setTypeface(Typeface.DEFAULT_BOLD);
                mAudioBlockStyle.setSelected(false);
                mAudioBlockStyle.setTypeface(Typeface.DEFAULT);
                mMusicStyleTip.setText(getResources().getString(R.string.map_setting_music_control_reduce_tip));
                // Clicking the already selected option repeats the same writes, so the state is
                // unchanged.
                newMapSettingData.audioFocusStyle = MapSettingData.MAP_SETTING_AUDIO_FOCUS_TYPE_REDUCE;
            }
        });
        mAudioBlockStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioReduceStyle.setSelected(false);
                mAudioReduceStyle.setTypeface(Typeface.DEFAULT);
                mAudioBlockStyle.setSelected(true);
                mAudioBlockStyle.setTypeface(Typeface.DEFAULT_BOLD);
                mMusicStyleTip.setText(getResources().getString(R.string.map_setting_music_control_block_tip));
                newMapSettingData.audioFocusStyle = MapSettingData.MAP_SETTING_AUDIO_FOCUS_TYPE_BLOCK;
            }
        });
    }

    /**
     * Traffic switch: writes traffic, broadcasts "traffic" and reports against lastTrafficOpen.
     */
    private void initDefaultOpenTraffic() {
        SwitchButton mTraffic = (SwitchButton) findViewById(R.id.map_setting_open_traffic);
        trafficLayout = findViewById(R.id.traffic_layout);
        mTraffic.setChecked(newMapSettingData.traffic);
        mTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                newMapSettingData.traffic = isChecked;
                Intent intent = new Intent();
                intent.putExtra("setting_nav_tag", "traffic");
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                LocalBroadcastManager.getInstance(HaiTunSettingNavigationActivity.this).sendBroadcast(intent);

                // add for omega
                MapSettingOmega.add("com_mapSet_lkkg_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", lastTrafficOpen ? "true" : "false")
                        .add("type_after", newMapSettingData.traffic ? "true" : "false")
                        .add("from_page", tag)
                        .report();
            }
        });
    }

    /**
     * Light-column switch: writes lightColumn, broadcasts "traffic_breviary" and reports against
     * lastTrafficBreviary.
     */
    private void initDefaultTrafficBreviary() {
        SwitchButton mTrafficBreviary = (SwitchButton) findViewById(R.id.map_setting_traffic_breviary);
        trafficBreviaryLayout = findViewById(R.id.traffic_breviary_layout);
        mTrafficBreviary.setChecked(newMapSettingData.lightColumn);
        mTrafficBreviary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                newMapSettingData.lightColumn = isChecked;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "traffic_breviary");
                LocalBroadcastManager.getInstance(HaiTunSettingNavigationActivity.this).sendBroadcast(intent);

                // add for omega
                MapSettingOmega.add("com_mapSet_gzt_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", lastTrafficBreviary ? "true" : "false")
                        .add("type_after", newMapSettingData.lightColumn ? "true" : "false")
                        .add("from_page", tag)
                        .report();
            }
        });
    }

    /**
     * Guide-line switch: writes dstGuideLine, broadcasts "guide" and reports against
     * lastGuideOpen.
     */
    private void initDefaultOpenGuideLine() {
        SwitchButton mGuideLine = (SwitchButton) findViewById(R.id.map_setting_open_guide_line);
        guideLineLayout = findViewById(R.id.guide_line_layout);
        mGuideLine.setChecked(newMapSettingData.dstGuideLine);
        mGuideLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                newMapSettingData.dstGuideLine = isChecked;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "guide");
                LocalBroadcastManager.getInstance(HaiTunSettingNavigationActivity.this).sendBroadcast(intent);

                // add for omega
                MapSettingOmega.add("com_mapSet_zdydx_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", lastGuideOpen ? "true" : "false")
                        .add("type_after", newMapSettingData.dstGuideLine ? "true" : "false")
                        .add("from_page", tag)
                        .report();
            }
        });
    }


    /**
     * The local currentOrientation holds the saved preference (1–3) and is separate from the field
     * of the same name, which tracks Configuration.orientation. Saved 2 locks portrait, 3 uses
     * sensor landscape, and anything else, including an unsaved value, follows the sensor.
     */
    private void initScreenOrientation() {
        int currentOrientation = HaiTunMapSettingManager.getInstance(this).getScreenOrientation();
        if (currentOrientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (currentOrientation == 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles. For
     * other changes the activity is recreated, and onStart lays the views out again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (MapSettingApollo.getLandscapeApollo()) {
            //横竖屏适配
            updateViewLayout(newConfig);
        }
    }

    /**
     * Runs on every start, so an orientation chosen on this screen or elsewhere takes effect when
     * the screen returns to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (MapSettingApollo.getLandscapeApollo()) {
            //横竖屏适配
            initScreenOrientation();
            updateViewLayout(getResources().getConfiguration());
        }

        // Without the landscape switch, the screen is always locked to portrait.
        if (!MapSettingApollo.getLandscapeApollo()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Applies the spacing for the given orientation. A null configuration, or one whose
     * orientation was already applied, changes nothing.
     */
    private void updateViewLayout(Configuration newConfig) {
        if (newConfig != null) {
            int orientation = newConfig.orientation;
            // For example, a first onStart in portrait sees 1 != 0, applies the portrait values
            // and stores 1; a later onStart in portrait then skips the work.
            if (orientation != currentOrientation) {
                currentOrientation = orientation;
                // Landscape uses LANDSCAPE_MARGIN (44) on both sides for the radio blocks (as
                // margins) and the switch rows (as padding), widens autoRecLayout to 304 and moves
                // the back arrow to 24.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏show 全屏
                    FullscreenUtils.openFullScreenModel(this, false);
                    MapSettingViewUtils.updateMargin(backImage, false, 24, -3, -3, -3);
                    //路线偏好
                    MapSettingViewUtils.updateViewSize(autoRecLayout, false, 304, -3);
                    MapSettingViewUtils.updatePadding(pathLayout, false, -3, -3, LANDSCAPE_MARGIN, -3);

                    //导航方向
                    MapSettingViewUtils.updateMargin(navDirectionLayout, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                    //地图模式
                    MapSettingViewUtils.updateMargin(nightModeLayout, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                    //导航屏幕方向
                    MapSettingViewUtils.updateMargin(orientationLayout, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                    //播报语音
                    MapSettingViewUtils.updateMargin(navTTSBroadcastTypeLayout, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                    //路况显示
                    MapSettingViewUtils.updatePadding(trafficLayout, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                    //自动画导航线
                    MapSettingViewUtils.updatePadding(guideLineLayout, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                    //光柱显示
                    MapSettingViewUtils.updatePadding(trafficBreviaryLayout, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                    //mjo 导航
                    MapSettingViewUtils.updatePadding(mjoNavLayout, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                    //dd语音助手
                    MapSettingViewUtils.updatePadding(voiceLayout, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                    //自适应探索
                    MapSettingViewUtils.updatePadding(autoExploreLayout, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                    //语音包
                    MapSettingViewUtils.updatePadding(speechPackage, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                    //音乐暂停方式
                    MapSettingViewUtils.updatePadding(musicReduceStyleLayout, false, LANDSCAPE_MARGIN, -3, LANDSCAPE_MARGIN, -3);
                } else {
                    // Portrait restores the back arrow to 0 and autoRecLayout to 144, uses
                    // PORTRAIT_BUTTON_MARGIN (20) for the radio blocks and PORTRAIT_SWITCH_MARGIN
                    // (22) for the switch rows.
                    FullscreenUtils.exitFullScreenModel(this);
                    //返回箭头
                    MapSettingViewUtils.updateMargin(backImage, false, 0, -3, -3, -3);
                    //路线偏好
                    MapSettingViewUtils.updateViewSize(autoRecLayout, false, 144, -3);
                    MapSettingViewUtils.updatePadding(pathLayout, false, -3, -3, PORTRAIT_BUTTON_MARGIN, -3);
                    //导航方向
                    MapSettingViewUtils.updateMargin(navDirectionLayout, false, PORTRAIT_BUTTON_MARGIN, -3, PORTRAIT_BUTTON_MARGIN, -3);
                    //地图模式
                    MapSettingViewUtils.updateMargin(nightModeLayout, false, PORTRAIT_BUTTON_MARGIN, -3, PORTRAIT_BUTTON_MARGIN, -3);
                    //导航屏幕方向
                    MapSettingViewUtils.updateMargin(orientationLayout, false, PORTRAIT_BUTTON_MARGIN, -3, PORTRAIT_BUTTON_MARGIN, -3);
                    //播报语音
                    MapSettingViewUtils.updateMargin(navTTSBroadcastTypeLayout, false, PORTRAIT_BUTTON_MARGIN, -3, PORTRAIT_BUTTON_MARGIN, -3);
                    //路况显示
                    MapSettingViewUtils.updatePadding(trafficLayout, false, PORTRAIT_SWITCH_MARGIN, -3, PORTRAIT_SWITCH_MARGIN, -3);
                    //自动画导航线
                    MapSettingViewUtils.updatePadding(guideLineLayout, false, PORTRAIT_SWITCH_MARGIN, -3, PORTRAIT_SWITCH_MARGIN, -3);
                    //光柱显示
                    MapSettingViewUtils.updatePadding(trafficBreviaryLayout, false, PORTRAIT_SWITCH_MARGIN, -3, PORTRAIT_SWITCH_MARGIN, -3);
                    //mjo 导航
                    MapSettingViewUtils.updatePadding(mjoNavLayout, false, PORTRAIT_SWITCH_MARGIN, -3, PORTRAIT_SWITCH_MARGIN, -3);
                    //dd语音助手
                    MapSettingViewUtils.updatePadding(voiceLayout, false, PORTRAIT_SWITCH_MARGIN, -3, PORTRAIT_SWITCH_MARGIN, -3);
                    //自适应探索
                    MapSettingViewUtils.updatePadding(autoExploreLayout, false, PORTRAIT_SWITCH_MARGIN, -3, PORTRAIT_SWITCH_MARGIN, -3);
                    //语音包
                    MapSettingViewUtils.updatePadding(speechPackage, false, PORTRAIT_SWITCH_MARGIN, -3, PORTRAIT_SWITCH_MARGIN, -3);
                    //音乐暂停方式
                    MapSettingViewUtils.updatePadding(musicReduceStyleLayout, false, PORTRAIT_SWITCH_MARGIN, -3, PORTRAIT_SWITCH_MARGIN, -3);
                }
            }
        }
    }

    /**
     * setWindowShow(false) runs before super, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        setWindowShow(false);
        super.onBackPressed();
    }

    private void reportDefaultOpenNavStatus() {
        MapSettingOmega.add((isCheap() ? "com_mapSet_mrdh_ck" : "com_mapSet_mrsjdh_ck"))
                .add("driver_id", getDriverID())
                .add("auto_nav_before", lastDefaultOpen ? "true" : "false")
                .add("auto_nav_after", (isCheap() ? newMapSettingData.autoNav : newMapSettingData.tripAutoNav) ? "true" : "false")
                .add("from_page", tag)
                .report();
    }

    /**
     * Repeats setWindowShow(false) so that a finish which does not go through onBackPressed still
     * reaches it, then lets pathLayout release its own state before the activity is torn down.
     */
    @Override
    public void onDestroy() {

        setWindowShow(false);
        if (pathLayout != null) {
            pathLayout.onDestroy(this);
        }
        super.onDestroy();
    }
}
