package com.didi.ladder;

public final class R {

    public static final class attr {
        public static final int la_crl_nine_patch_src = 2130969439;
    }

    public static final class drawable {
        public static final int la_frame_panel_corner_bg;
        public static final int la_handle_view_bg = 2131232187;

        static {
            la_frame_panel_corner_bg = 2131232186;
        }
    }

    public static final class id {
        public static final int la_stage_base_panel;
        public static final int la_stage_communicate_container;
        public static final int la_stage_content_container;
        public static final int la_stage_decorate_container;
        public static final int la_stage_guide_line;
        public static final int la_stage_handle_left;
        public static final int la_stage_handle_right;
        public static final int la_stage_measure_container;
        public static final int la_stage_panel_background_view;
        public static final int la_stage_panel_navi_container;
        public static final int la_stage_panel_place;
        public static final int la_stage_real_content_guide_line;
        public static final int la_stage_suspend_container;

        static {
            la_stage_base_panel = 2131297955;
            la_stage_communicate_container = 2131297956;
            la_stage_content_container = 2131297957;
            la_stage_decorate_container = 2131297958;
            la_stage_guide_line = 2131297959;
            la_stage_handle_left = 2131297960;
            la_stage_handle_right = 2131297961;
            la_stage_measure_container = 2131297962;
            la_stage_panel_background_view = 2131297963;
            la_stage_panel_navi_container = 2131297964;
            la_stage_panel_place = 2131297965;
            la_stage_real_content_guide_line = 2131297966;
            la_stage_suspend_container = 2131297967;
        }
    }

    public static final class layout {
        public static final int la_handle_view_layout;
        public static final int la_stage_panel_layout;

        static {
            la_handle_view_layout = 2131493373;
            la_stage_panel_layout = 2131493374;
        }
    }

    public static final class styleable {
        public static final int[] la_CornerRelativeLayout;
        public static final int la_CornerRelativeLayout_la_crl_nine_patch_src;

        static {
            la_CornerRelativeLayout_la_crl_nine_patch_src = 0;
            la_CornerRelativeLayout = new int[]{2130969439};
        }
    }
}
