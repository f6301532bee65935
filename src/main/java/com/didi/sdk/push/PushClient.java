/*
 * Keeps one push connection per process and routes traffic through it. startPush marks the client
 * as started and connects on a worker thread through a protocol engine, which hands the socket or
 * error back to onChannel. onChannel stores the socket, then reads frames on the same thread and
 * dispatches them to the message listeners until the stream fails. sendRequest writes under the
 * lock that guards socket and out. stopPush clears started before closing, so the read failure
 * that follows is not reported as a lost connection.
 */
package com.didi.sdk.push;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.squareup.wire.Wire;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The push channel client shared by the app, DRN and Rabbit. It keeps the connection listeners,
 * the message listeners per {@link PushKey} and the connection state. The engine ({@link Push})
 * opens a TCP connection to the option's ip and port; each frame on it, both ways, is an int
 * message type, an int length, an 8-byte sequence id (little-endian) and the data.
 */
public class PushClient {
    private static final PushClient sClient = new PushClient();

    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Map<PushKey, List<PushReceiveListener<? extends PushResponse>>> messageListeners = new ConcurrentHashMap<>();
    private final AtomicLong seqIds = new AtomicLong();
    private final Wire wire = new Wire();
    /**
     * The engine reports each connection attempt, as a socket or an error, back through onChannel.
     */
    private final Push push = new Push(this::onChannel);
    private volatile PushOption option;
    private volatile boolean started;
    private volatile Socket socket;
    /**
     * Guarded by this client's lock; it is set only in onChannel and cleared only in closeSocket.
     */
    private DataOutputStream out;

    private PushClient() {
        // Connection listeners declared as SPI providers (e.g. PushConnectionMonitor) listen from
        // the start.
        try {
            // A failing provider lookup leaves the list empty instead of breaking the singleton's
            // construction.
            for (PushConnectionListener listener : ServiceLoader.load(PushConnectionListener.class)) {
                connectionListeners.add(listener);
            }
        } catch (Throwable ignored) {
        }
    }

    public static PushClient getClient() {
        return sClient;
    }

    public void setOption(PushOption option) {
        this.option = option;
    }

    public PushOption getOption() {
        return option;
    }

    /**
     * Connects on a background thread; the listeners hear the result.
     */
    public synchronized void startPush() {
        final PushOption current = option;
        // A second call while started does nothing. With no option set, nothing starts and started
        // stays false, so a later call can start once an option exists.
        if (current == null || started) {
            return;
        }
        started = true;
        new Thread(() -> connect(current), "push-connect").start();
    }

    public synchronized void stopPush() {
        started = false;
        closeSocket();
    }

    /**
     * The network is back: a started client that lost its connection connects again.
     */
    public synchronized void onNetworkAvailable() {
        if (started && !isConnected() && option != null) {
            final PushOption current = option;
            // Several quick calls can each start a connect thread; onChannel keeps the first
            // socket and closes the later ones.
            new Thread(() -> connect(current), "push-connect").start();
        }
    }

    public boolean isConnected() {
        Socket s = socket;
        // Counts as connected only while the socket is open; after closeSocket the field is null.
        return s != null && s.isConnected() && !s.isClosed();
    }

    public String getConnectIp() {
        Socket s = socket;
        return s == null || s.getInetAddress() == null ? "" : s.getInetAddress().getHostAddress();
    }

    public int getConnectPort() {
        Socket s = socket;
        return s == null ? 0 : s.getPort();
    }

