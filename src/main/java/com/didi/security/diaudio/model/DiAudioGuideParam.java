/*
 * Plain public fields of a voiceprint guide request, with no logic of their own.
 */
package com.didi.security.diaudio.model;

/** The voiceprint guide request. */
public class DiAudioGuideParam {
    public int bizCode;
    public String oneId;
    public String token;
    public String sdkVersion;
    public String dataJson;
}
