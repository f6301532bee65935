package com.didi.greatwall.frame.component.progress;

/** One step in the progress list: its text and its state (0 to do, 1 current, 2 done). */
public class ProgressItem {
    public String text;
    public int state;
}
