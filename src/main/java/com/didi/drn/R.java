package com.didi.drn;

public final class R {

    public static final class color {
        public static final int black = 0x7f06004f;
        public static final int orange = 0x7f060619;
        public static final int purple_200 = 0x7f060676;
        public static final int purple_500 = 0x7f060677;
        public static final int purple_700 = 0x7f060678;
        public static final int teal_200 = 0x7f0606c4;
        public static final int teal_700 = 0x7f0606c5;
        public static final int white = 0x7f060716;
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f080468;
        public static final int ic_launcher_foreground = 0x7f080469;
        public static final int icon_back_up = 0x7f08048e;
        public static final int icon_error_hint = 0x7f08049c;
        public static final int icon_loading_static = 0x7f08049f;
        public static final int icon_rn_error_connectfail = 0x7f0804a1;
        public static final int icon_rn_error_notfound = 0x7f0804a2;
        public static final int rn_error_reload_btn_bg = 0x7f080a26;
    }

    public static final class id {
        public static final int btn_confirm = 0x7f09011d;
        public static final int fragment_container = 0x7f0904b2;
        public static final int loading_gif_view = 0x7f09076c;
        public static final int loading_text = 0x7f09076e;
        public static final int rn_error_image = 0x7f090b42;
        public static final int rn_error_reload = 0x7f090b43;
        public static final int rn_error_text = 0x7f090b44;
        public static final int rn_error_view = 0x7f090b45;
        public static final int root_view = 0x7f090b53;
        public static final int tv_bundle = 0x7f090da6;
        public static final int tv_js_fps = 0x7f090dfd;
        public static final int tv_load_time = 0x7f090e07;
        public static final int tv_ui_fps = 0x7f090e7d;
    }

    public static final class layout {
        public static final int activity_rn_layout = 0x7f0c0054;
        public static final int drn_dialog_fragment_debug_panel = 0x7f0c0178;
        public static final int drn_float_window = 0x7f0c0179;
        public static final int drn_monitor_float_window = 0x7f0c017a;
        public static final int drn_sub_float_window = 0x7f0c017b;
        public static final int error_layout = 0x7f0c017d;
        public static final int force_upgrade_layout = 0x7f0c0182;
        public static final int fragment_rn_layout = 0x7f0c018b;
        public static final int loading_view_layout = 0x7f0c0229;
    }

    public static final class raw {
        public static final int loading = 0x7f11000a;
    }

    public static final class string {
        public static final int app_name = 0x7f1200f4;
        public static final int force_upgrade_confirm = 0x7f12036a;
        public static final int force_upgrade_message = 0x7f12036b;
        public static final int force_upgrade_title = 0x7f12036c;
        public static final int loading_text = 0x7f1204a4;
        public static final int rn_bundle_debugger_text = 0x7f120a51;
        public static final int rn_error_reload = 0x7f120a52;
        public static final int rn_error_text_default = 0x7f120a53;
    }

    public static final class style {
        public static final int FullScreenDialogTheme = 0x7f130166;
        public static final int Theme_MyApplication = 0x7f130309;
    }

    public static final class xml {
        public static final int backup_rules = 0x7f150000;
        public static final int data_extraction_rules = 0x7f150001;
    }
}
