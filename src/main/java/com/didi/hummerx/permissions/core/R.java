package com.didi.hummerx.permissions.core;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int permission_alert_btn_text_go_to_setting = 2131888448;
        public static final int permission_alert_title = 2131888449;
        public static final int permission_grant_fail = 2131888481;
    }
}
