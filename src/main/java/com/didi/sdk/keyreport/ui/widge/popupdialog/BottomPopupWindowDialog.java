/*
 * Shows event information in a PopupWindow docked at the bottom of the anchor view or the
 * activity. showDialog fills the title and text from the source that showType picks: a server
 * fetch, a vote detail or protobuf passed in through ExtendData, or a ready EventDetail. Only the
 * sources that yield an EventDetail show the vote buttons. When autoClose is set, a main-thread
 * handler closes the window after params.window_autoclose_time seconds. That countdown restarts on
 * each show and resume and is cancelled on pause and dismiss.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.NetworkParameter;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.pb.ExtendEvent;
import com.didi.sdk.keyreport.pb.RisEventDetail;
import com.didi.sdk.keyreport.reportparameter.input.EventVoteParams;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;
import com.didi.sdk.keyreport.tools.OmegaUtil;
import com.didi.sdk.keyreport.tools.RpcServiceEventVote;
import com.didi.sdk.keyreport.ui.widge.LoadingView;
import com.didi.sdk.keyreport.unity.EventDetail;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didichuxing.foundation.rpc.RpcService;
import com.squareup.wire.Wire;

import java.io.IOException;

/** The event vote popup as a window at the bottom of the screen (see IBottomPopupWindowDialog). */
public class BottomPopupWindowDialog implements IBottomPopupWindowDialog {
    protected final Activity activity;
    protected final View content;
    private final View anchor;
    private final FixInfo fixInfo;
    private final PopupWindow window;
    private final TextView title;
    private final TextView text;
    private final LoadingView loading;
    private final VoteViewPresenter votePresenter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so that removeCallbacks cancels exactly the pending auto-close.
     */
    private final Runnable autoDismiss = () -> dismiss(false);
    private EventVoteParams params;
    private EventInfo eventInfo;
    private boolean autoClose;
    private RpcServiceEventVote service;

