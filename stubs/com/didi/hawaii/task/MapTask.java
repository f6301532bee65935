// Stand-in for the map SDK's background task (com.didi.hawaii.task.MapTask): runs doInBackground on an
// executor and delivers onPostExecute (or onCancelled) on the main thread, as AsyncTask does.
package com.didi.hawaii.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class MapTask<Params, Progress, Result> {
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private volatile boolean cancelled;
    private volatile boolean started;

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Ignores mayInterruptIfRunning and never interrupts a running doInBackground; unlike
     * Android's AsyncTask, the first call returns true even after the task has already finished.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        boolean wasCancelled = cancelled;
        cancelled = true;
        return !wasCancelled;
    }

    @SafeVarargs
    public final MapTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(SERIAL, params);
    }

    @SafeVarargs
    public final MapTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        if (started) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        started = true;
        onPreExecute();
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            final Result result = cancelled ? null : doInBackground(params);
            main.post(() -> {
                if (cancelled) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }
}
