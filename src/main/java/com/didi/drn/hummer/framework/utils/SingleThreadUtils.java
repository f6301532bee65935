package com.didi.drn.hummer.framework.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work one task at a time, in the order given.
 */
public class SingleThreadUtils {
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        SINGLE.execute(runnable);
    }
}
