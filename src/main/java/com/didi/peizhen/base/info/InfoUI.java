/*
 * Contract for a closeable UI handle that can report whether it is alive.
 */
package com.didi.peizhen.base.info;

public interface InfoUI {
    boolean isAlive();
    void close();
}
