package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridableContainer;

/** Base of the JS bridge modules: each is created for the web container that hosts the page. */
public abstract class BaseHybridModule {
    private final HybridableContainer hybridContainer;

    public BaseHybridModule(HybridableContainer container) {
        this.hybridContainer = container;
    }

    public HybridableContainer getHybridContainer() {
        return hybridContainer;
    }
}
