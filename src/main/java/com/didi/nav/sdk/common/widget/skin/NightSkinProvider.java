/*
 * Supplies the night set of skin resources through one shared instance. fill maps each string key
 * to a drawable or colour resource, and isNight reports true. It fills the same keys as the day
 * provider, in the same order, so views can switch between the two without missing entries.
 */
package com.didi.nav.sdk.common.widget.skin;

import com.didi.nav.sdk.common.R;

import java.util.Map;

/** The night skin of the navigation screens. */
public final class NightSkinProvider extends SkinProvider {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final NightSkinProvider INSTANCE = new NightSkinProvider();

    private NightSkinProvider() {
    }

    /**
     * The only accessor here; unlike the day skin, there is no second alias.
     */
    public static NightSkinProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isNight() {
        return true;
    }

    @Override
    protected void fill(Map<String, Integer> map) {
        // Fast-road prompt, night variants: the text backgrounds and the highway-cost key are
        // drawables, and the text and description keys are colours.
        map.put("NAV_FAST_ROAD_CANCEL_TEXT_BG", R.drawable.nav_skin_night_nav_fast_road_cancel_text_bg);
        map.put("NAV_FAST_ROAD_CANCEL_TEXT_COLOR", R.color.nav_skin_night_nav_fast_road_cancel_text_color);
        map.put("NAV_FAST_ROAD_CONFIRM_TEXT_BG", R.drawable.nav_skin_night_nav_fast_road_confirm_text_bg);
        map.put("NAV_FAST_ROAD_CONFIRM_TEXT_COLOR", R.color.nav_skin_night_nav_fast_road_confirm_text_color);
        map.put("NAV_FAST_ROAD_DESC_COLOR", R.color.nav_skin_night_nav_fast_road_desc_color);
        map.put("NAV_FAST_ROAD_HIGH_WAY_COST", R.drawable.nav_skin_night_nav_fast_road_high_way_cost);
        // Night speed badge backgrounds and images in blue and red pairs, plus the two NEW_ text
        // colours.
        map.put("NAV_SPEED_TEXT_LAYOUT_BG_VIEW", R.drawable.nav_skin_night_nav_speed_text_layout_bg_view);
        map.put("NEW_AVERAGE_SPEED_BG_BLUE", R.drawable.nav_skin_night_new_average_speed_bg_blue);
        map.put("NEW_AVERAGE_SPEED_BG_RED", R.drawable.nav_skin_night_new_average_speed_bg_red);
        map.put("NEW_SPEED_BLUE_IMAGE_DRAWABLE", R.drawable.nav_skin_night_new_speed_blue_image_drawable);
        map.put("NEW_SPEED_BLUE_TEXT_COLOR", R.color.nav_skin_night_new_speed_blue_text_color);
        map.put("NEW_SPEED_RED_IMAGE_DRAWABLE", R.drawable.nav_skin_night_new_speed_red_image_drawable);
        map.put("NEW_SPEED_RED_TEXT_COLOR", R.color.nav_skin_night_new_speed_red_text_color);
        // Lower-case average-speed backgrounds, separate from the NEW_ average-speed keys above.
        map.put("average_speed_bg_blue", R.drawable.nav_skin_night_average_speed_bg_blue);
        map.put("average_speed_bg_red", R.drawable.nav_skin_night_average_speed_bg_red);
        // Night button icons. A NavButtonWidget keeps its old icon after a skin switch until its
        // owner calls setIcon with one of these ids.
        map.put("btnBridgeDownIcon", R.drawable.nav_skin_night_btn_bridge_down_icon);
        map.put("btnBridgeUpIcon", R.drawable.nav_skin_night_btn_bridge_up_icon);
        map.put("btnDivoiceIcon", R.drawable.nav_skin_night_btn_divoice_icon);
        map.put("btnDivoiceIconNoMicP", R.drawable.nav_skin_night_btn_divoice_icon_no_mic_p);
        map.put("btnLoadIcon", R.drawable.nav_skin_night_btn_load_icon);
        map.put("btnMainIcon", R.drawable.nav_skin_night_btn_main_icon);
        map.put("btnModeFastIcon", R.drawable.nav_skin_night_btn_mode_fast_icon);
        map.put("btnModeNormalIcon", R.drawable.nav_skin_night_btn_mode_normal_icon);
        map.put("btnPlayIcon", R.drawable.nav_skin_night_btn_play_icon);
        map.put("btnQuickSettingIcon", R.drawable.nav_skin_night_btn_quick_setting_icon);
        map.put("btnReportIcon", R.drawable.nav_skin_night_btn_report_icon);
        map.put("btnReportIcon_traffic_cause", R.drawable.nav_skin_night_btn_report_icon_traffic_cause);
        map.put("btnReportIcon_traffic_cause_mask", R.drawable.nav_skin_night_btn_report_icon_traffic_cause_mask);
        map.put("btnSideIcon", R.drawable.nav_skin_night_btn_side_icon);
        map.put("btnZoomAllIcon", R.drawable.nav_skin_night_btn_zoom_all_icon);
        map.put("btnZoomBackIcon", R.drawable.nav_skin_night_btn_zoom_back_icon);
        // Night dynamic-route panel: the TextColor keys are colours, and the icons and the view
        // background are drawables.
        map.put("dynamicCancelTextColor", R.color.nav_skin_night_dynamic_cancel_text_color);
        map.put("dynamicCancelTextIcon", R.drawable.nav_skin_night_dynamic_cancel_text_icon);
        map.put("dynamicCloseImageIcon", R.drawable.nav_skin_night_dynamic_close_image_icon);
        map.put("dynamicEtaTextColor", R.color.nav_skin_night_dynamic_eta_text_color);
        map.put("dynamicFasterImageIcon", R.drawable.nav_skin_night_dynamic_faster_image_icon);
        map.put("dynamicImageIcon", R.drawable.nav_skin_night_dynamic_image_icon);
        map.put("dynamicJamTextColor", R.color.nav_skin_night_dynamic_jam_text_color);
        map.put("dynamicSureTextColor", R.color.nav_skin_night_dynamic_sure_text_color);
        map.put("dynamicSureTextIcon", R.drawable.nav_skin_night_dynamic_sure_text_icon);
        map.put("dynamicViewBg", R.drawable.nav_skin_night_dynamic_view_bg);
        // The etaEda keys and navBigCardBgColor are colours, while the two card background keys
        // ending in Icon are drawables.
        map.put("etaEdaNumberTextColor", R.color.nav_skin_night_eta_eda_number_text_color);
        map.put("etaEdaTextColor", R.color.nav_skin_night_eta_eda_text_color);
        map.put("navBigCardBgColor", R.color.nav_skin_night_nav_big_card_bg_color);
        map.put("navBigCardBgIcon", R.drawable.nav_skin_night_nav_big_card_bg_icon);
        map.put("navCardBgIcon", R.drawable.nav_skin_night_nav_card_bg_icon);
        map.put("navNormalEntranceTextColor", R.color.nav_skin_night_nav_normal_entrance_text_color);
        map.put("navNormalInfoTextColor", R.color.nav_skin_night_nav_normal_info_text_color);
        // Both illegal-parking keys are colours.
        map.put("nav_illegal_parking_divide_color", R.color.nav_skin_night_nav_illegal_parking_divide_color);
        map.put("nav_illegal_parking_text_sub_color", R.color.nav_skin_night_nav_illegal_parking_text_sub_color);
        // Road condition bar at night: the edge and shadow keys are colours, and the passed key is
        // a drawable.
        map.put("road_contitions_color_edge", R.color.nav_skin_night_road_contitions_color_edge);
        map.put("road_contitions_color_shadow", R.color.nav_skin_night_road_contitions_color_shadow);
        map.put("road_contitions_passed", R.drawable.nav_skin_night_road_contitions_passed);
        // The second set of speed keys: blue and red icons, main and sub text colours, and a mask
        // colour.
        map.put("speedBlueImageIcon", R.drawable.nav_skin_night_speed_blue_image_icon);
        map.put("speedBlueSubTextColor", R.color.nav_skin_night_speed_blue_sub_text_color);
        map.put("speedBlueTextColor", R.color.nav_skin_night_speed_blue_text_color);
        map.put("speedMaskviewColor", R.color.nav_skin_night_speed_maskview_color);
        map.put("speedRedImageIcon", R.drawable.nav_skin_night_speed_red_image_icon);
        map.put("speedRedSubTextColor", R.color.nav_skin_night_speed_red_sub_text_color);
        map.put("speedRedTextColor", R.color.nav_skin_night_speed_red_text_color);
        // Night battery background and level drawables, each with a charging variant.
        map.put("statusBarBatteryBgIcon", R.drawable.nav_skin_night_status_bar_battery_bg_icon);
        map.put("statusBarBatteryChargeBgIcon", R.drawable.nav_skin_night_status_bar_battery_charge_bg_icon);
        map.put("statusBarBatteryChargeIcon", R.drawable.nav_skin_night_status_bar_battery_charge_icon);
        map.put("statusBarBatteryIcon", R.drawable.nav_skin_night_status_bar_battery_icon);
        // NavStatusBarWidget.applySkin reads this key for its background and the next one for the
        // colour of its texts.
        map.put("statusBarBgIcon", R.drawable.nav_skin_night_status_bar_bg_icon);
        map.put("statusBarTextColor", R.color.nav_skin_night_status_bar_text_color);
    }
}
