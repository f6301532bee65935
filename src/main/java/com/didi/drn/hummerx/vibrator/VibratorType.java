/*
 * One pattern step: the pulse kind (0 short, 1 long) and the pause in ms before it.
 */
package com.didi.drn.hummerx.vibrator;

public class VibratorType {
    public int type;
    public long interval;
}
