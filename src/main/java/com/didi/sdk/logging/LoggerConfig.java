/*
 * Holds the logging settings, fixed once build is called; Logger and Logger2ControlCenter read the
 * package-private fields directly.
 */
package com.didi.sdk.logging;

import java.io.File;

/**
 * 日志配置
 */
public class LoggerConfig {

    /** Gives the current user id, written into each file line. */
    public interface UidProvider {
        String getUid();
    }

    /**
     * Inclusive threshold: levels at or above it go to file.
     */
    final Level fileLogLevel;
    final boolean fileLogEnabled;
    final boolean logcatLogEnabled;
    final UidProvider uid;
    /**
     * Byte budget for all files in logDir, enforced after each fallback write.
     */
    final long totalFileSize;
    /**
     * Null turns file writing off even when fileLogEnabled is true.
     */
    final File logDir;

    private LoggerConfig(Builder b) {
        fileLogLevel = b.fileLogLevel;
        fileLogEnabled = b.fileLogEnabled;
        logcatLogEnabled = b.logcatLogEnabled;
        uid = b.uid;
        totalFileSize = b.totalFileSize;
        logDir = b.logDir;
    }

    public static class Builder {
        private Level fileLogLevel = Level.INFO;
        /**
         * File logging is off unless enabled; logcat is on by default.
         */
        private boolean fileLogEnabled;
        private boolean logcatLogEnabled = true;
        private UidProvider uid;
        /**
         * 50 × 1024 × 1024 = 52,428,800 bytes.
         */
        private long totalFileSize = 50L * 1024 * 1024;
        private File logDir;

        public Builder fileLogLevel(Level level) {
            fileLogLevel = level;
            return this;
        }

        public Builder fileLogEnabled(boolean enabled) {
            fileLogEnabled = enabled;
            return this;
        }

        public Builder logcatLogEnabled(boolean enabled) {
            logcatLogEnabled = enabled;
            return this;
        }

        public Builder uid(UidProvider provider) {
            uid = provider;
            return this;
        }

        public Builder totalFileSize(long size) {
            totalFileSize = size;
            return this;
        }

        public Builder logDir(File dir) {
            logDir = dir;
            return this;
        }

        /**
         * Copies the current values, so the builder can be changed and reused for another config.
         */
        public LoggerConfig build() {
            return new LoggerConfig(this);
        }
    }
}
