/*
 * Takes a one-shot snapshot of device health for diagnostics. invokeExam queries connectivity,
 * location, sensor presence, storage, GPS and audio volume, and packs each answer into a fresh
 * HealthExamResult, with yes/no checks stored as 1 or 0.
 */
package com.didi.peizhen.base.module.health;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.didi.daijia.tcp.connect.ConnectManager;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.utils.CommonUtils;
import com.didi.peizhen.base.utils.FileUtil;
import com.didi.peizhen.base.utils.SystemSettingsHelper;

public class HealthExamManager {

    /**
     * Static and synchronized, so concurrent callers run one exam at a time. Fields it never sets,
     * such as lowBattery, netState and the space and memory figures, keep their defaults of null
     * or zero.
     */
    public static synchronized HealthExamResult invokeExam(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        HealthExamResult result = new HealthExamResult();

        result.networkConnected = ConnectManager.g().k() ? 1 : 0;
        result.locationEnabled = (DDLocationManager.getInstance().getLogicValidLocation() != null ? 1 : 0);
        result.accTransducerExists = (sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null ? 1 : 0);
        result.gyroscopeExists = (sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null ? 1 : 0);
        result.magnetometerExists = (sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null ? 1 : 0);

        result.freeStorage = FileUtil.getAvailableSpaceMb();

        result.gpsEnabled = SystemSettingsHelper.isGpsOpen(context) ? 1 : 0;
        result.audioOutputVolume = CommonUtils.getAudioOutputVolume(context.getApplicationContext());
        // Reported as 1 with no check behind it.
        result.allowScanWifi = 1;

        return result;
    }

}
