package com.didi.drn.hummerx.log;

/**
 * One log sink. Levels run from 1 (verbose) to 5 (error).
 */
public interface Logger {
    void log(String tag, String msg, int level);
}
