// Stand-in for the maker's IM SDK: its notification set-up, which has nothing to prepare here.
package com.didi.beatles.im.access.notify;

public class NotificationChannelInit {

    public static void init() {
    }
}
