/*
 * Bridges the JavaScript vibration module to VibratorServiceImpl, which is created once per module
 * with the React application context. Each call converts the JS number types to Java longs and
 * ints before delegating. The pattern call first turns a JS array of {type, interval} objects into
 * VibratorType entries. Pattern calls return the service's id so that JS can pass it back to
 * cancel.
 */
package com.didi.drn.hummerx.vibrator;

import com.didi.drn.codegen.hummerxdrn.NativeDRNVibratorSpec;
import com.didi.drn.util.ConversionUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;

import java.util.List;
import java.util.Map;

public class HMXIDRNVibrator extends NativeDRNVibratorSpec {

    private final VibratorServiceImpl vibratorService;

    public HMXIDRNVibrator(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        vibratorService = new VibratorServiceImpl(reactApplicationContext);
    }

    @Override
    public boolean vibrateShort(String strength) {
        return vibratorService.vibrateShort(strength);
    }

    @Override
    public boolean vibrateLong() {
        return vibratorService.vibrateLong();
    }

    @Override
    public double vibrateShortPattern(double interval, boolean isRepeat) {
        // JS numbers arrive as doubles, and the cast truncates them, so 250.9 ms becomes 250.
        return vibratorService.vibrateShortPattern((long) interval, isRepeat);
    }

    @Override
    public double vibrateLongPattern(double interval, boolean isRepeat) {
        return vibratorService.vibrateLongPattern((long) interval, isRepeat);
    }

    /**
     * The array length follows the JS array, so any element that is not a map stays null in its
     * slot; VibratorServiceImpl.vibrate skips those nulls. A missing or non-numeric type becomes 1
     * (long pulse), and a missing or non-numeric interval becomes 400 ms, so {interval: 100} gives
     * type 1 with interval 100.
     */
    private VibratorType[] getVibratorType(ReadableArray pattern) {
        List patternList = ConversionUtil.toList(pattern);
        VibratorType[] patternArray = new VibratorType[pattern.size()];

        for (int i = 0; i < patternList.size(); i++) {
            if (patternList.get(i) instanceof Map) {
                Map typeData = (Map) patternList.get(i);
                VibratorType patternData = new VibratorType();
                if (typeData.containsKey("type")) {
                    Object type = typeData.get("type");
                    int anyType = 1;//默认振动
                    if (type instanceof Number) {
                        anyType = ((Number) type).intValue();
                    }
                    patternData.type = anyType;
                } else {
                    patternData.type = 1;
                }

                if (typeData.containsKey("interval")) {
                    Object interval = typeData.get("interval");
                    long anyInterval = 400;
                    if (interval instanceof Number) {
                        anyInterval = ((Number) interval).longValue();
                    }
                    patternData.interval = anyInterval;
                } else {
                    patternData.interval = 400;
                }
                patternArray[i] = patternData;
            }
        }
        return patternArray;
    }

    @Override
    public double vibrate(ReadableArray pattern, boolean isRepeat) {
        return vibratorService.vibrate(this.getVibratorType(pattern), isRepeat);
    }

    @Override
    public boolean cancel(double identifier) {
        // Truncates the JS id to an int; an id of 0 cancels whatever is running.
        return vibratorService.cancel((int) identifier);
    }
}
