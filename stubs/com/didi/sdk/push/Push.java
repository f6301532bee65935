// Stand-in for the push SDK's native engine: keeps its config and opens the channel's TCP connection, telling its listener.
package com.didi.sdk.push;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Push {
    /** Hears the channel's connection: a connected socket, or the error. */
    public interface ChannelListener {
        void onChannel(Socket socket, IOException error);
    }

    private final ChannelListener listener;
    private volatile int connectTimeoutSeconds = 10;
    private volatile int businessType;

    public Push(ChannelListener listener) {
        this.listener = listener;
    }

    public void config(int msgQueueCapacity, int channelTaskQueueCapacity, int channelDnsTimeout,
                       int channelConnectTimeout, int channelHeartBeatInterval, int channelHeartBeatRetryCount,
                       int channelHeartBeatRetryInterval, int connChannelRecvbuffersize,
                       int fileChannelTaskqueueCapaicity, int fileChannelConnectionNumber, int fileChanneLdnstimeout,
                       int fileChannelConnecttimeout, int fileChannelTasktimeout, int dnsCacheCapcity,
                       int dnsCachetimeout, int taskTimeoutListcapacity, int connNtplistCapacity,
                       int connNtplistAdjustoffset) {
        connectTimeoutSeconds = channelConnectTimeout;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /** Connects to host:port on the calling thread; role, account, token and extra are the login. */
    public void startConnChannel(String host, int port, int role, String account, String token, byte[] extra) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), connectTimeoutSeconds * 1000);
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            listener.onChannel(null, e);
            return;
        }
        listener.onChannel(socket, null);
    }
}
