/*
 * Fields keep the server's key names; errno 0 marks a usable answer, which the shown readers check
 * before reading counts or text.
 */
package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/** The server's answer about one reported event (JSON). */
public class EventVoteDetail implements Serializable {
    public int errno;
    public String errmsg;
    public String event_id;
    public String title;
    public String content;
    public String pic_url;
    public String video_url;
    public int report_type;
    public int up_count;
    public int down_count;
    public String time_desc;
}
