/*
 * Collects accelerometer and gyroscope samples from start until stop, getData or the duration
 * limit. Each sample is the elapsed milliseconds followed by the sensor values. Samples go into
 * two JSON arrays chosen by sensor type, and getData stops listening and renders both arrays into
 * one JSON string. The arrays are never cleared, so a second start appends after the samples of
 * the first run.
 */
package com.didi.security.diface.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.json.JSONArray;

/**
 * Records the accelerometer and gyroscope while the face is detected (up to the given duration),
 * for the upload: {"acc":[[t,x,y,z]...],"gyro":[...]}.
 */
public class FaceSensorDataCollector implements SensorEventListener {
    private final SensorManager sensorManager;
    private final JSONArray acc = new JSONArray();
    private final JSONArray gyro = new JSONArray();
    private long durationMs;
    /**
     * The elapsed time in every sample is measured from this moment.
     */
    private long startTime;

    public FaceSensorDataCollector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** Longest recording, in seconds. */
    public void setDuration(int seconds) {
        // For example, 5 gives 5000 ms; zero or a negative value keeps recording until stopped.
        durationMs = seconds * 1000L;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        // Without a sensor service nothing is recorded, and getData returns two empty arrays.
        if (sensorManager != null) {
            register(Sensor.TYPE_ACCELEROMETER);
            register(Sensor.TYPE_GYROSCOPE);
        }
    }

    private void register(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Synchronized with onSensorChanged, so the arrays are not read while a sample is being added.
     */
    public synchronized String getData() {
        stop();
        return "{\"acc\":" + acc + ",\"gyro\":" + gyro + "}";
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        long elapsed = System.currentTimeMillis() - startTime;
        // With a 5 s duration, a sample at 5000 ms is kept, while one at 5001 ms unregisters the
        // listener and is dropped.
        if (durationMs > 0 && elapsed > durationMs) {
            stop();
            return;
        }
        JSONArray sample = new JSONArray();
        sample.put(elapsed);
        for (float v : event.values) {
            try {
                // JSONArray.put(float) throws for NaN or infinite values; only that value is
                // skipped, which leaves the sample shorter.
                sample.put(v);
            } catch (org.json.JSONException ignored) {
                // a sensor value that is not a number is left out
            }
        }
        (event.sensor.getType() == Sensor.TYPE_GYROSCOPE ? gyro : acc).put(sample);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
