/*
 * Encodes 8 kHz PCM frames to AMR on one background thread and passes each encoded frame to a
 * consumer. onPcm8kFeed pushes frames into an unbounded queue. performStart creates a fresh
 * AmrHelper, empties the queue and submits run, which takes frames one at a time through
 * handleFrame. performStop closes and drops the helper, empties the queue and interrupts the
 * worker, keeping the executor for reuse.
 */
package com.didi.sdk.audiorecorder.helper.recorder.modules;

import androidx.annotation.NonNull;

import com.didi.sdk.audiorecorder.AmrHelper;
import com.didi.sdk.audiorecorder.helper.recorder.Supporter;
import com.didi.sdk.audiorecorder.utils.ByteArrayAllocator;
import com.didi.sdk.audiorecorder.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

public class AmrEncoderWithDiAmrLib extends AmrEncoderFactory.AbsAmrEncoder implements Runnable {

    private static final String TAG = "AmrEncoder -> ";

    private final LinkedBlockingQueue<byte[]> mPcmFrames;
    private AmrHelper mAmrHelper;
    /** The running encode loop; stop interrupts it, and the executor stays for the next start. */
    private Future<?> mWorker;

    /**
     * With a single thread, frames are encoded in queue order and only one encode loop runs at a
     * time.
     */
    private ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "didi-recorder-processor-amr_encoder");
        }
    });

    private Supporter.AmrConsumer mAmrConsumer;

    public AmrEncoderWithDiAmrLib() {
        mPcmFrames = new LinkedBlockingQueue<>();
        LogUtil.log(TAG + "create");
    }

    private void handleFrame(byte[] pcmFrame) {
        // The output buffer is as long as the PCM input; if the allocator returns null, the frame
        // is dropped.
        byte[] amrFrame = ByteArrayAllocator.allocate(pcmFrame.length);
        if (amrFrame == null) return;

        // convert by amr helper
        int encodedLength = 0;
        try {
            // Read the field once, because performStop may set it to null from another thread
            // between the check and the convert call.
            AmrHelper amrHelper = mAmrHelper;
            if (null != amrHelper && !amrHelper.isClosed()) {
                encodedLength = amrHelper.convert(pcmFrame, amrFrame);
            }
        } catch (Throwable e) {
            LogUtil.log(TAG + "handleFrame -> Failed to convert pcm to amr.", e);
        }
        // A length of zero also covers a missing or closed helper and a failed conversion.
        if (encodedLength <= 0) {
            LogUtil.log(TAG, "handleFrame -> illegal encodedLength : "+ encodedLength);
            return;
        }
        // feed to consumer
        Supporter.AmrConsumer amrConsumer = mAmrConsumer;
        if (amrConsumer != null) {
            // Only the first encodedLength bytes of amrFrame hold AMR data.
            amrConsumer.onAmrFeed(amrFrame, encodedLength);
        }
    }

    @Override
    public void onPcm8kFeed(byte[] pcmFrame, int blockSize) {
        mPcmFrames.add(pcmFrame);
    }

    @Override
    public boolean performStart() {
        mAmrHelper = new AmrHelper();
        mPcmFrames.clear();
        mWorker = EXECUTOR.submit(this);
        return true;
    }

    @Override
    public void performStop() {
        try {
            mAmrHelper.close();
        } catch (Exception e) {
        } finally {
            mAmrHelper = null;
        }
        mPcmFrames.clear();
        if (mWorker != null) {
            mWorker.cancel(true);
        }
    }

    @Override
    public void run() {
        byte[] recycle;
        // take() blocks; stop interrupts the worker so the loop exits.
        while (isStarted()) {
            try {
                recycle = mPcmFrames.take();
                handleFrame(recycle);
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                LogUtil.log(TAG, "failed to take frame");
            }
        }
    }

    @Override
    public void setAmrConsumer(@NonNull Supporter.AmrConsumer amrConsumer) {
        mAmrConsumer = amrConsumer;
    }

}
