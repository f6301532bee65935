/*
 * Wraps one Android MediaPlayer behind a lazily created shared instance. Creating, starting,
 * stopping and releasing the player run as tasks passed to SingleThreadUtils.execute, while play
 * and stop check their inputs on the caller's thread and return whether a task was queued. Results
 * go to the single stored AudioPlayStatusListener: starts are posted to the UI thread, and errors
 * go through dispatchError. Completion and player errors arrive through the two listener fields
 * attached in initPlayer. A manual stop is reported through onError with CODE_STOP_MANUAL, not
 * through onFinish.
 */
package com.didi.drn.hummerx.djaudio.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.didi.drn.hummer.framework.utils.SingleThreadUtils;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.loc.business.LogUtil;

public class AudioPlayer {

    public static final String TAG = "AudioPlayer";

    /**
     * Codes passed to onError by this class; play uses a separate literal 222 for invalid
     * arguments.
     */
    public static final int CODE_PLAYER_NULL = 100;
    public static final int CODE_STOP_MANUAL = 101;
    public static final int CODE_NOT_PLAYING = 102;
    public static final int CODE_PLAY_FAILED = 103;
    public static final int CODE_STOP_FAILED = 104;
    public static final int CODE_DESTROY_FAILED = 105;

    public interface AudioPlayStatusListener {
        void onStart(String audioPath);

        void onFinish(String audioPath);

        void onError(String audioPath, int errorCode, String msg);

    }

    /**
     * Double-checked locking; volatile makes a fully built instance visible to threads that skip
     * the lock.
     */
    public static volatile AudioPlayer instance;


    /**
     * Volatile because these fields are written on the worker thread and read from callers and the
     * UI thread.
     */
    public volatile MediaPlayer mediaPlayer;
    public volatile String currentPath;
    public volatile AudioPlayStatusListener listener;


    /**
     * currentPath is read when completion fires, so it is the path most recently set by startPlay.
     */
    public final MediaPlayer.OnCompletionListener completionListener = mp -> {
        LogUtil.info(TAG, "onCompletion");

        AudioPlayStatusListener l = listener;
        if (l != null) {
            try {
                l.onFinish(currentPath);
            } catch (Exception e) {
                LogUtil.error(TAG, "onFinish callback exception: " + e);
            }
        }
    };

    /**
     * Returning false tells MediaPlayer the error was not handled, so its completion listener is
     * also invoked and the listener may get onFinish after onError.
     */
    public final MediaPlayer.OnErrorListener errorListener = (mp, what, extra) -> {
        LogUtil.error(TAG, "onError, " + what + ", " + extra);

        // The MediaPlayer "what" value becomes the error code and "extra" becomes the message
        // text.
        reportError(this, getCurrentPath(this), what, String.valueOf(extra));

        return false;
    };

    public static AudioPlayStatusListener getListener(AudioPlayer player) {
        return player.listener;
    }

    public static String getCurrentPath(AudioPlayer player) {
        return player.currentPath;
    }

    public static void reportError(AudioPlayer player, String currentPath, int error, String errorMsg) {
        player.dispatchError(currentPath, error, errorMsg);
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public AudioPlayer() {

        LogUtil.info(TAG, "init AudioPlayer start 1");

        // The MediaPlayer is created on the worker thread
        SingleThreadUtils.execute(() -> {

            initPlayer();

        });

    }

    public void destroy() {

        LogUtil.info(TAG, "destroy<< 1");


        SingleThreadUtils.execute(() -> {

            releasePlayer();
        });

    }

    /**
     * When the player is already null, for example after destroy is called twice, this reports
     * CODE_PLAYER_NULL instead of releasing.
     */
    public final void releasePlayer() {


        LogUtil.info(TAG, "destroy<< 2");

        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            } else {
                dispatchError(currentPath, CODE_PLAYER_NULL,"mediaPlayer == null");
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "destroy, " + e);
            dispatchError(currentPath, CODE_DESTROY_FAILED,e.toString());
        }

