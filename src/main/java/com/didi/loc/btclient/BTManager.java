/*
 * A process-wide singleton that holds the application context and one BLEInteraction, which runs
 * on the looper of a "bt-client" HandlerThread started by init. init must run before send does
 * anything. Later init calls return at once because the context is already set. send checks that a
 * recorder is connected and known, encodes the record with that recorder's sign, and queues the
 * resulting packets on the interaction.
 */
package com.didi.loc.btclient;

import android.content.Context;
import android.os.HandlerThread;

import com.didi.bluetooth.protocol.base.BaseBLEData;
import com.didi.bluetooth.protocol.segment.BLEDataProtocolUtils;

/**
 * Owns the dash-cam link: one BLEInteraction on its own thread, created by init.
 */
public final class BTManager {
    private static final BTManager INSTANCE = new BTManager();
    private Context context;
    private BLEInteraction interaction;

    private BTManager() {
    }

    public static BTManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two first calls at the same moment cannot both start a thread. Only the
     * application context is kept, so no Activity is held past its life.
     */
    public synchronized void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("bt-client");
        thread.start();
        interaction = new BLEInteraction(this.context, thread.getLooper());
    }

    public Context getContext() {
        return context;
    }

    public BLEInteraction getInteraction() {
        return interaction;
    }

    /** Encrypts the record with the connected recorder's sign and queues its packets. */
    public boolean send(BaseBLEData data) {
        // Returns false and queues nothing when init has not run, no recorder info is known, or
        // the link is not CONNECTED. The remoteBleInfo check must come before encode, which reads
        // its sign.
        if (interaction == null || interaction.remoteBleInfo == null
                || interaction.getState() != BLEInteraction.State.CONNECTED) {
            return false;
        }
        interaction.sendPackets(BLEDataProtocolUtils.encode(data, interaction.remoteBleInfo.sign),
                BLEInteraction.TYPE_DATA_WITH_CALLBACK);
        return true;
    }
}
