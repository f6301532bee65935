/*
 * Exposes microphone audio, or audio from a given stream, as an InputStream that several readers
 * can share. One static source feeds a background thread, which copies 320-byte chunks into a
 * static 8192-byte ring buffer and counts all bytes written in sLimit. Each
 * PrivateMicrophoneInputStream keeps its own read position in that ring, so a branch reads the
 * same recording. A usage count closes the source when the last reader closes. The outer class
 * always records at 16000 Hz and can put a resampler to 8000 Hz in front of the reader.
 */
package com.weltetor.speechdetect.record;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.weltetor.speechdetect.framework.utils.SpeechStreamUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.reflect.Constructor;

public final class MicrophoneInputStream extends InputStream {

    /**
     * Message of the IOException thrown when the recorder cannot start or its test read fails.
     */
    public static final String ERROR_MIC_START = String.format("1001, audioRecord start failed, maybe recording  permission is forbidden");
    /**
     * The resampler is loaded by class name through reflection. Any failure is wrapped in
     * UnsupportedOperationException, which the outer constructor catches to close micIn before
     * rethrowing.
     */
    private static InputStream createResampleInputStream(InputStream is, int fromSampleRate,
                                                         int toSampleRate) {
        try {
            Class<?> clazz = Class.forName("android.media.ResampleInputStream");
            Constructor<?> cons = clazz.getConstructor(InputStream.class, int.class, int.class);
            return (InputStream) cons.newInstance(is, fromSampleRate, toSampleRate);
        } catch (Exception e) {
            throw new UnsupportedOperationException(e);
        }
    }

    /**
     * Wraps either a given InputStream or an AudioRecord. The recorder field is static, so each
     * recorder-based instance replaces the one stored before it.
     */
    public static class InnerSourceInputStream {

        private InputStream source;
        private static AudioRecord audioRecorder;
        /**
         * Holds stereo reads, which ask for twice the caller's length: 640 bytes for the 320-byte
         * chunk.
         */
        byte[] mBuffer = new byte[5120];
        private int channelConfig;

        public InnerSourceInputStream(InputStream source) {
            this.source = source;
        }

        public InnerSourceInputStream(AudioRecord audioRecorder, int channelConfig) {
            InnerSourceInputStream.audioRecorder = audioRecorder;
            this.channelConfig = channelConfig;
        }

        // 拆分双声道数据，只取左声道
        private int separate(byte[] source, byte[] aim) {
            byte[] left = new byte[source.length / 2];
            byte[] right = new byte[source.length / 2];
            for (int i = 0, j = 0; i < source.length - 1 && j + 1 < left.length; i += 4, j += 2) {
                left[j] = source[i];
                left[j + 1] = source[i + 1];
                right[j] = source[i + 2];
                right[j + 1] = source[i + 3];
            }
            System.arraycopy(left, 0, aim, 0, aim.length);
            return aim.length;
        }

        /**
         * Closes the wrapped stream if there is one; otherwise releases the shared recorder.
         */
        public void close() throws IOException {
            if (source != null) {
                source.close();
            } else {
                audioRecorder.release();
            }
        }

