package com.didi.nav.sdk;

import android.content.Context;

import com.didi.nav.sdk.common.BaseBusinessPresenter;
import com.didichuxing.map.maprouter.sdk.base.IContract;

/** Makes the presenter (with its view) that serves a business contract. */
public interface BusinessFactory {
    BaseBusinessPresenter makePresenter(Context context, IContract contract);
}