    public BottomPopupWindowDialog(Activity activity, View anchorView, FixInfo fixInfo, RealTimeInfo realTimeInfo,
                                   EventVoteParams params) {
        this.activity = activity;
        this.anchor = anchorView;
        this.fixInfo = fixInfo;
        this.params = params;
        content = LayoutInflater.from(activity).inflate(R.layout.report_vote_popup, null);
        title = content.findViewById(R.id.vote_popup_title);
        text = content.findViewById(R.id.vote_popup_content);
        loading = content.findViewById(R.id.vote_popup_loading);
        content.findViewById(R.id.vote_popup_close).setOnClickListener(v -> dismiss(false));
        // A finished vote or the avoid button closes the window.
        votePresenter = new VoteViewPresenter(content.findViewById(R.id.vote_layout), (eventId, vote) -> dismiss(false));
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The window's look for day or night. */
    protected void applyStyle(boolean isNightMode) {
        content.setBackgroundResource(isNightMode ? R.drawable.report_bottom_popup_window_style_night
                : R.drawable.report_bottom_popup_window_style);
    }

    @Override
    public void showDialog(EventVoteParams params, boolean autoClose, boolean isFullScreen, int showType, ExtendData extendData) {
        this.params = params;
        this.autoClose = autoClose;
        // The third argument is true only for showType 2 or 3, the two sources that set the title
        // and text without vote buttons.
        eventInfo = new EventInfo(params.eventId, params.subId, showType == 2 || showType == 3);
        applyStyle(params.isNightMode);
        window.setHeight(isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        // A second showDialog while the window is open only refreshes its content. Without an
        // anchor the window attaches to the activity's decor view.
        if (!window.isShowing()) {
            View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
            window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        OmegaUtil.map_report_window_sw(params.omageAttrs);
        // Clears the loading state and hides the previous event's vote buttons before the new
        // source decides what to show.
        loading.stopLoading();
        content.findViewById(R.id.vote_layout).setVisibility(View.GONE);
        switch (showType) {
            case 0:
                fetchDetail();
                break;
            case 1:
                // If no EventDetail comes out of the given vote detail, bind shows the load-failed
                // state.
                bind(EventDetail.parseFromEventVoteDetail(extendData == null ? null : extendData.eventVoteDetail));
                break;
            case 2:
                try {
                    // A parse error, or a null extendData (its NullPointerException is a
                    // RuntimeException), closes the window and returns before the countdown and
                    // height callback.
                    ExtendEvent event = new Wire().parseFrom(extendData.data, ExtendEvent.class);
                    title.setText(event.title);
                    text.setText(event.content);
                } catch (IOException | RuntimeException e) {
                    dismiss(false);
                    return;
                }
                break;
            case 3:
                RisEventDetail risk = extendData == null ? null : extendData.risEventDetail;
                // A risk event without its detail closes the window and skips the countdown and
                // the height callback.
                if (risk == null) {
                    dismiss(false);
                    return;
                }
                title.setText(risk.rise_title);
                text.setText(risk.rise_brief);
                break;
            case 4:
                bind(extendData == null ? null : extendData.eventDetail);
                break;
            default:
                break;
        }
        resetCountDownTime();
        if (params.listener != null) {
            // Measures the content at no more than the screen's width with unbounded height, so
            // the listener learns the height the content asks for whether or not the window has
            // laid it out yet.
            content.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels,
                    View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            params.listener.onShowNew(params.eventId, content.getMeasuredHeight());
        }
    }

    private void fetchDetail() {
        loading.showLoading();
        // The retry action on the failure state runs this same fetch again.
        loading.setRetry(this::fetchDetail);
        if (service == null) {
            service = NetworkParameter.getRpcService(activity, RpcServiceEventVote.class, Constant.REPORT_HOST);
        }
        // Captured so the callbacks can tell whether showDialog has moved to another event since
        // this request went out.
        final String eventId = params.eventId;
        service.fetchEventVoteDetail(NetworkParameter.getEventDetailParameter(fixInfo, eventId, activity),
                new RpcService.Callback<EventVoteDetail>() {
                    @Override
                    public void onSuccess(EventVoteDetail result) {
                        EventDetail detail = EventDetail.parseFromEventVoteDetail(result);
                        // A reply for an event no longer shown is dropped, leaving the newer
                        // event's view untouched.
                        if (!eventId.equals(params.eventId)) {
                            return;
                        }
                        if (detail == null) {
                            loading.showLoadFailed(1);
                        } else {
                            bind(detail);
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        if (eventId.equals(params.eventId)) {
                            loading.showLoadFailed(1);
                        }
                    }
                });
    }

    private void bind(EventDetail detail) {
        if (detail == null) {
            loading.showLoadFailed(1);
            return;
        }
        loading.stopLoading();
        title.setText(detail.title);
        text.setText(detail.content);
        // Whether the avoid button appears follows params.isShowAvoidButton.
        votePresenter.show(fixInfo, detail, params.eventId, detail.reportType, params.omageAttrs, false,
                params.isShowAvoidButton);
    }

    @Override
    public void dismiss(boolean isHideAllPopupPage) {
        // Cancels the pending auto-close first so that it cannot fire after the window is gone.
        handler.removeCallbacks(autoDismiss);
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    @Override
    public boolean isEventVoteBottomViewOpen() {
        return window.isShowing();
    }

    @Override
    public boolean isAutoShow() {
        return params != null && params.isAutoShow;
    }

    @Override
    public void resetCountDownTime() {
        handler.removeCallbacks(autoDismiss);
        if (autoClose && params != null) {
            // The setting is read as seconds: a value of 10 posts a 10,000 ms delay. The 1000L
            // factor makes the product a long.
            handler.postDelayed(autoDismiss, params.window_autoclose_time * 1000L);
        }
    }

    @Override
    public EventInfo getEventVoteBottomViewEventInfo() {
        return eventInfo;
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(autoDismiss);
    }

    @Override
    public void onResume() {
        // Restarts the countdown only for a window still on screen, so a resume never schedules a
        // close for a window that is already gone.
        if (window.isShowing()) {
            resetCountDownTime();
        }
    }
}
