/*
 * Holds a reported event for the vote views. parseFromEventVoteDetail copies each field of the
 * server answer across under its Java name, and yields null unless the answer exists with errno 0.
 */
package com.didi.sdk.keyreport.unity;

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;

import java.io.Serializable;

/** A reported event as the vote views show it. */
public class EventDetail implements Serializable {
    public String eventId;
    public String title;
    public String content;
    public String picUrl;
    public String videoUrl;
    public int reportType;
    public int upCount;
    public int downCount;
    public String timeDesc;

    /** Null for no answer or an answer with an error. */
    public static EventDetail parseFromEventVoteDetail(EventVoteDetail detail) {
        // Only errno 0 counts as success: an answer with errno 1 gives null even when its text and
        // counts are filled.
        if (detail == null || detail.errno != 0) {
            return null;
        }
        EventDetail d = new EventDetail();
        d.eventId = detail.event_id;
        d.title = detail.title;
        d.content = detail.content;
        d.picUrl = detail.pic_url;
        d.videoUrl = detail.video_url;
        d.reportType = detail.report_type;
        d.upCount = detail.up_count;
        d.downCount = detail.down_count;
        d.timeDesc = detail.time_desc;
        return d;
    }
}
