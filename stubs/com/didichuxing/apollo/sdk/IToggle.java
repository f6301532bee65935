// Stand-in for the Apollo remote-toggle SDK: one toggle, its allow flag and experiment params.
package com.didichuxing.apollo.sdk;

import java.util.Map;

public class IToggle {
    private final String name;
    private final boolean allow;
    private final IExperiment experiment;

    public IToggle(String name, boolean allow, Map<String, Object> params) {
        this.name = name;
        this.allow = allow;
        this.experiment = new IExperiment(params);
    }

    public boolean a() {
        return allow;
    }

    public boolean allow() {
        return allow;
    }

    public IExperiment c() {
        return experiment;
    }

    public String getName() {
        return name;
    }
}
