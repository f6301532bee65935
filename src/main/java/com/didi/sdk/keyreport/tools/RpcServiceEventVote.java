package com.didi.sdk.keyreport.tools;

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult;
import com.didi.sdk.keyreport.userexp.entry.ExpGroupIdEntry;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

/** The report server's event calls (form posts, JSON answers, answered on the main thread). */
public interface RpcServiceEventVote extends RpcService {
    @Path("/event/detail")
    void fetchEventVoteDetail(HashMap<String, Object> params,
                              @TargetThread(ThreadType.MAIN) RpcService.Callback<EventVoteDetail> callback);

    /** A one-key report of an event ("type") where the user is; the answer has the new event's id. */
    @Path("/event/report")
    void reportEvent(HashMap<String, Object> params,
                     @TargetThread(ThreadType.MAIN) RpcService.Callback<EventVoteDetail> callback);

    /** A vote ("vote": 1 the event is there, 2 it is gone); the answer has the new counts. */
    @Path("/event/vote")
    void voteEvent(HashMap<String, Object> params,
                   @TargetThread(ThreadType.MAIN) RpcService.Callback<EventVoteDetail> callback);

    @Path("/event/comment/list")
    void fetchCommentList(HashMap<String, Object> params,
                          @TargetThread(ThreadType.MAIN) RpcService.Callback<ExpCommentResult> callback);

    @Path("/event/comment/config")
    void fetchCommentConfig(HashMap<String, Object> params,
                            @TargetThread(ThreadType.MAIN) RpcService.Callback<ExpGroupIdEntry> callback);

    /** Adds ("op": "add") or takes back ("op": "del") a like. */
    @Path("/event/comment/like")
    void likeComment(HashMap<String, Object> params,
                     @TargetThread(ThreadType.MAIN) RpcService.Callback<String> callback);
}
