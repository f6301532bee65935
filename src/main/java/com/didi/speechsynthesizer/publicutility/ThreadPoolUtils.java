package com.didi.speechsynthesizer.publicutility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread the embedded synthesis tasks run on, one at a time.
 */
public class ThreadPoolUtils {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
