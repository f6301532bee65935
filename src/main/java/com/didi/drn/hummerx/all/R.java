package com.didi.drn.hummerx.all;

public final class R {
    public R() {
    }
    public static final class id {
        public static final int hummer_drn_layout = 0x7f09050e;

        public static final int thumbnail_list = 0x7f090cf5;
        public static final int preview_view = 0x7f090a65;
        public static final int btn_capture = 0x7f090116;
        public static final int btn_close = 0x7f09011a;
        public static final int btn_confirm = 0x7f09011d;

        public id() {
        }

    }

    public static final class layout {
        public static final int activity_hummer_drn = 0x7f0c003c;
        public static final int activity_burst_camera = 0x7f0c0024;

        public layout() {
        }

    }

    public static final class drawable {
        public static final int bg_capture_button = 0x7f0800e5;
        public static final int bg_close_button = 0x7f0800e8;
        public static final int bg_confirm_button = 0x7f0800ec;
        public static final int ic_launcher_background = 0x7f080468;
        public static final int ic_launcher_foreground = 0x7f080469;

        public drawable() {
        }

    }

    public static final class style {
        public static final int Theme_BurstCamera = 0x7f1302af;
        public static final int Theme_Drnregisterturbomodule = 0x7f1302b9;

        public style() {
        }

    }

    public static final class string {
        public static final int app_name = 0x7f1200f4;
        public static final int oc_im_default_name_prefix = 0x7f1207e1;
        public static final int oc_im_default_name_prefix_en = 0x7f1207e2;

        public string() {
        }

    }

    public static final class color {
        public static final int black = 0x7f06004f;
        public static final int white = 0x7f060716;
        public static final int purple_200 = 0x7f060676;
        public static final int purple_500 = 0x7f060677;
        public static final int purple_700 = 0x7f060678;
        public static final int teal_200 = 0x7f0606c4;
        public static final int teal_700 = 0x7f0606c5;

        public color() {
        }

    }

    public static final class xml {
        public static final int backup_rules = 0x7f150000;
        public static final int data_extraction_rules = 0x7f150001;
        public static final int file_paths = 0x7f150002;

        public xml() {
        }

    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0024;
        public static final int ic_launcher_round = 0x7f0f0027;

        public mipmap() {
        }

    }
}
