/*
 * Encodes a LocationMMInfo into an encrypted frame and decodes it back, with the same concatenate,
 * encrypt and pack steps as GPSDataProtocol but a shorter layout. encode writes the version,
 * location time, linkId and the two projected coordinates as integers, encrypts them with
 * appSecret and packs the data type in. decode unpacks, decrypts and reads the fields back at
 * matching offsets. Null or empty input, or any thrown error, leads to a null result.
 */
package com.didi.bluetooth.protocol.gps;

import android.util.Log;

import com.didi.bluetooth.protocol.base.AESUtils;
import com.didi.bluetooth.protocol.base.BLEDataUtils;
import com.didi.bluetooth.protocol.base.BaseBLEDataProtocol;
import com.didi.bluetooth.protocol.base.TypeUtils;
import com.didi.bluetooth.protocol.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GPSMMDataProtocol extends BaseBLEDataProtocol<LocationMMInfo> {
    @Override
    public byte[] encode(LocationMMInfo info, String appSecret) {
        if (info == null) {
            return null;
        }
        long begin = System.currentTimeMillis();
        // Plaintext layout, 25 bytes: version as 1 byte at offset 0, locationTime at 1 and linkId
        // at 9 as 8-byte longs, then projLng at 17 and projLat at 21 as 4-byte ints.
        List<byte[]> byteList = new ArrayList<>();
        // 版本号
        byteList.add(new byte[]{TypeUtils.intToBytes(info.getVersion())[3]});
        // 定位点时间
        byteList.add(TypeUtils.longToBytes(info.getLocationTime()));
        // linkId
        byteList.add(TypeUtils.longToBytes(info.getLinkId()));
        // 投影的经度
        byteList.add(TypeUtils.intToBytes(info.getProjLng()));
        // 投影的纬度
        byteList.add(TypeUtils.intToBytes(info.getProjLat()));
        try {
            long step_start = System.currentTimeMillis();
            byte[] encyptResult = AESUtils.encrypt(BLEDataUtils.concat(byteList), appSecret);
            LogUtils.debug("[MM Data] encode encrypt cost:" + (System.currentTimeMillis() - step_start));
            byte[] encodeResult = BLEDataUtils.pack(encyptResult, info.getDataType());
            LogUtils.debug("[MM Data] encode total cost:" + (System.currentTimeMillis() - begin));
            return encodeResult;
        } catch (Throwable e) {
            LogUtils.error("加密失败:" + Log.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public LocationMMInfo decode(byte[] data, String appSecret) {
        // Guards the buffer size below, which would be -1 for an empty frame and throw.
        if (data == null || data.length == 0) {
            return null;
        }
        long begin = System.currentTimeMillis();
        byte[] encryptData = new byte[data.length - 1];
        // unpack fills the buffer, which is one byte shorter than the frame, and returns the data
        // type stored in the frame.
        int dataType = BLEDataUtils.unpack(data, encryptData);
        byte[] decryptResult = null;
        try {
            long step_start = System.currentTimeMillis();
            decryptResult = AESUtils.decrypt(encryptData, appSecret);
            LogUtils.debug("[MM Data] decode decrypt cost:" + (System.currentTimeMillis() - step_start));
        } catch (Throwable e) {
            LogUtils.error("解密失败:" + Log.getStackTraceString(e));
        }
        // Decryption errors are only logged above; this check turns them into a null result.
        if (decryptResult == null) {
            return null;
        }
        LocationMMInfo info = new LocationMMInfo();
        info.setDataType(dataType);
        int begin_index = 0;
        // 版本号
        info.setVersion(TypeUtils.byteToInt(BLEDataUtils.getByte(decryptResult, begin_index)));
        begin_index += 1;
        // 定位点时间
        info.setLocationTime(TypeUtils.bytesToLong(BLEDataUtils.subBytes(decryptResult, begin_index, 8)));
        begin_index += 8;
        // linkId
        info.setLinkId(TypeUtils.bytesToLong(BLEDataUtils.subBytes(decryptResult, begin_index, 8)));
        begin_index += 8;
        // 投影的经度
        info.setProjLng(TypeUtils.bytesToInt(BLEDataUtils.subBytes(decryptResult, begin_index, 4)));
        // projLng sits at offset 17, after the 1-byte version and two 8-byte longs; projLat
        // follows at 21, ending the 25 bytes.
        begin_index += 4;
        // 投影的纬度
        info.setProjLat(TypeUtils.bytesToInt(BLEDataUtils.subBytes(decryptResult, begin_index, 4)));
        LogUtils.debug("[MM Data] decode total cost:" + (System.currentTimeMillis() - begin));
        return info;
    }
}
