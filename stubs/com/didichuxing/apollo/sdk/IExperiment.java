// Stand-in for the Apollo toggle SDK: the experiment of a toggle, a map of parameters.
package com.didichuxing.apollo.sdk;

public interface IExperiment {
    <T> T getParam(String key, T defaultValue);
}
