package com.didi.security.diface.fpp;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.didi.security.diface.bioassay.DiFaceBusinessStrategy;
import com.didi.security.diface.bioassay.DiFaceDetectView;
import com.didi.security.diface.bioassay.DiFaceGuideResponseResult;
import com.didi.security.diface.bioassay.PicWithScore;
import com.didi.security.diface.utils.ConUtil;

import java.util.List;

/**
 * Runs the FPP (licensed, Megvii) liveness over the camera frames. Its verdict comes from the FPP
 * engine, which this build does not have: frames are taken until the detection's time limit, then
 * the detection times out.
 */
public class FppDetectHelper implements LifecycleObserver {

    public interface IBioassayListener {
        void onError(String message);

        void onSuccess(String finger, List<PicWithScore> facePictures, List<PicWithScore> fullPictures,
                       List<PicWithScore> livePictures);

        void onTimeout();
    }

    private final long timeLimitMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout;
    private boolean running;

    public FppDetectHelper(DiFaceBusinessStrategy businessStrategy, DiFaceDetectView detectView,
                           DiFaceGuideResponseResult guide, IBioassayListener listener) {
        float limit = guide != null && guide.steady != null ? guide.steady.timeLimit : 0;
        this.timeLimitMillis = (limit >= ConUtil.MIN_TIME_LIMIT ? (long) limit : ConUtil.DEFAULT_TIME_LIMIT) * 1000L;
        this.timeout = () -> {
            running = false;
            listener.onTimeout();
        };
    }

    /** A camera frame: the first one starts the detection's clock. */
    public void processFrame(byte[] nv21, int width, int height) {
        if (!running) {
            running = true;
            handler.postDelayed(timeout, timeLimitMillis);
        }
    }

    public void restart() {
        handler.removeCallbacks(timeout);
        running = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        restart();
    }
}
