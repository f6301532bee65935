/*
 * Serves ExperimentService from Apollo.o. hasExperiment returns a() of the named toggle, and
 * getParam returns defaultValue unless a() is true, in which case it returns c().b with that same
 * default.
 */
package com.didi.ph.foundation.impl.experiment;

import com.didi.ph.foundation.service.experiment.ExperimentService;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 实验服务：读 Apollo 开关
 */
public class ExperimentServiceImpl implements ExperimentService {
    @Override
    public boolean hasExperiment(String name) {
        return Apollo.o(name).a();
    }

    @Override
    public Object getParam(String name, String key, Object defaultValue) {
        IToggle toggle = Apollo.o(name);
        return toggle.a() ? toggle.c().b(key, defaultValue) : defaultValue;
    }
}
