/*
 * Asks whether a named experiment exists and reads its parameters, with a fallback value.
 */
package com.didi.ph.foundation.service.experiment;

/**
 * 实验（Apollo）服务
 */
public interface ExperimentService {
    boolean hasExperiment(String name);

    Object getParam(String name, String key, Object defaultValue);
}
