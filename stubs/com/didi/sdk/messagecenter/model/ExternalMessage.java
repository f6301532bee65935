// Stand-in for the message center SDK: a vendor push message and its handler.
package com.didi.sdk.messagecenter.model;

public class ExternalMessage {

    public enum Action {
        ARRIVE, CLICK, PASS_THROUGH
    }

    public Action action;
    public String body;

    public ExternalMessage(Action action, String body) {
        this.action = action;
        this.body = body;
    }

    public static class Handler {

        public final int notificationIcon;

        public Handler(int notificationIcon) {
            this.notificationIcon = notificationIcon;
        }

        public void onMessageClick(ExternalMessage msg) {
        }

        public void onNotifyMessageArrive(ExternalMessage msg) {
        }

        public void onPassThroughMessageArrive(ExternalMessage msg) {
        }
    }
}
