/*
 * Receives the result of fetching an event's vote detail, keyed by event ID: the detail on
 * success, or a message on failure.
 */
package com.didi.sdk.keyreport.callback;

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;

public interface FetchEventVoteDetailCallBack {
    void onSuccess(String eventId, EventVoteDetail detail);

    void onFailure(String eventId, String message);
}
