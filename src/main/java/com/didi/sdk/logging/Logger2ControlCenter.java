/*
 * A singleton that turns logger calls into file output, with every public entry synchronized on
 * the instance. configure installs a LoggerConfig after closing the streams of the previous one.
 * After that, write either hands the line to CLoggerProtocol when it reports success, or appends a
 * formatted line to a cached per-buffer stream and trims the directory to the size limit. flush
 * pushes out buffered data for both paths; flushAsync runs it on one lazily started background
 * thread.
 */
package com.didi.sdk.logging;

import android.os.Handler;
import android.os.HandlerThread;

import com.didi.sdk.logging.logger2.CLoggerProtocol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日志文件控制：每个 buffer 一个文件 (logDir/&lt;bufferId&gt;.log)。原生 logger 可用时交给
 * {@link CLoggerProtocol}，否则由这里写文件；总大小超过 totalFileSize 时删除最旧的文件。
 */
public final class Logger2ControlCenter {
    private static final Logger2ControlCenter INSTANCE = new Logger2ControlCenter();

    /**
     * Open append streams keyed by buffer id; write fills it lazily, closeAll empties it, and trim
     * removes the entry for each file it deletes.
     */
    private final Map<String, OutputStream> streams = new HashMap<>();
    private LoggerConfig config;
    private Handler flushHandler;

    private Logger2ControlCenter() {
    }

    public static Logger2ControlCenter instance() {
        return INSTANCE;
    }

    synchronized void configure(LoggerConfig config) {
        // Closing first keeps old streams from writing on into the previous directory.
        closeAll();
        this.config = config;
        if (config != null && config.logDir != null) {
            config.logDir.mkdirs();
            if (CLoggerProtocol.isCLoggerSuccess()) {
                CLoggerProtocol.newInstance().init(LoggerFactory.DEFAULT_BUFFER, "", "", "", config.logDir.getPath());
            }
        }
    }

    synchronized void write(String bufferId, Level level, String tag, String message) {
        // Before init, or with no logDir, nothing is written.
        if (config == null || config.logDir == null) {
            return;
        }
        // This path returns before trim, so the size limit here covers only files this class
        // writes itself.
        if (CLoggerProtocol.isCLoggerSuccess()) {
            CLoggerProtocol protocol = CLoggerProtocol.newInstance();
            protocol.open(bufferId);
            protocol.write(tag, message, level.priority);
            return;
        }
        String uid = config.uid == null ? "" : config.uid.getUid();
        // Timestamp, the level's first letter (W for WARN), the thread name in brackets, the uid,
        // the tag and the message, e.g. " W [main] u1 Net: timeout".
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level.name().charAt(0) + " [" + Thread.currentThread().getName() + "] "
                + uid + " " + tag + ": " + message + "\n";
        try {
            OutputStream out = streams.get(bufferId);
            if (out == null) {
                // Append mode keeps earlier lines across restarts and reconfiguration.
                out = new FileOutputStream(new File(config.logDir, bufferId + ".log"), true);
                streams.put(bufferId, out);
            }
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Goes straight to logcat, so the failure does not pass back through Logger into
            // write.
            android.util.Log.w("Logger2ControlCenter", "cannot write log file", e);
        }
        trim();
    }

    /** Deletes the oldest files while the log files hold more than totalFileSize. */
    private void trim() {
        // listFiles gives null when the directory is missing or cannot be read.
        File[] files = config.logDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= config.totalFileSize) {
            return;
        }
        // Oldest last-modified first, so the oldest files are deleted first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            // E.g. files of 30, 20 and 5 MiB under the 50 MiB default: the total of 55 is over the
            // limit, the oldest (30) goes, and the loop stops at 25.
            if (total <= config.totalFileSize) {
                break;
            }
            String name = f.getName();
            // Strips ".log" to get the buffer id and closes its stream, so the next write to that
            // buffer opens a fresh file.
            OutputStream open = streams.remove(name.endsWith(".log") ? name.substring(0, name.length() - 4) : name);
            try {
                if (open != null) {
                    open.close();
                }
            } catch (IOException ignored) {
                // deleted below anyway
            }
            // Subtracted before delete, because a deleted file reports length 0.
            total -= f.length();
            f.delete();
        }
    }

    /** Path and size of each log file. */
    public synchronized Map<String, Long> getAllFilesInfo() {
        Map<String, Long> info = new HashMap<>();
        // An unconfigured center or an unreadable directory yields an empty map.
        File[] files = config == null || config.logDir == null ? null : config.logDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    info.put(f.getAbsolutePath(), f.length());
                }
            }
        }
        return info;
    }

    /** Flushes the log files on a background thread. */
    public synchronized void flushAsync() {
        // Created once and reused by every later call.
        if (flushHandler == null) {
            HandlerThread thread = new HandlerThread("logger-flush");
            thread.start();
            flushHandler = new Handler(thread.getLooper());
        }
        // flush takes the same lock on the background thread, so it waits for any write in
        // progress.
        flushHandler.post(this::flush);
    }

    public synchronized void flush() {
        if (CLoggerProtocol.isCLoggerSuccess()) {
            CLoggerProtocol.newInstance().flush();
        }
        for (OutputStream out : streams.values()) {
            try {
                out.flush();
            } catch (IOException ignored) {
                // the next write reports it
            }
        }
    }

    /**
     * Callers hold the lock: configure is synchronized.
     */
    private void closeAll() {
        for (OutputStream out : streams.values()) {
            try {
                out.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
        streams.clear();
    }
}
