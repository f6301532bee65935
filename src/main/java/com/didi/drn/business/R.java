package com.didi.drn.business;

public final class R {

    public static final class color {

        public static final int white = 0x7f060716;

        public static final int orange = 0x7f060619;

        public static final int black = 0x7f06004f;

    }

    public static final class layout {

        public static final int loading_view_layout = 0x7f0c0229;

    }
}
