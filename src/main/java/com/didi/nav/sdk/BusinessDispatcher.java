package com.didi.nav.sdk;

import android.content.Context;

import com.didi.nav.sdk.common.BaseBusinessPresenter;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didichuxing.map.maprouter.sdk.base.IContract;

import java.util.HashMap;
import java.util.Map;

/** Runs one business presenter per named scene: starting a scene again stops its previous presenter. */
public final class BusinessDispatcher {
    private static final BusinessDispatcher INSTANCE = new BusinessDispatcher();
    private final Map<String, BaseBusinessPresenter> scenes = new HashMap<>();

    private BusinessDispatcher() {
    }

    public static BusinessDispatcher getInstance() {
        return INSTANCE;
    }

    /** Has the factory make the contract's presenter, starts it and returns it (null when none serves it). */
    public BaseBusinessPresenter startScene(Context context, String scene, IContract contract, BusinessFactory factory) {
        stopScene(scene);
        BaseBusinessPresenter presenter = factory.makePresenter(context, contract);
        MR2Log.d("BusinessDispatcher", "startScene " + scene + " -> " + presenter);
        if (presenter != null) {
            scenes.put(scene, presenter);
            presenter.start();
        }
        return presenter;
    }

    public void stopScene(String scene) {
        BaseBusinessPresenter presenter = scenes.remove(scene);
        if (presenter != null) {
            presenter.stop();
        }
    }
}