        LogUtil.info(TAG, "destroy>>");

    }

    public final void initPlayer() {


        LogUtil.info(TAG, "init MediaPlayer start 2");

        // The listeners are attached here, before any playback, so completion and errors are
        // routed from the first play.
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);

        LogUtil.info(TAG, "init MediaPlayer finish");

    }

    public final void startPlay(String path) {

        LogUtil.info(TAG, "play<< 2, " + path);

        try {
            // Set before anything can throw, so errors and completion report the new path.
            currentPath = path;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // reset returns the player to its idle state whatever it was doing, which
            // setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // prepare blocks the worker thread until the source is ready; queued stop or destroy
            // tasks wait behind it.
            mediaPlayer.prepare();
            mediaPlayer.start();

            LogUtil.info(TAG, "play call success");
            // onStart is posted only after start returns without throwing.
            postStart(path);
        } catch (Exception e) {
            LogUtil.error(TAG, "play call failed, " + e);
            dispatchError(path, CODE_PLAY_FAILED, e.toString());
        }

        LogUtil.info(TAG, "play>>");

    }

    public final void notifyError(String path, int code, String msg) {
        AudioPlayStatusListener l = listener;
        if (l != null) {
            try {
                l.onError(path, code, msg);
            } catch (Exception e) {
                LogUtil.error(TAG, "onError callback exception in post: " + e);
            }
        }
    }

    public final void notifyStart(String path) {
        AudioPlayStatusListener l = listener;
        if (l != null) {
            try {
                l.onStart(path);
            } catch (Exception e) {
                LogUtil.error(TAG, "onStart callback exception: " + e);
            }
        }
    }

    public final void stopPlayback() {

        LogUtil.info(TAG, "stop<< 2");

        try {
            mediaPlayer.stop();

            // The player is left stopped; the next startPlay calls reset before reuse.
            dispatchError(currentPath, CODE_STOP_MANUAL,"play manual stop");
        } catch (Exception e) {
            LogUtil.error(TAG, "stop, " + e);
            dispatchError(currentPath, CODE_STOP_FAILED,e.toString());
        }

        LogUtil.info(TAG, "stop>>");

    }

    public boolean play(String path, AudioPlayStatusListener listener) {

        LogUtil.info(TAG, "play<< 1");

        // The listener is stored before the path check, so play("", l) reports code 222 to l and
        // returns false.
        if (listener == null) {
            dispatchError(path, 222, "参数无效: listener为null");
            return false;
        } else {
            this.listener =  listener;
        }

        if (TextUtils.isEmpty(path)) {
            dispatchError(path, 222, "参数无效");
            return false;
        }

        // This check runs on the caller's thread, so a play issued before the queued initPlayer
        // task has run fails here.
        if (mediaPlayer == null) {
            LogUtil.error(TAG, "play call failed, init MediaPlayer not completed!");
            dispatchError(path, CODE_PLAYER_NULL, "mediaPlayer == null");
            return false;
        }

        SingleThreadUtils.execute(() -> {

            startPlay(path);
        });


        return true;

    }

    // Errors are delivered to the listener on the UI thread
    public final void dispatchError(final String path, final int code, final  String msg) {

        // Both branches read listener at delivery time, so a listener replaced before a posted
        // error runs receives it.
        if (UIThreadUtils.isOnUiThread())
        {
            if (listener != null) {
                try {
                    listener.onError(path, code, msg);
                } catch (Exception e) {
                    LogUtil.error(TAG, "onError callback exception: " + e);
                }
            }

        } else {

            UIThreadUtils.runOnUiThread(() -> {

                notifyError(path, code, msg);

            });

        }

    }

    public final void postStart(String id) {

        // Always posted, even when called from the UI thread.
        UIThreadUtils.runOnUiThread(() -> {

            notifyStart(id);

        });

    }

    public boolean stop() {

        LogUtil.info(TAG, "stop<< 1");

        if (mediaPlayer == null) {
            dispatchError(currentPath, CODE_PLAYER_NULL,"mediaPlayer == null");
            return false;
        }

        // isPlaying turns an IllegalStateException into false, so a player in an error state is
        // reported as CODE_NOT_PLAYING.
        if (!isPlaying()) {
            dispatchError(currentPath, CODE_NOT_PLAYING,"mediaPlayer not play");
            return false;
        }

        SingleThreadUtils.execute(() -> {

            stopPlayback();


        });
        return true;

    }

    public boolean isPlaying() {
        // A local copy keeps the null check and the call on the same object even if releasePlayer
        // clears the field in between.
        MediaPlayer player = mediaPlayer;
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

}
