/*
 * Turns a LocationInfo into an encrypted byte frame and back. encode serializes the fields in a
 * fixed order, concatenates them, AES-encrypts the result with appSecret and has BLEDataUtils.pack
 * attach the record's data type. decode runs the same steps in reverse and reads each field at the
 * offset where encode wrote it. The order and width of the fields must stay the same in both
 * methods, or decoded values shift. Either method returns null on null input or when a step
 * throws.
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

public class GPSDataProtocol extends BaseBLEDataProtocol<LocationInfo> {
    @Override
    public byte[] encode(LocationInfo location, String appSecret) {
        if (location == null) {
            return null;
        }
        long begin = System.currentTimeMillis();
        // Plaintext layout, 42 bytes: version as 1 byte at offset 0 (only index 3 of its int
        // conversion is kept), lng at 1, lat at 5, source at 9, accuracy at 10, bearing at 14,
        // speed at 18, altitude at 22, then locationTime at 26 and mobileTime at 34 as 8-byte
        // longs.
        List<byte[]> byteList = new ArrayList<>();
        // 版本号
        byteList.add(new byte[]{TypeUtils.intToBytes(location.getVersion())[3]});
        // 经度
        byteList.add(TypeUtils.floatToBytes(location.getLng()));
        // 纬度
        byteList.add(TypeUtils.floatToBytes(location.getLat()));
        // source
        byteList.add(new byte[]{location.getSource()});
        // accuracy
        byteList.add(TypeUtils.floatToBytes(location.getAccuracy()));
        // 角度
        byteList.add(TypeUtils.floatToBytes(location.getBearing()));
        // 速度
        byteList.add(TypeUtils.floatToBytes(location.getSpeed()));
        // 海拔高度
        byteList.add(TypeUtils.floatToBytes(location.getAltitude()));
        // 定位时间
        byteList.add(TypeUtils.longToBytes(location.getLocationTime()));
        // 采集时间
        byteList.add(TypeUtils.longToBytes(location.getMobileTime()));
        try {
            long step_start = System.currentTimeMillis();
            // Encryption and packing both sit inside the try, so any Throwable from either is
            // logged and encode falls through to return null instead of propagating.
            byte[] encyptResult = AESUtils.encrypt(BLEDataUtils.concat(byteList), appSecret);
            LogUtils.debug("[GPS Data] encode encrypt cost:" + (System.currentTimeMillis() - step_start));
            byte[] encodeResult = BLEDataUtils.pack(encyptResult, location.getDataType());
            LogUtils.debug("[GPS Data] encode total cost:" + (System.currentTimeMillis() - begin));
            return encodeResult;
        } catch (Throwable e) {
            LogUtils.error("加密失败:" + Log.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public LocationInfo decode(byte[] data, String appSecret) {
        // Checked first because an empty array would make the buffer below length -1 and throw.
        if (data == null || data.length == 0) {
            return null;
        }
        long begin = System.currentTimeMillis();
        // The ciphertext buffer is one byte shorter than the frame; unpack fills it and returns
        // the data type.
        byte[] encryptData = new byte[data.length - 1];
        int dataType = BLEDataUtils.unpack(data, encryptData);
        byte[] decryptResult = null;
        try {
            long step_start = System.currentTimeMillis();
            decryptResult = AESUtils.decrypt(encryptData, appSecret);
            LogUtils.debug("[GPS Data] decode decrypt cost:" + (System.currentTimeMillis() - step_start));
        } catch (Throwable e) {
            LogUtils.error("解密失败:" + Log.getStackTraceString(e));
        }
        // A failed decrypt is only logged above and leaves this null, so no partly filled
        // LocationInfo is returned.
        if (decryptResult == null) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        // Replaces the type 2 preset by the constructor with whatever type the frame carried.
        info.setDataType(dataType);
        int begin_index = 0;
        // 版本号
        info.setVersion(TypeUtils.byteToInt(BLEDataUtils.getByte(decryptResult, begin_index)));
        begin_index += 1;
        // 经度
        info.setLng(TypeUtils.bytesToFloat(BLEDataUtils.subBytes(decryptResult, begin_index, 4)));
        begin_index += 4;
        // 纬度
        info.setLat(TypeUtils.bytesToFloat(BLEDataUtils.subBytes(decryptResult, begin_index, 4)));
        begin_index += 4;
        // source
        info.setSource(BLEDataUtils.getByte(decryptResult, begin_index));
        begin_index += 1;
        // accuracy
        info.setAccuracy(TypeUtils.bytesToFloat(BLEDataUtils.subBytes(decryptResult, begin_index, 4)));
        begin_index += 4;
        // 角度
        info.setBearing(TypeUtils.bytesToFloat(BLEDataUtils.subBytes(decryptResult, begin_index, 4)));
        begin_index += 4;
        // 速度
        info.setSpeed(TypeUtils.bytesToFloat(BLEDataUtils.subBytes(decryptResult, begin_index, 4)));
        begin_index += 4;
        // 海拔高度
        info.setAltitude(TypeUtils.bytesToFloat(BLEDataUtils.subBytes(decryptResult, begin_index, 4)));
        begin_index += 4;
        // 定位时间
        info.setLocationTime(TypeUtils.bytesToLong(BLEDataUtils.subBytes(decryptResult, begin_index, 8)));
        // Last field, at offset 34; reading ends at byte 42, matching the layout encode writes.
        begin_index += 8;
        // 采集时间
        info.setMobileTime(TypeUtils.bytesToLong(BLEDataUtils.subBytes(decryptResult, begin_index, 8)));
        LogUtils.debug("[GPS Data] decode total cost:" + (System.currentTimeMillis() - begin));
        return info;
    }
}
