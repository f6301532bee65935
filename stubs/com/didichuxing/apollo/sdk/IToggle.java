// Stand-in for the Apollo remote-toggle SDK: a toggle (on/off plus its experiment's params).
package com.didichuxing.apollo.sdk;

public interface IToggle {
    /** Whether the toggle is on. */
    boolean a();

    /** The toggle's experiment (its params); never null. */
    IExperiment c();

    default boolean allow() {
        return a();
    }

    default IExperiment getExperiment() {
        return c();
    }
}