        public int read(byte[] b) throws IOException {
            if (source != null) {
                return source.read(b);
            } else {
                // Stereo reads twice b's length, so its left channel fills b. Mono reads
                // straight into b.
                if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
                    // A negative count from readFully is turned into an IOException, and the
                    // recording thread stops on it.
                    int l = SpeechStreamUtil.readFully(audioRecorder, mBuffer, 0, b.length * 2);
                    if (l < 0)
                        throw new IOException("recorder error #" + l);
                    return separate(mBuffer, b);
                } else {
                    int l = SpeechStreamUtil.readFully(audioRecorder, b, 0, b.length);
                    if (l < 0)
                        throw new IOException("recorder error #" + l);
                    return l;
                }

            }

        }
    }

    /**
     * One reader of the shared ring. Only its position and closed flag belong to the instance; the
     * source, the ring, sLimit, the stored error and the usage count are static and shared by all
     * instances.
     */
    public static class PrivateMicrophoneInputStream extends InputStream implements Runnable {

        /**
         * 初始化录音输入流。
         *
         * @param sample 默认录音采样率。
         * @param is 输入流。默认是麦克风
         * @param record 是否录音。
         * @throws IOException 录音失败。
         */
        public PrivateMicrophoneInputStream(int sample, InputStream is, boolean record) throws  IOException {
            // Uses the default channel config, which is mono.
            this(sample, is, record, mChannelConfig);
        }

        /**
         * 分支
         *
         * @return 复制该流
         * @throws IOException 录音失败
         */
        public PrivateMicrophoneInputStream branch() throws IOException {
            // record is false, so no new source is opened, but the usage count still rises. The
            // copy starts at this reader's position rounded down to a multiple of 4.
            return new PrivateMicrophoneInputStream(sample, null, false).position(position());
        }

        @Override
        public void close() throws IOException {
            super.close();
            synchronized (this) {
                if (!closed) {
                    synchronized (PrivateMicrophoneInputStream.class) {
                        --sUsingCount;
                        if (sUsingCount == 0) {
                            if (sInnerSourceInputStream != null) sInnerSourceInputStream.close();
                            sInnerSourceInputStream = null;
                            sLimit = 0;
                            position(0);
                            throwedException = null;
                        } else if (sUsingCount < 0) {
                            sUsingCount = 0;
                        }
                    }
                }
                closed = true;
            }
        }

        /**
         * @return 获取当前读取的位置。
         */
        public long position() {
            // Rounds down to a multiple of 4, so 1030 gives 1028.
            long pos = position;
            for (; (pos % 4) != 0; --pos) {
            }
            return pos;
        }

        @Override
        public int read() throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void reset() {
            // Clears the shared write count but only this reader's position. Other readers are
            // then ahead of sLimit, so they wait until new data passes them.
            sLimit = 0;
            position = 0;
        }

        @Override
        public void run() {
            // Runs while any instance is open and the source it started with is still the shared
            // one. An IOException is stored for readers and stops the thread. Other errors are
            // stored and the loop continues.
            InnerSourceInputStream source = sInnerSourceInputStream;
            for (; sUsingCount > 0 && source == sInnerSourceInputStream;) {
                try {
                    ready();
                } catch (IOException e) {
                    throwedException = e;
                    return;
                } catch (Throwable e) {
                    throwedException = e;
                }
            }
        }

        /**
         * Appends data at sLimit and wraps around the ring end. With sLimit 8000 and 320 bytes,
         * 192 go to the end and 128 to the start, and sLimit becomes 8320. If a copy throws, the
         * result is -1 and sLimit is unchanged.
         */
        public int write(byte[] data) {
            int n = (int) sLimit;
            int q = n % sData.length;
            int k = Math.min(sData.length - q, data.length);
            n = data.length - k;
            try {
                if (k > 0) {
                    System.arraycopy(data, 0, sData, q, k);
                }
                if (n > 0) {
                    System.arraycopy(data, k, sData, 0, n);
                }
            }catch (Exception e){
                return -1;
            }

            sLimit += data.length;
            return 0;
        }

        @Override
        public int read(byte[] b, int offset, int length) throws IOException {
            // A request longer than the ring could never be served whole.
            if (length > sData.length) {
                throw new IOException("buffer too long");
            }
            // An error stored by the recording thread is passed to every later read.
            if (throwedException != null) {
                throw (IOException) throwedException;
            }
            if (closed) {
                return -1;
            }
            // Waits at most about 30 ms, 1 ms at a time, for enough new data. If there is still
            // too little, n stays 0 and the read returns 0 bytes.
            for (int i = 0; i < 30; ++i) {
                if ((sLimit - position) < length) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException("" + e);
                    }
                } else {
                    break;
                }
            }
            // More than the ring behind, the bytes at position have been overwritten by newer ones.
            if ((sLimit - position) > sData.length) {
                throw new IOException("buffer overrun");
            }
            int n = 0;
            if ((sLimit - position) >= length) {
                // With position 8100 and length 320, 92 bytes come from the ring's end and 228
                // from its start, and position becomes 8420.
                int q = (int) (position % sData.length);
                int k = Math.min(length, sData.length - q);
                n = length - k;
                System.arraycopy(sData, q, b, offset, k);
                if (n > 0) {
                    System.arraycopy(sData, 0, b, offset + k, n);
                }
                n = k + n;
                position += n;
            }
            return n;
        }

        public PrivateMicrophoneInputStream position(long pos) {
            // Negative positions become 0, and the result is aligned down to 4 bytes, the same way
            // as position().
            pos = Math.max(0, pos);
            for (; (pos % 4) != 0; --pos) {
            }
            position = pos;
            return this;
        }

        private volatile boolean closed;

        /**
         * Total bytes written since the last reset; the write index is sLimit modulo the ring
         * size.
         */
        private static long sLimit;

        private static Throwable throwedException;

        private static InnerSourceInputStream sInnerSourceInputStream;

        /**
         * This reader's byte count on the same scale as sLimit; sLimit minus position is what it
         * has still to read.
         */
        private long position;

        /**
         * Number of open instances. The recording thread keeps running while it is above 0.
         */
        public static volatile  int sUsingCount;

        private static int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;

        /**
         * Under the class lock, only a recording instance created while no source exists opens one
         * and starts the thread. Every instance, recording or not, then joins by raising the
         * count. The thread is given this instance, but run works only on static state.
         */
        @SuppressLint("MissingPermission")
        public PrivateMicrophoneInputStream(int sample, InputStream is, boolean record, int channelConfig) throws IOException {
            this.sample = sample;
            synchronized (PrivateMicrophoneInputStream.class) {
                if (sInnerSourceInputStream == null && record) {
                    if (is == null) {
                        // 16-bit PCM from the microphone, with a 163840-byte recorder buffer.
                        AudioRecord ar = new AudioRecord(MediaRecorder.AudioSource.MIC,
                                sample,
                                channelConfig,
                                AudioFormat.ENCODING_PCM_16BIT,
                                DEFAULT_BUFFER_SIZE);
                        try {
                            ar.startRecording();
                        } catch (Exception ex) {
                            ar.release();
                            throw new IOException(ERROR_MIC_START);
                        }
                        // 试读数据以确认录音权限未被禁止
                        if (!PrivateMicrophoneInputStream.isHasRecordPermission(ar)) {
                            ar.release();
                            throw new IOException(ERROR_MIC_START);
                        }
                        sInnerSourceInputStream = new InnerSourceInputStream(ar,channelConfig);
                    } else {
                        sInnerSourceInputStream = new InnerSourceInputStream(is);
                    }
                    new Thread(this, "speech-record").start();
                }
                sUsingCount++;
            }
        }

        /**
         * True only when the recorder is in the recording state and a 4-byte test read returns
         * data.
         */
        private static boolean isHasRecordPermission(AudioRecord ar) {
            int state = ar.getRecordingState();
            if (state != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            byte[] buffer = new byte[4];
            int length = ar.read(buffer, 0, buffer.length);
            return length <= 0 ? false : true;
        }

        private void ready() throws IOException {

            int n = sInnerSourceInputStream.read(buffer);
            // A negative count means the source has ended; run stores the exception and the thread
            // stops.
            if (n < 0) throw new EOFException("source ended");
            int q = (int) sLimit;
            int k = q % sData.length;
            int x = Math.min(sData.length - k, buffer.length);
            int y = buffer.length - x;
            try{
                // 防止发生数组越界
                if (x > 0) {
                    System.arraycopy(buffer, 0, sData, k, x);
                }
                if (y > 0) {
                    System.arraycopy(buffer, x, sData, 0, y);
                }

            }catch (Exception e){
                throw new IOException("recorder error #" + n);
            }

            // sLimit moves only after the bytes are copied, so a reader never takes ring bytes
            // that have not yet been written.
            sLimit = sLimit + n;
        }

        private final int sample;

        private final int DEFAULT_BUFFER_SIZE = 163840;

        /**
         * 8192 bytes hold 4096 16-bit samples, which is 256 ms of mono audio at 16000 Hz.
         */
        private static final byte[] sData = new byte[8192];

        /**
         * 320 bytes hold 160 samples, which is 10 ms of mono audio at 16000 Hz.
         */
        byte[] buffer = new byte[320];

    }

    /**
     * Either micIn itself or the resampler that reads from it.
     */
    private final InputStream in;
    private final PrivateMicrophoneInputStream micIn;
    private final int sample;

    /**
     * 默认打开麦克风。
     *
     * @param sample 重采样率
     * @throws IOException 打开失败
     */
    public MicrophoneInputStream(int sample) throws IOException {
        // -1 selects the default mono channel config.
        this(sample, null, true, -1);
    }

    /**
     * 默认打开麦克风。
     *
     * @param sample 重采样率
     * @param resample 是否重采样
     * @throws IOException 打开失败
     */
    public MicrophoneInputStream(int sample, boolean resample) throws IOException {
        this(sample, null, resample, -1);
    }

    public MicrophoneInputStream(int sample, boolean resample, int channelConfig) throws IOException {
        this(sample, null, resample, channelConfig);
    }

    /**
     * Capture always runs at 16000 Hz. When recording, sample chooses the output: 8000 goes
     * through the resampler, 16000 is read directly, and any other value closes micIn and throws.
     * When not recording, sample is ignored and in is micIn.
     */
    public MicrophoneInputStream(int sample, InputStream is, boolean record, int channelConfig) throws IOException {
        this.sample = sample;
        //这里是在录音的类里面添加了一个channelConfig
        if (-1 == channelConfig){
            micIn = new PrivateMicrophoneInputStream(16000, is, record);
        }
        else{
            micIn = new PrivateMicrophoneInputStream(16000, is, record, channelConfig);
        }
        if (record) {
            switch (sample) {
                case 8000:
                    try {
                        in = MicrophoneInputStream.createResampleInputStream(micIn, 16000, sample);
                    } catch (UnsupportedOperationException e) {
                        micIn.close();
                        throw e;
                    }
                    break;
                case 16000:
                    in = micIn;
                    break;
                default:
                    micIn.close();
                    throw new UnsupportedOperationException("bad sample, " + sample);
            }
        } else {
            in = micIn;
        }
    }

    /**
     * For 16000 Hz or non-recording streams, in is micIn itself, so this lowers the shared usage
     * count.
     */
    public void close() throws IOException {
        super.close();
        in.close();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
    }

    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    public int read() throws IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Clears the shared write count and this reader's position, as
     * PrivateMicrophoneInputStream.reset does.
     */
    public void reset() {
        micIn.reset();
    }

    /**
     * Puts bytes into the shared ring as if they had been recorded; returns 0, or -1 when the copy
     * fails.
     */
    public int writeBuffer(byte[] bytes){
        return micIn.write(bytes);
    }
}
