/*
 * A vertical layout that inflates the event window once and fills it from an EventDetail. The
 * close button and the picture report to the action listener. When auto close is set, a countdown
 * label counts down whole seconds, tells the speed listener each time it starts again, and calls
 * the finish listener at zero; a barrage view runs comments over the window. onPause stops the
 * timer and the barrage but keeps the seconds left, onResume starts again from them, and release
 * cancels the timer and ends the barrage.
 */
package com.didi.sdk.keyreport.userexp.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nav.driving.glidewrapper.GlideWrapper;
import com.didi.nav.driving.glidewrapper.transformation.CenterCropTransformation;
import com.didi.nav.driving.glidewrapper.transformation.RoundRectTransformation;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.DimenUtil;
import com.didi.sdk.keyreport.ui.widge.popupdialog.IBottomPopupWindowDialog;
import com.didi.sdk.keyreport.unity.EventDetail;
import com.didi.sdk.keyreport.userexp.entry.BarrageData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The event in the user-experience page: title, text, picture, comments running over it, close countdown. */
public class EventWindowContainerV1 extends LinearLayout {
    public interface IOnCountDownFinishListener {
        void onFinish();
    }

    public interface OnEventWindowActionListener {
        void onClose();

        void onMediaClick(String url);
    }

    private final TextView title;
    private final TextView content;
    private final TextView time;
    private final ImageView picture;
    private final TextView countDown;
    private final BarrageView barrage;
    private CountDownTimer timer;
    /**
     * Seconds left as last shown; zero after the countdown ends, which keeps onResume from
     * starting it again.
     */
    private int remainingSeconds;
    private boolean autoClose;
    /**
     * The close time for events without video; videoAutoCloseTime applies when the detail has a
     * video url.
     */
    private int autoCloseTime;
    private int videoAutoCloseTime;
    private EventDetail detail;
    private IOnCountDownFinishListener countDownFinishListener;
    private OnEventWindowActionListener actionListener;
    private IBottomPopupWindowDialog.UpdateSpeedListener speedListener;

