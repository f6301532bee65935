// Stand-in for the track upload SDK: a sent message, by sequence id, succeeded (a) or failed (b).
package com.didi.trackupload.sdk.datachannel;

import java.math.BigInteger;

public interface IDataChannelMsgCallback {
    void a(BigInteger seqId);

    void b(BigInteger seqId);
}
