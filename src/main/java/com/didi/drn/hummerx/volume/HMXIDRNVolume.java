/*
 * Exposes music-stream volume to React Native by forwarding each bridge call to a
 * VolumeServiceImpl built from the module's context, with volume carried as a fraction from 0 to
 * 1.
 */
package com.didi.drn.hummerx.volume;

import com.didi.drn.codegen.hummerxdrn.NativeDRNVolumeSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNVolume extends NativeDRNVolumeSpec {

    private final VolumeServiceImpl volumeService;

    public HMXIDRNVolume(ReactApplicationContext context) {
        super(context);
        volumeService = new VolumeServiceImpl(context);
    }

    @Override
    public boolean get(Callback callback) {
        float volume = volumeService.get();
        callback.invoke(volume);
        return true;
    }

    @Override
    public boolean restore() {
        return volumeService.restoreVolume();
    }

    @Override
    public boolean set(double value) {
        // Values outside 0 to 1 come back false without touching the stream.
        return volumeService.setVolume((float) value);
    }
}
