package com.didi.nav.sdk;

import android.content.Context;

import com.didi.nav.sdk.common.BaseBusinessPresenter;
import com.didichuxing.map.maprouter.sdk.base.IContract;

/** Makes the business presenter (with its view) for a navigation contract; null when it has none. */
public interface BusinessFactory {
    BaseBusinessPresenter makePresenter(Context context, IContract contract);
}
