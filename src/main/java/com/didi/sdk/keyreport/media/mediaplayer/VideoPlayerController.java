/*
 * The base of the overlay that controls a video player. Subclasses draw the title, image, play
 * state and gesture feedback, while this class holds the player and runs the progress refresh. The
 * refresh is a runnable on the view's own message queue: it calls updateProgress and posts itself
 * again every second until it is cancelled.
 */
package com.didi.sdk.keyreport.media.mediaplayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The controls over a video player: the player tells it its state, it updates the progress each second. */
public abstract class VideoPlayerController extends FrameLayout implements View.OnTouchListener {
    private static final long PROGRESS_INTERVAL = 1000L;
    protected IVideoPlayer videoPlayer;
    /**
     * Posts itself again after each run, so once it starts it ticks every second until
     * cancelUpdateProgressTimer removes it.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public VideoPlayerController(Context context) {
        super(context);
        // The controller listens to its own touches, so subclasses can override onTouch to handle
        // gestures.
        setOnTouchListener(this);
    }

    public void setVideoPlayer(IVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public IVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    protected void startUpdateProgressTimer() {
        // Removing any pending tick first stops repeated starts from running two chains at once,
        // which would refresh the progress twice a second.
        cancelUpdateProgressTimer();
        // The first refresh runs right away, not after one second.
        post(progressTick);
    }

    protected void cancelUpdateProgressTimer() {
        removeCallbacks(progressTick);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }

    public abstract ImageView imageView();

    public abstract void initVideoPlayer(IVideoPlayer videoPlayer);

    public abstract void setTitle(String title);

    public abstract void setImage(int resId);

    public abstract void setLength(long length);

    public abstract void onPlayStateChanged(PlayerState playState);

    public abstract void onPlayModeChanged(PlayerMode playMode);

    public abstract void reset();

    protected abstract void updateProgress();

    protected abstract void showChangePosition(long duration, int newPositionProgress);

    protected abstract void hideChangePosition();

    protected abstract void showChangeVolume(int newVolumeProgress);

    protected abstract void hideChangeVolume();

    protected abstract void showChangeBrightness(int newBrightnessProgress);

    protected abstract void hideChangeBrightness();
}
