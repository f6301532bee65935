// Stand-in for the track upload SDK: the socket the SDK sends its track messages through.
package com.didi.trackupload.sdk.datachannel;

import com.didi.sdk.protobuf.BinaryMsg;

import java.math.BigInteger;

public interface IDataChannel {
    boolean isConnected();

    BigInteger sendMessage(int msgType, BinaryMsg binaryMsg);

    void setMsgCallback(IDataChannelMsgCallback callback);
}
