package com.didi.peizhen.base.ui.widget;

/**
 * One entry of a drop-down menu: its text and what a click on it does.
 */
public class ButtonOption {

    public final OnValidClickListener listener;
    public final String text;

    public ButtonOption(OnValidClickListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }
}
