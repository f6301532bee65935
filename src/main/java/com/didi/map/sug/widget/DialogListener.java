/*
 * The two outcomes of a sug dialog: submit for the confirming button, cancel for the other.
 */
package com.didi.map.sug.widget;

public interface DialogListener {
    void submit();

    void cancel();
}
