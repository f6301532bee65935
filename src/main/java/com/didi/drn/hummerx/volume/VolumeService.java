/*
 * Contract for setting, reverting and reading volume as a 0-to-1 fraction.
 */
package com.didi.drn.hummerx.volume;

public interface VolumeService {
    boolean setVolume(float value);

    boolean restoreVolume();

    float get();
}
