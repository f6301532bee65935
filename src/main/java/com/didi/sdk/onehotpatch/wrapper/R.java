package com.didi.sdk.onehotpatch.wrapper;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int hotpatch_divider_horizontal = 2131231741;
        public static final int hotpatch_divider_vertical = 2131231742;

        private drawable() {
        }
    }

    public static final class id {
        public static final int check = 2131296727;
        public static final int clear = 2131296756;
        public static final int content = 2131296855;
        public static final int copy = 2131296868;
        public static final int downloaded_version = 2131297185;
        public static final int enable_log = 2131297258;
        public static final int export = 2131297366;
        public static final int installed_version = 2131297799;
        public static final int installing_version = 2131297800;
        public static final int loaded_version = 2131298153;
        public static final int local_patch = 2131298161;
        public static final int ota = 2131298796;
        public static final int patch_detail = 2131298817;
        public static final int restart = 2131299063;
        public static final int running_time = 2131299174;
        public static final int sdk_version = 2131299204;

        private id() {
        }
    }

    public static final class layout {
        public static final int hotpatch_debug_layout = 2131493281;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886324;
        public static final int delete_tips = 2131886681;
        public static final int download_fail_message = 2131886897;
        public static final int hotpatch_app_running_time = 2131886994;
        public static final int hotpatch_check = 2131886995;
        public static final int hotpatch_clear = 2131886996;
        public static final int hotpatch_copy = 2131886997;
        public static final int hotpatch_detail = 2131886998;
        public static final int hotpatch_downloaded = 2131886999;
        public static final int hotpatch_enable_log = 2131887000;
        public static final int hotpatch_export_data = 2131887001;
        public static final int hotpatch_installing = 2131887002;
        public static final int hotpatch_loaded = 2131887003;
        public static final int hotpatch_mock_ota = 2131887004;
        public static final int hotpatch_restart_app = 2131887005;
        public static final int hotpatch_restarting = 2131887006;
        public static final int hotpatch_sdk_version = 2131887007;
        public static final int hotpatch_status = 2131887008;
        public static final int hotpatch_version = 2131887009;
        public static final int hotpatch_waiting_load = 2131887010;
        public static final int local_patch = 2131887285;
        public static final int permission_desp = 2131888474;
        public static final int progess_dialog_message = 2131888652;
        public static final int tips = 2131889057;

        private string() {
        }
    }
}
