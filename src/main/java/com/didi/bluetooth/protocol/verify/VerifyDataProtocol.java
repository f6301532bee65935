/*
 * Encodes a verify record as its type byte followed by the sign's UTF-8 bytes. Decodes an answer
 * frame into the type and the first payload byte as the result. The app secret is not used in
 * either direction.
 */
package com.didi.bluetooth.protocol.verify;

import com.didi.bluetooth.protocol.base.BLEDataUtils;
import com.didi.bluetooth.protocol.base.BaseBLEDataProtocol;

import java.nio.charset.StandardCharsets;

/**
 * Verify frames are not encrypted: the request carries the sign's bytes, the answer one result
 * byte.
 */
public class VerifyDataProtocol extends BaseBLEDataProtocol<VerifyInfo> {
    @Override
    public byte[] encode(VerifyInfo info, String appSecret) {
        // A null sign is sent as no payload, giving a one-byte frame.
        String sign = info.getSign() == null ? "" : info.getSign();
        return BLEDataUtils.pack(sign.getBytes(StandardCharsets.UTF_8), info.getDataType());
    }

    @Override
    public VerifyInfo decode(byte[] data, String appSecret) {
        // At least two bytes are needed so the payload has a result at index 0.
        if (data == null || data.length < 2) {
            return null;
        }
        byte[] payload = new byte[data.length - 1];
        VerifyInfo info = new VerifyInfo();
        info.setDataType(BLEDataUtils.unpack(data, payload));
        // The byte is stored signed, so 0xFF becomes -1.
        info.setResult(payload[0]);
        return info;
    }
}
