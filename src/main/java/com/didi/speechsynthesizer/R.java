package com.didi.speechsynthesizer;

public final class R {

  public static final class attr {
    public static final int font = 2130969237;
    public static final int fontProviderAuthority = 2130969239;
    public static final int fontProviderCerts = 2130969240;
    public static final int fontProviderFetchStrategy = 2130969241;
    public static final int fontProviderFetchTimeout = 2130969242;
    public static final int fontProviderPackage = 2130969243;
    public static final int fontProviderQuery = 2130969244;
    public static final int fontStyle = 2130969246;
    public static final int fontWeight = 2130969248;
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131101156;
    public static final int notification_icon_bg_color = 2131101157;
    public static final int ripple_material_light = 2131101334;
    public static final int secondary_text_default_material_light = 2131101362;
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165410;
    public static final int compat_button_inset_vertical_material = 2131165411;
    public static final int compat_button_padding_horizontal_material = 2131165412;
    public static final int compat_button_padding_vertical_material = 2131165413;
    public static final int compat_control_corner_material = 2131165414;
    public static final int notification_action_icon_size = 2131166900;
    public static final int notification_action_text_size = 2131166901;
    public static final int notification_big_circle_margin = 2131166902;
    public static final int notification_content_margin_start = 2131166903;
    public static final int notification_large_icon_height = 2131166904;
    public static final int notification_large_icon_width = 2131166905;
    public static final int notification_main_column_padding_top = 2131166906;
    public static final int notification_media_narrow_margin = 2131166907;
    public static final int notification_right_icon_size = 2131166908;
    public static final int notification_right_side_padding_top = 2131166909;
    public static final int notification_small_icon_background_padding = 2131166910;
    public static final int notification_small_icon_size_as_large = 2131166911;
    public static final int notification_subtext_size = 2131166912;
    public static final int notification_top_pad = 2131166913;
    public static final int notification_top_pad_large_text = 2131166914;
  }

  public static final class string {
    public static final int app_name = 2131886324;
    public static final int safety_belt;
    public static final int safety_belt_HK;
    public static final int safety_belt_TW;
    public static final int status_bar_notification_info_overflow = 2131889007;

    static {
      safety_belt = 2131888725;
      safety_belt_HK = 2131888726;
      safety_belt_TW = 2131888727;
    }
  }

  public static final class id {
    public static final int async = 2131296429;
    public static final int blocking = 2131296487;
    public static final int forever = 2131297456;
    public static final int italic = 2131297806;
    public static final int normal = 2131298653;
    public static final int text = 2131299514;
    public static final int text2 = 2131299515;
    public static final int action_container = 2131296351;
    public static final int action_divider = 2131296353;
    public static final int action_image = 2131296354;
    public static final int action_text = 2131296360;
    public static final int actions = 2131296361;
    public static final int chronometer = 2131296734;
    public static final int icon = 2131297552;
    public static final int icon_group = 2131297555;

    public static final int info = 2131297783;
    public static final int line1 = 2131298037;
    public static final int line3 = 2131298038;
    public static final int notification_background = 2131298658;
    public static final int notification_main_column = 2131298660;
    public static final int notification_main_column_container = 2131298661;
    public static final int right_icon = 2131299081;
    public static final int right_side = 2131299084;
    public static final int time = 2131299574;
    public static final int title = 2131299606;

    public static final int log_activity = 2131298165;
    public static final int log_infos = 2131298166;
    public static final int scroll_view = 2131299202;

    public static final int copy_button = 2131296869;
    public static final int push_log = 2131298951;
    public static final int push_state = 2131298953;
    public static final int refresh_btn = 2131299008;
    public static final int show_push_window = 2131299336;
    public static final int start_push = 2131299411;
    public static final int stop_push = 2131299431;
  }

  public static final class layout {
    public static final int notification_action = 2131493605;
    public static final int notification_action_tombstone = 2131493606;
    public static final int notification_template_custom_big = 2131493613;
    public static final int notification_template_icon_group = 2131493614;
    public static final int notification_template_part_chronometer = 2131493618;
    public static final int notification_template_part_time = 2131493619;

    public static final int activity_print_log = 2131492944;
    public static final int activity_check_state = 2131492905;
    public static final int window_push_state = 2131493948;
  }

  public static final class drawable {
    public static final int notification_template_icon_bg = 2131232879;
    public static final int notification_template_icon_low_bg = 2131232880;
    public static final int notification_tile_bg = 2131232881;
    public static final int notify_panel_notification_icon_bg = 2131232882;
    public static final int notification_action_background = 2131232870;
    public static final int notification_bg = 2131232871;
    public static final int notification_bg_low = 2131232872;
    public static final int notification_bg_low_normal = 2131232873;
    public static final int notification_bg_low_pressed = 2131232874;
    public static final int notification_bg_normal = 2131232875;
    public static final int notification_bg_normal_pressed = 2131232876;
    public static final int notification_icon_background = 2131232877;
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131361868;
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification_Info = 2131952197;
    public static final int TextAppearance_Compat_Notification_Time = 2131952202;
    public static final int TextAppearance_Compat_Notification_Title = 2131952204;
    public static final int Widget_Compat_NotificationActionContainer = 2131952609;
    public static final int Widget_Compat_NotificationActionText = 2131952610;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131952199;
    public static final int TextAppearance_Compat_Notification = 2131952196;
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  public static final class styleable {
    public static final int[] FontFamily = { 2130969239, 2130969240, 2130969241, 2130969242,
        2130969243, 2130969244, 2130969245 };


    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int FontFamily_fontProviderSystemFontFamily = 6;

    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143,
        16844144, 2130969237, 2130969246, 2130969247, 2130969248, 2130970438 };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;
  }

}
