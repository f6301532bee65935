/*
 * Rates GPS quality from the provider of recent fixes. record shifts one 4-bit slot per fix into
 * mFlag, 1 for a "gps" fix and 0 otherwise, and resets every slot after a gap of more than 20 s.
 * getGPSLevel counts the filled slots and maps the GPS share to a level; each record or
 * setStableLocating call pushes the level to every registered GpsInfoListener.
 */
package com.didi.peizhen.base.module.map;

import android.os.SystemClock;

import com.didi.peizhen.base.common.RegistDelegate;
import com.didi.peizhen.base.utils.TimeUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class GpsInfoManager {

    /**
     * RESET_FLAG has an 8 in every 4-bit slot, so all eight slots start marked empty; MARK_FLAG
     * keeps only bit 3 (empty marker) and bit 0 (GPS bit) of each slot.
     */
    private static final int RESET_FLAG = 0x88888888;
    private static final int MARK_FLAG = 0x99999999;
    private int mFlag = RESET_FLAG;
    private long mLastUpdateTimestamp;
    private static GpsInfoManager sGpsInfoManager;
    /**
     * While false, getGPSLevel and the notifications report UNAVAILABLE whatever the slots hold.
     */
    private boolean stableLocating = true;

    public enum GPSLevel {
        UNAVAILABLE,
        EXCELLENT,
        GOOD,
        NORMAL,
        BAD;
    }

    private RegistDelegate<GpsInfoListener> mGpsInfoCbs = new RegistDelegate<>();

    /**
     * Integer percent of GPS fixes among counted ones: 3 of 4 gives 75, EXCELLENT; 1 of 3 gives
     * 33, NORMAL; no slots gives 0, BAD.
     */
    private GPSLevel caculateLevel(int nums, int total) {
        int percent = 0;
        if (total > 0) {
            percent = nums * 100 / total;
        }
        if (percent >= 75) {
            return GPSLevel.EXCELLENT;
        } else if (percent >= 50) {
            return GPSLevel.GOOD;
        } else if (percent >= 25) {
            return GPSLevel.NORMAL;
        }
        return GPSLevel.BAD;
    }

    public static synchronized GpsInfoManager getInstance() {
        if (null == sGpsInfoManager) {
            sGpsInfoManager = new GpsInfoManager();
        }
        return sGpsInfoManager;
    }

    /**
     * Example after a reset: a "gps" fix turns mFlag into 0x88888881, a network fix after it gives
     * 0x88888810.
     */
    public void record(DIDILocation loc) {
        int tmpFlag = 1;
        if (TimeUtils.elapsedSecondsSince(mLastUpdateTimestamp) > 20) {
            mFlag = RESET_FLAG;
        }
        mLastUpdateTimestamp = SystemClock.elapsedRealtime();

        if (DDLocationManager.GPS_PROVIDER.equals(loc.z())) {
            tmpFlag = 1;
        } else {
            tmpFlag = 0;
        }

        // The left shift drops the oldest slot, so at most the last eight fixes are counted.
        mFlag = mFlag << 4;
        mFlag |= tmpFlag;

        notifyLevelUpdate();
    }

    public GPSLevel getGPSLevel() {
        if (!stableLocating) {
            return GPSLevel.UNAVAILABLE;
        }

        int total = 0;
        int nums = 0;

        // 每4位记录一次定位，最高位为1表示该位置尚未记录
        int flag = mFlag & MARK_FLAG;
        // Scans from the newest slot and stops at the first empty marker. For 0x88888810 it counts
        // two slots, one of them GPS, 50 percent, GOOD.
        for (int i = 0; i < 8; i++) {
            if ((flag & 0x8) != 0) {
                break;
            }
            total++;
            if ((flag & 0x1) == 1) {
                nums++;
            }
            flag = flag >> 4;
        }
        return caculateLevel(nums, total);
    }

    /**
     * Notifies on the calling thread, once for each record and each setStableLocating call.
     */
    private void notifyLevelUpdate() {
        GPSLevel level;
        if (stableLocating) {
            level = getGPSLevel();
        } else {
            level = GPSLevel.UNAVAILABLE;
        }
        for (GpsInfoListener cb : mGpsInfoCbs.getItems()) {
            cb.onGpsLevelUpdated(level);
        }
    }

    public void setStableLocating(boolean stable) {
        this.stableLocating = stable;
        notifyLevelUpdate();
    }

    public void addGpsInfoListener(GpsInfoListener listener) {
        mGpsInfoCbs.register(listener);
    }

    public void removeGpsInfoListener(GpsInfoListener listener) {
        mGpsInfoCbs.unregister(listener);
    }

    public interface GpsInfoListener {
        void onGpsLevelUpdated(GPSLevel level);
    }
}
