/*
 * Drives the on-screen controls of a video player: it inflates a layout with a play/pause toggle,
 * a seek bar, time labels, a loading view and a cover image, and keeps them in step with an
 * IVideoPlayer. The player reports its states through onPlayStateChanged. That method shows or
 * hides the loading, cover and buffering views, swaps the play/pause icons and notifies an
 * optional PlayerStateChangeListener. Taps go through onClick, which pauses or restarts the
 * player, and a CountDownTimer hides the toggle again while playback runs. The URL and the resume
 * flag wait in fields until initVideoPlayer hands them to the player, so they must be set before
 * it is called.
 */
package com.didi.sdk.keyreport.media.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.didi.nav.driving.glidewrapper.GlideWrapper
import com.didi.nav.driving.glidewrapper.target.CustomTargetWrapper
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.media.mediaplayer.IVideoPlayer
import com.didi.sdk.keyreport.media.mediaplayer.PlayerMode
import com.didi.sdk.keyreport.media.mediaplayer.PlayerState
import com.didi.sdk.keyreport.media.mediaplayer.PlayerUtil
import com.didi.sdk.keyreport.media.mediaplayer.VideoPlayerController
import com.didi.sdk.keyreport.ui.widge.LoadingView
import com.didi.sdk.keyreport.ui.widge.photo.CustomGestureDetector
import com.sdk.poibase.PoiBaseBamaiLog

