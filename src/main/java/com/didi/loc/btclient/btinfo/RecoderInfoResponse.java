/*
 * Models the reply to the recorder-info request: a result code, a message and a device payload,
 * all Serializable. RemoteBLEInfoManager stamps the driver fields onto the payload after a
 * successful request and caches it. toString renders the whole reply as JSON through Gson for
 * logging.
 */
package com.didi.loc.btclient.btinfo;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 记录仪设备信息返回结果.
 */
public class RecoderInfoResponse implements Serializable {

    public static class RemoteBLEInfo implements Serializable {

        /**
         * 设备Id.
         */
        public String deviceId;

        /**
         * Stays -1 unless the reply sets it.
         */
        public int status = -1;
        /**
         * 缓存时间.
         */
        public long cacheTime = -1;
        /**
         * 设备的signture.
         */
        public String sign;

        /**
         * 版本.
         */
        public String version;

        /**
         * 对应的司机ID.
         */
        public String driverId = "";

        /**
         * 司机车牌号.
         */
        public String driverPlatNum = "";

        /**
         * 是否有效.
         *
         * @return 是否有效.
         */
        public boolean isValid() {
            // Only deviceId and sign are checked, and TextUtils treats null as empty, so either
            // one missing makes the payload invalid.
            return !TextUtils.isEmpty(deviceId)
                    && !TextUtils.isEmpty(sign);
        }
    }

    public int code;

    public String msg;

    public RemoteBLEInfo data;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
