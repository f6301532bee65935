/*
 * Holds push-channel settings read once from Apollo configuration when the single shared instance
 * is built: TLS on or off, the write-buffer check repeat, the write timeout, and whether push v4
 * is on, along with its experiment. Every value is fixed from the first getDefault call on, and
 * the getters only return stored fields.
 */
package com.didi.sdk.push;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;

public class PushSwitcher {
    private static volatile PushSwitcher sInstance;
    private boolean mUseNewPush = true;

    private boolean mSupportTLS = false;
    private IExperiment mV4Experiment;

    /**
     * Defaults kept when the experiment is null or gives no value; they are handed out unchanged,
     * with no unit applied here.
     */
    private final static int WB_CHK_REPEAT = 5000;
    private final static int W_TIMEOUT = 10000;

    private int mWriteBufCheckRepeat = WB_CHK_REPEAT;
    private int mWriteTimeout = W_TIMEOUT;
    private boolean mUsePushV4 = false;

    public static PushSwitcher getDefault() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each constructing
        // one.
        if (sInstance == null) {
            synchronized (PushSwitcher.class){
                if(sInstance == null){
                    sInstance = new PushSwitcher();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取push v4实验桶
     */
    public IExperiment getV4Experiment() {
        return mV4Experiment;
    }

    private PushSwitcher() {

            IExperiment experiment = Apollo.o("new_push_toggle_sj").c();
            // With no experiment, TLS stays off and both numbers keep their defaults.
            if (experiment != null) {
                int tls = experiment.b("tls", 0);
                mSupportTLS = tls == 1;

                mWriteBufCheckRepeat = experiment.b("wb_chk_rep", WB_CHK_REPEAT);
                mWriteTimeout = experiment.b("w_timeout", W_TIMEOUT);
            }

        mUsePushV4 = Apollo.p("new_push_switcher_sj_v4", false).a();
        mV4Experiment = Apollo.o("new_push_switcher_sj_v4").c();
    }

    public int getWriteBufCheckRepeat() {
        return mWriteBufCheckRepeat;
    }

    public int getWriteTimeout() {
        return mWriteTimeout;
    }

    public boolean isUseNewPush() {
        return mUseNewPush;
    }

    public boolean isSupportTLS() {
        return mSupportTLS;
    }

    public boolean isUsePushV4() { return mUsePushV4; }

}
