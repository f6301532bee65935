// Stand-in for the Apollo toggle SDK: one remote switch with its experiment.
package com.didichuxing.apollo.sdk;

public interface IToggle {
    boolean allow();

    IExperiment getExperiment();
}
