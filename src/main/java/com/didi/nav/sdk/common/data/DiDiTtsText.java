package com.didi.nav.sdk.common.data;

/** A sentence for the navigation voice. */
public class DiDiTtsText {
    public final String text;

    public DiDiTtsText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