class SimpleVideoPlayerController constructor(context: Context) : VideoPlayerController(context),
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    companion object {
        /**
         * Milliseconds before the toggle hides. The value is both the total time and the tick
         * interval, and onTick does nothing, so only onFinish matters.
         */
        private const val DISMISS_COUNT_DOWN = 1000L
    }

    private val mPlayOrPause: FrameLayout
    private val mPlay: ImageView
    private val mPause: ImageView
    private val mProgress: ProgressView
    private val mLoading: LoadingView
    private val mPosition: TextView
    private val mSeekBar: SeekBar
    private val mDuration: TextView
    private val mExpand: ImageView
    private val mCover: ImageView

    /**
     * Whether mPlayOrPause is shown; a tap on the controller flips it through setTopBottomVisible.
     */
    private var topBottomVisible = false
    private var isPlaying = false
    private var touchListener: View.OnTouchListener? = null

    private var mDismissTopBottomCountDownTimer: CountDownTimer? = null

    /**
     * Kept until initVideoPlayer runs; an empty value means no URL is passed to the player.
     */
    private var url: String = ""

    private var playerStateChangeListener: PlayerStateChangeListener? = null

    /**
     * Passed to the player only in initVideoPlayer, so setting it afterwards has no effect on the
     * player already attached.
     */
    private var continueFromLastPosition = false
    private var detector: CustomGestureDetector? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.dolphin_player_controller, this, true)
        mPlayOrPause = findViewById(R.id.fl_play_pause)
        mPlay = findViewById(R.id.player_play)
        mPause = findViewById(R.id.player_pause)
        mProgress = findViewById(R.id.player_progress)
        mLoading = findViewById(R.id.player_loading)
        mPosition = findViewById(R.id.player_position)
        mSeekBar = findViewById(R.id.player_seekBar)
        mDuration = findViewById(R.id.player_duration)
        mExpand = findViewById(R.id.player_full_screen)
        mCover = findViewById(R.id.player_cover)
        mPlayOrPause.setOnClickListener(this)
        mExpand.setOnClickListener(this)
        mSeekBar.setOnSeekBarChangeListener(this)
        // A tap on the controller itself reaches onClick with v === this and shows or hides the
        // toggle.
        setOnClickListener(this)
    }

    private fun cancelDismissTopBottomTimer() {
        if (mDismissTopBottomCountDownTimer != null) {
            mDismissTopBottomCountDownTimer!!.cancel()
        }
    }

    /**
     * Only mPlayOrPause changes visibility here. When visible is true, videoPlayer must already be
     * set, because the state checks dereference it with !!.
     */
    private fun setTopBottomVisible(visible: Boolean) {
        mPlayOrPause.visibility = if (visible) VISIBLE else GONE
        topBottomVisible = visible
        if (visible) {
            // Controls auto-hide only while playback is running; when paused, buffering-paused or
            // completed they stay visible until tapped again.
            if (!videoPlayer!!.isPaused() && !videoPlayer!!.isBufferingPaused() && !videoPlayer!!.isCompleted()) {
                startDismissTopBottomTimer()
            }
        } else {
            cancelDismissTopBottomTimer()
        }
    }

    private fun startDismissTopBottomTimer() {
        // Cancelling first means a countdown already running restarts at full length. The timer
        // object is created once and reused.
        cancelDismissTopBottomTimer()
        if (mDismissTopBottomCountDownTimer == null) {
            mDismissTopBottomCountDownTimer = object : CountDownTimer(DISMISS_COUNT_DOWN, DISMISS_COUNT_DOWN) {
                override fun onTick(l: Long) {}
                override fun onFinish() {
                    setTopBottomVisible(false)
                }
            }
        }
        mDismissTopBottomCountDownTimer!!.start()
    }

    /**
     * true shows the mPlay image and hides mPause. Callers pass true when playback stops (paused,
     * completed, reset) and false when it runs.
     */
    private fun updatePlayOrPause(play: Boolean) {
        if (play) {
            isPlaying = true
            mPlay.visibility = VISIBLE
            mPause.visibility = GONE
        } else {
            isPlaying = false
            mPause.visibility = VISIBLE
            mPlay.visibility = GONE
        }
    }

    override fun imageView(): ImageView {
        return mCover
    }

    override fun initVideoPlayer(videoPlayer: IVideoPlayer) {
        setVideoPlayer(videoPlayer)
        // A URL set after this call is never handed to the player.
        if (url.isNotEmpty()) {
            getVideoPlayer()?.setUrl(url,
                    null)
        }
        getVideoPlayer()?.continueFromLastPosition(continueFromLastPosition)
    }

    override fun onClick(v: View?) {
        if (v === mPlayOrPause) {
            // While playing or buffering-playing, a tap pauses playback and switches the button to
            // the mPlay image.
            if (videoPlayer!!.isPlaying() || videoPlayer!!.isBufferingPlaying()) {
                videoPlayer!!.pause()
                updatePlayOrPause(true)
            } else if (videoPlayer!!.isPaused() || videoPlayer!!.isBufferingPaused() || videoPlayer!!.isCompleted()) {
                videoPlayer!!.restart()
                updatePlayOrPause(false)
            }
        } else if (v === this) {
            // The toggle is shown only once the player is in an active or finished state, so taps
            // during preparing or error do nothing.
            if (videoPlayer!!.isPlaying() || videoPlayer!!.isPaused() || videoPlayer!!.isBufferingPlaying()
                    || videoPlayer!!.isBufferingPaused() || videoPlayer!!.isCompleted()
            ) {
                setTopBottomVisible(!topBottomVisible)
            }
        }
    }

    override fun hideChangePosition() {}
    override fun hideChangeBrightness() {}
    override fun hideChangeVolume() {}
    override fun onPlayStateChanged(playState: PlayerState) {
        when (playState) {
            PlayerState.STATE_PREPARING -> {
                mLoading.showLoading()
                mCover.visibility = VISIBLE
                mProgress.visibility = VISIBLE
                // Controls stay hidden while loading. The cover and mProgress stay up until
                // STATE_PLAYING hides them.
                setTopBottomVisible(false)
            }
            PlayerState.STATE_PREPARED -> {
                mLoading.stopLoading()
                // Calls the inherited startUpdateProgressTimer; updateProgress below fills the
                // seek bar and the time labels.
                startUpdateProgressTimer()
            }
            PlayerState.STATE_PLAYING -> {
                mProgress.visibility = GONE
                mCover.visibility = GONE
                updatePlayOrPause(false)
                startDismissTopBottomTimer()
                playerStateChangeListener?.onIsPlayingChanged(true)
            }
            PlayerState.STATE_PAUSED -> {
                mProgress.visibility = GONE
                updatePlayOrPause(true)
                cancelDismissTopBottomTimer()
                playerStateChangeListener?.onIsPlayingChanged(false)
            }
            PlayerState.STATE_ERROR -> {
                playerStateChangeListener?.onPlayError()
                mLoading.showLoadFailed(0)
                // Retry notifies the listener, puts the loading view back and restarts the player,
                // which then reports its states through this method again.
                mLoading.setRetry {
                    playerStateChangeListener?.onRetry()
                    mLoading.showLoading()
                    getVideoPlayer()?.restart()
                }
                playerStateChangeListener?.onIsPlayingChanged(false)
            }
            PlayerState.STATE_BUFFERING_PLAYING -> {
                updatePlayOrPause(false)
                mProgress.visibility = VISIBLE
                startDismissTopBottomTimer()
            }
            PlayerState.STATE_BUFFERING_PAUSED -> {
                updatePlayOrPause(true)
                mProgress.visibility = VISIBLE
                cancelDismissTopBottomTimer()
            }
            PlayerState.STATE_COMPLETED -> {
                mCover.visibility = VISIBLE
                cancelDismissTopBottomTimer()
                playerStateChangeListener?.onIsPlayingChanged(false)
                // Rewinds to 0, then shows the toggle with the mPlay image. Because isCompleted is
                // true, setTopBottomVisible starts no dismiss timer, so the toggle stays until it
                // is tapped.
                videoPlayer!!.seekTo(0)
                setTopBottomVisible(true)
                updatePlayOrPause(true)
            }
            else -> {}
        }
    }

    override fun onPlayModeChanged(playMode: PlayerMode) {}
    override fun setLength(length: Long) {}
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Dragging the seek bar while paused resumes playback before the seek.
        if (videoPlayer!!.isBufferingPaused() || videoPlayer!!.isPaused()) {
            videoPlayer!!.restart()
        }
        // The seek bar works on a 0–1000 scale. For example, duration 60000 with progress 250
        // gives 60000 * 250 / 1000 = 15000.
        val position = (videoPlayer!!.getDuration() * mSeekBar.progress / 1000f).toLong()
        videoPlayer!!.seekTo(position)
        // Restarts the countdown so the toggle hides one interval after the drag ends.
        startDismissTopBottomTimer()
    }

    override fun setTitle(title: String?) {}
    override fun setImage(resId: Int) {}
    override fun showChangePosition(duration: Long, newPositionProgress: Int) {}
    override fun showChangeBrightness(newBrightnessProgress: Int) {}
    override fun showChangeVolume(newVolumeProgress: Int) {}
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The detector and the extra listener both see every event, but their return values are
        // ignored; the result always comes from super.onTouch.
        if (detector != null) {
            detector?.onTouchEvent(event)
        }
        if (touchListener != null) {
            touchListener?.onTouch(v, event)
        }
        return super.onTouch(v, event)
    }


    /**
     * 重置控制器状态
     */
    override fun reset() {
        // Puts the UI back to its idle look: no timers, an empty seek bar, and the toggle shown
        // with the mPlay image. The URL, listeners and resume flag are kept.
        topBottomVisible = false
        cancelDismissTopBottomTimer()
        cancelUpdateProgressTimer()
        mSeekBar.progress = 0
        mSeekBar.secondaryProgress = 0
        mPlayOrPause.visibility = VISIBLE
        updatePlayOrPause(true)
        mLoading.visibility = GONE
    }

    fun setExpandClickListener(listener: View.OnClickListener) {
        // Shows the expand button and replaces this controller as its click handler.
        mExpand.visibility = VISIBLE
        mExpand.setOnClickListener(listener)
    }

    fun setScrubberColor(@ColorInt color: Int) {
        mSeekBar.thumb.setTint(color)
    }

    fun setPlayerPositionTextSize(textSize: Float) {
        mPosition.textSize = textSize
    }

    fun setPlayerDurationTextSize(textSize: Float) {
        mDuration.textSize = textSize
    }

    fun setProgressDrawable(progressDrawable: Drawable?) {
        mSeekBar.progressDrawable = progressDrawable
    }

    fun setPlayButtonDrawable(@DrawableRes resId: Int) {
        mPlay.setImageResource(resId)
    }

    fun setPauseButtonDrawable(@DrawableRes resId: Int) {
        mPause.setImageResource(resId)
    }

    fun setCustomGestureDetector(detector: CustomGestureDetector) {
        this.detector = detector
    }

    fun setEventTouchListener(touchListener: View.OnTouchListener) {
        this.touchListener = touchListener
    }

    fun setVideoUrl(url: String) {
        this.url = url
    }

    fun setOnPlayStateChangeListener(listener: PlayerStateChangeListener) {
        playerStateChangeListener = listener
    }

    /**
     * Called from onPlayStateChanged. onIsPlayingChanged receives true on STATE_PLAYING and false
     * on paused, error and completed; onPlayError fires on STATE_ERROR and onRetry on a retry tap.
     */
    interface PlayerStateChangeListener {
        fun onIsPlayingChanged(isPlaying: Boolean)
        fun onPlayError()
        fun onRetry()
    }

    fun setContinueFromLastPosition(enable: Boolean) {
        continueFromLastPosition = enable
    }

    fun setVideoCover(previewUrl: String) {
        // On success the bitmap goes into mCover and the loading view stops. On failure only the
        // preview URL is passed to PoiBaseBamaiLog.c.
        if (previewUrl.isNotEmpty()) {
            GlideWrapper.j(this@SimpleVideoPlayerController).a()
                .K(previewUrl)
                .i(1)
                .G(object : CustomTargetWrapper<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap) {
                        mCover.setImageBitmap(resource)
                        mLoading.stopLoading()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        PoiBaseBamaiLog.c("Player", ", get artwork failed, url=" + previewUrl)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        } else {
            // With no preview URL the cover is hidden, but STATE_PREPARING and STATE_COMPLETED
            // make it visible again.
            mCover.visibility = GONE
        }

    }

    override fun updateProgress() {
        val position: Long = videoPlayer!!.getCurrentPosition()
        val duration: Long = videoPlayer!!.getDuration()
        val bufferPercentage = videoPlayer!!.getBufferPercentage()
        // The buffer percentage is scaled to the 0–1000 seek bar range, so 40 percent becomes 400.
        mSeekBar.secondaryProgress = bufferPercentage * 10
        // Uses the same 0–1000 scale as onStopTrackingTouch. For example, position 15000 of
        // duration 60000 gives 1000 * 15000 / 60000 = 250.
        val progress = (1000f * position / duration).toInt()
        mSeekBar.progress = progress
        mPosition.text = PlayerUtil.formatTime(position)
        mDuration.text = PlayerUtil.formatTime(duration)
    }
}
