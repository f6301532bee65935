/*
 * Binds the vote buttons of an event view. show fills the counts and wires the click handlers to
 * the event, and vote sends the choice through a voteEvent RPC. Both vote buttons stay disabled
 * while a request is in flight. A reply with errno 0 replaces the counts with the server's and
 * tells the listener the vote. The avoid button skips the server and reports vote 0 straight to
 * the listener.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.view.View;
import android.widget.TextView;

import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.NetworkParameter;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.RpcServiceEventVote;
import com.didi.sdk.keyreport.unity.EventDetail;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.Omega;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The vote buttons under an event: "still there" (1), "gone" (2), and "avoid" when asked for. */
public class VoteViewPresenter {
    public interface OnVoteListener {
        /** vote 1 or 2 after the server took it; 0 for "avoid". */
        void onVoteFinish(String eventId, int vote);
    }

    public static final int VOTE_STILL_THERE = 1;
    public static final int VOTE_GONE = 2;

    private final View layout;
    private final TextView up;
    private final TextView down;
    private final View avoid;
    private final OnVoteListener listener;
    private RpcServiceEventVote service;

    public VoteViewPresenter(View voteLayout, OnVoteListener listener) {
        layout = voteLayout;
        up = voteLayout.findViewById(R.id.vote_up);
        down = voteLayout.findViewById(R.id.vote_down);
        avoid = voteLayout.findViewById(R.id.vote_avoid);
        this.listener = listener;
    }

    public void show(final FixInfo fixInfo, EventDetail detail, final String eventId, final int reportType,
                     final Map<String, String> omegaAttrs, boolean isUserExp, boolean isShowAvoidButton) {
        layout.setVisibility(View.VISIBLE);
        // These counts come from the detail as given; a later successful vote overwrites them with
        // the server's figures.
        setCounts(detail.upCount, detail.downCount);
        // Each show replaces the previous click handlers, so a reused presenter votes only for the
        // latest eventId and reportType.
        up.setOnClickListener(v -> vote(fixInfo, eventId, reportType, VOTE_STILL_THERE, omegaAttrs));
        down.setOnClickListener(v -> vote(fixInfo, eventId, reportType, VOTE_GONE, omegaAttrs));
        avoid.setVisibility(isShowAvoidButton ? View.VISIBLE : View.GONE);
        avoid.setOnClickListener(v -> {
            Omega.trackEvent("map_report_avoid_ck", omegaAttrs);
            listener.onVoteFinish(eventId, 0);
        });
    }

    private void setCounts(int upCount, int downCount) {
        up.setText(layout.getResources().getString(R.string.one_report_vote_up, upCount));
        down.setText(layout.getResources().getString(R.string.one_report_vote_down, downCount));
    }

    private void vote(FixInfo fixInfo, final String eventId, int reportType, final int vote, Map<String, String> omegaAttrs) {
        // Copies the caller's attributes so that adding "vote" leaves the shared map unchanged; a
        // null map yields only the vote attribute.
        Map<String, Object> attrs = new HashMap<>(omegaAttrs == null ? new HashMap<String, String>() : omegaAttrs);
        attrs.put("vote", vote);
        Omega.trackEvent("map_report_vote_ck", attrs);
        if (service == null) {
            service = NetworkParameter.getRpcService(layout.getContext(), RpcServiceEventVote.class, Constant.REPORT_HOST);
        }
        HashMap<String, Object> params = NetworkParameter.getEventDetailParameter(fixInfo, eventId, layout.getContext());
        params.put("vote", vote);
        params.put("report_type", reportType);
        // Disabling both buttons keeps a second vote from going out before the first answers; both
        // callbacks enable them again.
        up.setEnabled(false);
        down.setEnabled(false);
        service.voteEvent(params, new RpcService.Callback<EventVoteDetail>() {
            @Override
            public void onSuccess(EventVoteDetail result) {
                up.setEnabled(true);
                down.setEnabled(true);
                // A reply with a nonzero errno re-enables the buttons but keeps the old counts and
                // notifies no one.
                if (result != null && result.errno == 0) {
                    setCounts(result.up_count, result.down_count);
                    listener.onVoteFinish(eventId, vote);
                }
            }

            @Override
            public void onFailure(IOException e) {
                up.setEnabled(true);
                down.setEnabled(true);
            }
        });
    }
}
