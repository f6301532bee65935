package com.didi.support.notification;

public final class R {
    public static final class string {
        public static final int support_notification_business = 2131889015;
        public static final int support_notification_foreground_service = 2131889016;
        public static final int support_notification_new_message = 2131889017;
        public static final int support_notification_other = 2131889018;
        public static final int support_notification_upgrade_download = 2131889019;
    }
}
