package com.didi.sdk.protobuf;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886324;

        private string() {
        }
    }
}
