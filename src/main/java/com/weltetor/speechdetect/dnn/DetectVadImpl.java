/*
 * Runs one voice-activity pass on a worker thread: it reads 1024-byte frames from an input stream,
 * hands each to the DnnJni object, maps the status code it returns to a SpeechStatus and passes
 * each output chunk with that status to the VADConsumer. setAudioIn, setVadConsumer and
 * setOnErrorListener must come before startVad, because startVad reports init errors and starts
 * the loop at once. stop closes the stream and sets isClosed, which ends the loop. Failures reach
 * the OnErrorListener with codes 0, 11 or 22.
 */
package com.weltetor.speechdetect.dnn;

import com.weltetor.didispeech.jni.DnnJni;
import com.weltetor.speechdetect.framework.utils.SpeechLogger;
import com.weltetor.speechdetect.framework.utils.SpeechStreamUtil;
import com.weltetor.speechdetect.vad.VadInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DetectVadImpl {
    protected final String TAG = "DetectVadImpl--->";
    protected volatile boolean isClosed = true;
    private DnnJni vad = new DnnJni();
    protected VadInputStream.SpeechStatus status = VadInputStream.SpeechStatus.DEFAULT;
    /**
     * MIN_VALUE means no status code has been seen since the last reset.
     */
    int mPrevStatusVal = Integer.MIN_VALUE;
    protected DetectVadIn.VADConsumer mConsumer;
    protected DetectVadIn.OnErrorListener mErrorListener;

    protected final int VAD_LENGTH = 1024;
    protected final byte[] buffer = new byte[VAD_LENGTH];
    /**
     * Value returned by vad.g(VAD_LENGTH) at start; it sizes each frame's output array.
     */
    private int mGetDataLength;
    private Executor executor = newVadExecutor();

    private static Executor newVadExecutor() {
        // Single worker as before, but an idle worker thread is allowed to end.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // With core timeout allowed, the single worker ends after 60 idle seconds and a new one is
        // made for the next task.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
    private InputStream audioIn;

    public void setAudioIn(InputStream audioIn) {
        this.audioIn = audioIn;
    }

    public void setOnErrorListener(DetectVadIn.OnErrorListener mErrorListener) {
        this.mErrorListener = mErrorListener;
    }

    public void setVadConsumer(DetectVadIn.VADConsumer vadConsumer) {
        mConsumer = vadConsumer;
    }


    public void startVad(String filePath) {
        if (isClosed) {
            // Double-checked on a lock shared by every instance, so repeated calls start at most
            // one loop; isClosed turns false only after init succeeds, and on failure no worker
            // starts.
            synchronized (DetectVadImpl.class) {
                if (isClosed) {
                    int isError = vad.f(filePath);
                    if (isError != 0) {
                        SpeechLogger.logE("the vad  init==isError==");
                        mErrorListener.onError(0, "vad init");
                        return;
                    }
                    mGetDataLength = vad.g(VAD_LENGTH);
                    vadReset();
                    isClosed = false;
                    executor.execute(new VadAudioTask());

                }
            }
        }

    }

    public void stop() {
        // Takes the same lock as startVad, so a stop cannot interleave with the start checks; the
        // worker tests isClosed only at the top of each iteration.
        synchronized (DetectVadImpl.class) {
            if (audioIn != null) {
                try {
                    audioIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            isClosed = true;
        }
    }

    public void vadReset() {
        vad.h();
        mPrevStatusVal = Integer.MIN_VALUE;
        status = VadInputStream.SpeechStatus.DEFAULT;

    }

    public class VadAudioTask implements Runnable {

        @Override
        public void run() {
            int res;
            try {
                while (!isClosed && audioIn != null) {
                    res = SpeechStreamUtil.readFully(audioIn, buffer, 0, buffer.length);
                    // A short read marks the frame as last, though the code mapping below can
                    // still overwrite that status.
                    if (res < buffer.length) {
                        status = VadInputStream.SpeechStatus.END;
                    }
                    int receive = vad.i(buffer, res);
                    if (receive != 0) {
                        SpeechLogger.logE("the send data is error==" + receive);
                        mErrorListener.onError(11, "data send");
                    }
                    // Trace from a reset: codes 0, 1, 1, 6 give READY, BEGIN, DEFAULT (the
                    // previous code is no longer 0 or MIN_VALUE), END; code 3 resets state and
                    // skips this frame's output.
                    int value = vad.c();
                    if (mPrevStatusVal == Integer.MIN_VALUE && value == 0) {
                        status = VadInputStream.SpeechStatus.READY;
                    } else if (((mPrevStatusVal == 0) || (mPrevStatusVal == Integer.MIN_VALUE)) && ((1 == value) || (2 == value))) {
                        status = VadInputStream.SpeechStatus.BEGIN;
                    } else if (6 == value) {
                        status = VadInputStream.SpeechStatus.END;
                    } else if (value == 3) {
                        // exception
                        vadReset();
                        continue;
                    }
                    mPrevStatusVal = value;

                    byte[] dataBytes = new byte[mGetDataLength];
                    int retSize = vad.e(dataBytes, dataBytes.length);
                    // A positive size or END feeds an exact-size copy; a negative size closes the
                    // loop and reports 22; zero without END feeds nothing.
                    if (retSize > 0 || status == VadInputStream.SpeechStatus.END) {
                        if (retSize == 0 && status == VadInputStream.SpeechStatus.END) {
                            // An END with no output still feeds a 10-byte chunk, so the consumer
                            // receives the END status.
                            retSize = 10;
                        }
                        byte[] result = new byte[retSize];

                        System.arraycopy(dataBytes, 0, result, 0, retSize);

                        mConsumer.onVadFeed(result, retSize, status);
                    } else if (retSize < 0) {
                        isClosed = true;
                        mErrorListener.onError(22, "data get ");
                    }
                    // Cleared after every frame, so a non-DEFAULT status is attached to one frame
                    // only.
                    status = VadInputStream.SpeechStatus.DEFAULT;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } finally {
                SpeechLogger.logV("DetectVadImpl--->the  vad detect == is stop");
                // Runs however the loop ends, including on an exception that is not caught.
                vad.d();

            }
        }
    }

}
