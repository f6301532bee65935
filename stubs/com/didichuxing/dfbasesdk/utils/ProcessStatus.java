// Stand-in for the security base SDK (dfbasesdk): whether this app process is alive, as seen by
// the lifecycle of its activities.
package com.didichuxing.dfbasesdk.utils;

public final class ProcessStatus {
    private static final ProcessStatus INSTANCE = new ProcessStatus();

    private ProcessStatus() {
    }

    public static ProcessStatus getInstance() {
        return INSTANCE;
    }

    /** The process that runs this code is alive by definition. */
    public boolean isProcessAlive() {
        return true;
    }
}