    public EventWindowContainerV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.report_event_window_v1, this);
        title = findViewById(R.id.event_window_title);
        content = findViewById(R.id.event_window_content);
        time = findViewById(R.id.event_window_time);
        picture = findViewById(R.id.event_window_picture);
        countDown = findViewById(R.id.event_window_countdown);
        barrage = findViewById(R.id.event_window_barrage);
        // Without an action listener a close click does nothing.
        findViewById(R.id.event_window_close).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onClose();
            }
        });
        picture.setOnClickListener(v -> {
            if (actionListener != null && detail != null) {
                // The video url wins; an empty or null one falls back to the picture url.
                actionListener.onMediaClick(TextUtils.isEmpty(detail.videoUrl) ? detail.picUrl : detail.videoUrl);
            }
        });
    }

    public TextView getEventTitle() {
        return title;
    }

    /** Fills the event in and returns the height it needs. */
    public int setVoteDetailData(FixInfo fixInfo, EventDetail detail, String eventId, Map<String, String> omegaAttrs,
                                 boolean isAutoShow, boolean isUserExp, boolean isShowAvoidButton) {
        this.detail = detail;
        title.setText(detail.title);
        content.setText(detail.content);
        time.setText(detail.timeDesc);
        setDayNightMode(fixInfo != null && fixInfo.isNightMode());
        if (TextUtils.isEmpty(detail.picUrl)) {
            picture.setVisibility(GONE);
        } else {
            picture.setVisibility(VISIBLE);
            GlideWrapper.i(getContext()).k(detail.picUrl)
                    .T(new CenterCropTransformation(), new RoundRectTransformation(4)).F(picture);
        }
        // The countdown restarts here because closeSeconds depends on the new detail: with 10 s
        // normal and 15 s video, an event with a video url starts at 15.
        if (autoClose) {
            restartCountDown(closeSeconds());
        }
        measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    public void preloadThumbnail(String url, boolean isNightMode) {
        int size = DimenUtil.dip2px(getContext(), 51);
        GlideWrapper.i(getContext().getApplicationContext()).k(url)
                .T(new CenterCropTransformation(), new RoundRectTransformation(4)).Q(size, size);
    }

    public boolean isMediaShow() {
        return picture.getVisibility() == VISIBLE;
    }

    public void setAutoCloseParam(boolean isAutoClose, int autoCloseSeconds, int videoAutoCloseSeconds) {
        autoClose = isAutoClose;
        autoCloseTime = autoCloseSeconds;
        videoAutoCloseTime = videoAutoCloseSeconds;
        countDown.setVisibility(isAutoClose ? VISIBLE : GONE);
        // Turning auto close off cancels any running countdown, and its label is hidden.
        if (isAutoClose) {
            restartCountDown(closeSeconds());
        } else {
            cancelTimer();
        }
    }

    private int closeSeconds() {
        // Before any detail is set, the normal time applies.
        return detail != null && !TextUtils.isEmpty(detail.videoUrl) ? videoAutoCloseTime : autoCloseTime;
    }

    /** Starts the close countdown again from seconds. */
    public void restartCountDown(int seconds) {
        // The old timer is cancelled first, so only one countdown runs at a time.
        cancelTimer();
        remainingSeconds = seconds;
        countDown.setText(getResources().getString(R.string.one_report_count_down, seconds));
        if (speedListener != null) {
            speedListener.onUpdateChangeSpeed(seconds);
        }
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 4,001 ms left shows 5, while 4,000 ms shows 4.
                remainingSeconds = (int) ((millisUntilFinished + 999) / 1000);
                countDown.setText(getResources().getString(R.string.one_report_count_down, remainingSeconds));
            }

            @Override
            public void onFinish() {
                // Clearing timer keeps cancelTimer from touching a finished timer;
                // remainingSeconds 0 stops onResume from restarting it.
                timer = null;
                remainingSeconds = 0;
                if (countDownFinishListener != null) {
                    countDownFinishListener.onFinish();
                }
            }
        }.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void changeAutoCloseBtnVisibility(int visibility) {
        countDown.setVisibility(visibility);
    }

    public void setBarrageViewVisibility(int visibility) {
        barrage.setVisibility(visibility);
    }

    /** Runs the comments over the event while the page is collapsed. */
    public void setBarrageData(boolean isShow, List<BarrageData> list, boolean isCollapsed) {
        // A false isShow or a null or empty list hides the barrage and stops here.
        boolean show = isShow && list != null && !list.isEmpty();
        barrage.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            return;
        }
        // The barrage gets its own copy of the list; a recycled item view is reused, otherwise one
        // is inflated.
        barrage.setData(new ArrayList<>(list), (convertView, context, item, index) -> {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.report_barrage_item, barrage, false);
            ((TextView) view.findViewById(R.id.tv_content)).setText(((BarrageData) item).getText());
            return view;
        });
        // The data is set either way, but the barrage only starts running while the page is
        // collapsed.
        if (isCollapsed) {
            barrage.start();
        }
    }

    public void setDayNightMode(boolean isNightMode) {
        title.setTextColor(isNightMode ? Color.parseColor("#ACB6BF") : Color.parseColor("#333333"));
        content.setTextColor(isNightMode ? Color.parseColor("#6E747F") : Color.parseColor("#666666"));
    }

    public void setOnEventWindowActionListener(OnEventWindowActionListener listener) {
        actionListener = listener;
    }

    public void setOnCountDownFinishListener(IOnCountDownFinishListener listener) {
        countDownFinishListener = listener;
    }

    public void setOnUpdateChangeSpeedListener(IBottomPopupWindowDialog.UpdateSpeedListener listener) {
        speedListener = listener;
    }

    public void onPause() {
        barrage.onPause();
        // Cancelling keeps remainingSeconds from the last tick, so a pause at 6 s left resumes at
        // 6 s and tells the speed listener again.
        cancelTimer();
    }

    public void onResume() {
        barrage.onResume();
        // Nothing restarts when auto close is off or the time has already run out.
        if (autoClose && remainingSeconds > 0) {
            restartCountDown(remainingSeconds);
        }
    }

    public void release() {
        cancelTimer();
        barrage.onDestroy();
    }
}
