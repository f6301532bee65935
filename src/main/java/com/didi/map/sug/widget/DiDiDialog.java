package com.didi.map.sug.widget;

/** The sug dialogs' icon kinds. */
public final class DiDiDialog {
    public enum IconType {
        INFO
    }

    private DiDiDialog() {
    }
}
