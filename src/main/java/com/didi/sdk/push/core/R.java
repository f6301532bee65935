package com.didi.sdk.push.core;

public final class R {
    private R() {
    }



    public static final class id {
        public static final int copy_button = 2131296869;
        public static final int info = 2131297783;
        public static final int log_activity = 2131298165;
        public static final int log_infos = 2131298166;
        public static final int push_log = 2131298951;
        public static final int push_state = 2131298953;
        public static final int refresh_btn = 2131299008;
        public static final int scroll_view = 2131299202;
        public static final int show_push_window = 2131299336;
        public static final int start_push = 2131299411;
        public static final int stop_push = 2131299431;

        private id() {
        }

    }

    public static final class layout {
        public static final int activity_check_state = 2131492905;
        public static final int activity_print_log = 2131492944;

        public static final int window_push_state = 2131493948;

        private layout() {
        }

    }

    public static final class string {
        public static final int app_name = 2131886324;

        private string() {
        }

    }
}
