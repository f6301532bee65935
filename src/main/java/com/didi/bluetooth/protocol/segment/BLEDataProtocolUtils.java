package com.didi.bluetooth.protocol.segment;

import com.didi.bluetooth.protocol.base.BaseBLEData;
import com.didi.bluetooth.protocol.base.BaseBLEDataProtocol;
import com.didi.bluetooth.protocol.gps.GPSDataProtocol;
import com.didi.bluetooth.protocol.gps.GPSMMDataProtocol;
import com.didi.bluetooth.protocol.verify.VerifyDataProtocol;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits frames into BLE packets of at most 20 bytes and joins them again. Each packet starts
 * with its index and the packet count, then up to 18 frame bytes. The frame's first byte picks
 * the protocol: 2 GPS, 3 map-matched GPS, 4 verify.
 */
public final class BLEDataProtocolUtils {
    public static final int PACKET_SIZE = 20;
    private static final int HEADER = 2;
    private static final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    private BLEDataProtocolUtils() {
    }

    @SuppressWarnings("unchecked")
    public static List<byte[]> encode(BaseBLEData data, String appSecret) {
        List<byte[]> packets = new ArrayList<>();
        BaseBLEDataProtocol protocol = protocolFor(data.getDataType());
        byte[] frame = protocol == null ? null : protocol.encode(data, appSecret);
        if (frame == null) {
            return packets;
        }
        int chunk = PACKET_SIZE - HEADER;
        int count = (frame.length + chunk - 1) / chunk;
        for (int i = 0; i < count; i++) {
            int length = Math.min(chunk, frame.length - i * chunk);
            byte[] packet = new byte[length + HEADER];
            packet[0] = (byte) i;
            packet[1] = (byte) count;
            System.arraycopy(frame, i * chunk, packet, HEADER, length);
            packets.add(packet);
        }
        return packets;
    }

    /** Returns the record once its last packet arrives, null before that or when it can't be read. */
    public static synchronized BaseBLEData decode(byte[] packet, String appSecret) {
        if (packet == null || packet.length <= HEADER) {
            return null;
        }
        if (packet[0] == 0) {
            pending.reset();
        }
        pending.write(packet, HEADER, packet.length - HEADER);
        if (packet[0] != packet[1] - 1) {
            return null;
        }
        byte[] frame = pending.toByteArray();
        pending.reset();
        BaseBLEDataProtocol<?> protocol = protocolFor(frame[0]);
        return protocol == null ? null : protocol.decode(frame, appSecret);
    }

    private static BaseBLEDataProtocol<?> protocolFor(int dataType) {
        switch (dataType) {
            case 2:
                return new GPSDataProtocol();
            case 3:
                return new GPSMMDataProtocol();
            case 4:
                return new VerifyDataProtocol();
            default:
                return null;
        }
    }
}
