/*
 * Plain data holder of four public fields, each null until assigned.
 */
package com.didi.navi.core.model;

public class NavVoiceText {
    public String b;
    public String text;
    public Object type;
    public Object voiceText;
}
