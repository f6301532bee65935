package com.didi.sdk.keyreport.reportparameter.input;

import java.util.HashMap;

/** The event a vote popup is shown for, and how the popup behaves. */
public class EventVoteParams {
    public String eventId = "";
    public String subId = "";
    /** The event's picture, preloaded while the detail is fetched. */
    public String thumbnail;
    public boolean isNightMode;
    /** The user-experience page (fragment) instead of the popup window. */
    public boolean isSupportUserEXP;
    /** The new ("dolphin") popup style. */
    public boolean useHaitunNewStyle;
    /** The popup was opened by the app (e.g. near the event), not by the user. */
    public boolean isAutoShow;
    public boolean isAutoClose;
    /** Seconds before an auto-closing popup closes; the second one when the event has a video. */
    public int window_autoclose_time = 8;
    public int window_video_autoclose_time = 15;
    public boolean isShowBarrage;
    public boolean isShowAvoidButton;
    /** Attributes added to every tracking event of the popup. */
    public HashMap<String, String> omageAttrs = new HashMap<>();
    public EventVoteListener listener;

    /** Tells the business about the popup's height. */
    public interface EventVoteListener {
        void onShowNew(String eventId, int height);

        void onLayoutHeightChanged(String eventId, int height);
    }

    @Override
    public String toString() {
        return "EventVoteParams{eventId=" + eventId + ", subId=" + subId + ", userExp=" + isSupportUserEXP
                + ", autoShow=" + isAutoShow + ", autoClose=" + isAutoClose + '}';
    }
}