    public void registerConnectionListener(PushConnectionListener listener) {
        // A listener is added only once, and a repeat registration is ignored. The copy-on-write
        // list lets notifyConnection iterate while others register.
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void unregisterConnectionListener(PushConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerMessageListener(PushKey key, PushReceiveListener<? extends PushResponse> listener) {
        // Unlike connection listeners, the same message listener can be added twice for a key and
        // then hears each message twice.
        messageListeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterMessageListener(PushKey key, PushReceiveListener<? extends PushResponse> listener) {
        List<PushReceiveListener<? extends PushResponse>> list = messageListeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public int sendRequest(PushRequest request) {
        return sendRequest(request, null);
    }

    /**
     * Sends one frame. Returns 0 when it was written, -1 when the channel is not connected or the
     * write failed; the callback hears the same code.
     */
    public int sendRequest(PushRequest request, PushRequestCallback callback) {
        // Each call takes the next sequence number even when nothing gets written. The fifth call
        // gets 5, sent as 05 00 00 00 00 00 00 00.
        byte[] seqId = littleEndian(seqIds.incrementAndGet());
        if (request.seqIdOut != null) {
            // The caller's buffer receives the id's first bytes, at most 8 and fewer if the buffer
            // is shorter.
            System.arraycopy(seqId, 0, request.seqIdOut, 0, Math.min(seqId.length, request.seqIdOut.length));
        }
        int ret = -1;
        // Serialises writers so that frames from two threads cannot interleave, and keeps the
        // connection check and the write on the same stream.
        synchronized (this) {
            if (isConnected() && out != null) {
                try {
                    writeFrame(out, request.msgType, seqId, request.data);
                    ret = 0;
                } catch (IOException e) {
                    ret = -1;
                }
            }
        }
        if (callback != null) {
            // Called on the sender's thread outside the lock, with the same 0 or -1 that is
            // returned.
            callback.onRequest(new PushRequestCallback.CallbackInfo(ret, request.msgType, seqId));
        }
        return ret;
    }

    /**
     * Delivers a message that arrived on the channel: app push messages go to the listeners of
     * their push type, every message to the listeners of its message type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void dispatchMessage(int msgType, byte[] data, byte[] seqId) {
        if (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
            try {
                PushMsg pushMsg = wire.parseFrom(data, PushMsg.class);
                // A message without a type is delivered to the listeners of type 0.
                int type = pushMsg.type == null ? 0 : pushMsg.type;
                PushMsgResponse response = new PushMsgResponse(pushMsg, seqId);
                for (PushReceiveListener listener : listenersOf(PushKey.Creator.createAppPushMsgKey(type))) {
                    listener.onReceive(response);
                }
            } catch (IOException e) {
                // A message that fails to parse is skipped for the typed listeners but still
                // reaches the raw listeners below.
                PushLog.d("push-debug", "bad push message " + e);
            }
        }
        ByteArrayPushResponse response = new ByteArrayPushResponse(data, seqId);
        for (PushReceiveListener listener : listenersOf(PushKey.Creator.createPushMsgKey(msgType))) {
            listener.onReceive(response);
        }
    }

    private List<PushReceiveListener<? extends PushResponse>> listenersOf(PushKey key) {
        List<PushReceiveListener<? extends PushResponse>> list = messageListeners.get(key);
        // An empty list lets the dispatch loops run without a null check.
        return list == null ? new CopyOnWriteArrayList<>() : list;
    }

    /**
     * Starts the channel through the engine of the protocol the switcher picks, with the
     * settings an {@link ISetting} provider gives.
     */
    private void connect(PushOption current) {
        BasePush impl = PushSwitcher.getDefault().isUsePushV4() ? new PushImplV5(push) : new PushImplV1(push);
        impl.config(PushConfig.getDefaultConfig());
        impl.startConnChannel(connParam(current));
    }

    private PushConnParam connParam(PushOption current) {
        JSONObject entry = new JSONObject();
        try {
            ISetting setting = ServiceLoader.load(ISetting.class).get();
            // Only the first entry of the settings' "l" array is read. If the settings are missing
            // or malformed, the switcher's values are used, with 5 for both heartbeat intervals
            // and an empty fluxMsgType.
            JSONArray list = setting == null ? null : new JSONObject(setting.getSettings()).optJSONArray("l");
            if (list != null && list.length() > 0) {
                entry = list.getJSONObject(0);
            }
        } catch (Exception e) {
            PushLog.d("push-debug", "bad settings " + e);
        }
        PushSwitcher switcher = PushSwitcher.getDefault();
        return new PushConnParam(current, entry.optLong("writeBufCheckRepeat", switcher.getWriteBufCheckRepeat()),
                entry.optLong("writeTimeout", switcher.getWriteTimeout()), entry.optInt("heartBeatInterval", 5),
                entry.optInt("heartBeatRetryInterval", 5), entry.optString("fluxMsgType", ""));
    }

    private void onChannel(Socket s, IOException error) {
        if (error != null) {
            PushLog.d("push-debug", "connect failed " + error);
            notifyConnection(-1);
            return;
        }
        try {
            synchronized (this) {
                // A socket that arrives after stopPush, or while another connection is live, is
                // closed without telling any listener.
                if (!started || isConnected()) {
                    s.close();
                    return;
                }
                socket = s;
                out = new DataOutputStream(s.getOutputStream());
            }
        } catch (IOException e) {
            notifyConnection(-1);
            return;
        }
        // Listeners hear 0 before reading starts; read then blocks this thread for as long as the
        // socket lives.
        notifyConnection(0);
        read(s);
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int msgType = in.readInt();
                // The length comes before the sequence id, so the data buffer is sized first.
                // readFully blocks until each part is complete, or throws if the stream ends.
                byte[] data = new byte[in.readInt()];
                byte[] seqId = new byte[8];
                in.readFully(seqId);
                in.readFully(data);
                dispatchMessage(msgType, data, seqId);
            }
        } catch (IOException e) {
            boolean lost;
            synchronized (this) {
                // A failure is reported only while this socket is still current and the client is
                // started; a socket replaced or closed by stopPush ends silently.
                lost = socket == s && started;
                if (socket == s) {
                    closeSocket();
                }
            }
            if (lost) {
                notifyConnection(-1);
            }
        }
    }

    private void notifyConnection(int retCode) {
        PushConnResult result = new PushConnResult(retCode, 0);
        for (PushConnectionListener listener : connectionListeners) {
            listener.onConnection(result);
        }
    }

    private void closeSocket() {
        Socket s = socket;
        // The fields are cleared before closing, so isConnected turns false at once and
        // sendRequest stops writing to this stream.
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    static void writeFrame(DataOutputStream out, int msgType, byte[] seqId, byte[] data) throws IOException {
        out.writeInt(msgType);
        out.writeInt(data.length);
        // Exactly 8 bytes of seqId are written; a shorter array makes the write throw
        // IndexOutOfBoundsException.
        out.write(seqId, 0, 8);
        out.write(data);
        out.flush();
    }

    private static byte[] littleEndian(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            // Byte i holds bits 8i to 8i+7, lowest byte first, so 258 becomes 02 01 00 00 00 00 00
            // 00.
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }
}
