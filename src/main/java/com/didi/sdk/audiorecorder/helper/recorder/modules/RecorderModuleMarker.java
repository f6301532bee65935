/*
 * Declares an empty final class with no members or behavior.
 */
package com.didi.sdk.audiorecorder.helper.recorder.modules;

public final class RecorderModuleMarker {
}
