/*
 * Produces SelfNaviPresenter instances that all share the one view passed in; any contract that is
 * not an ISelfNaviContract yields null.
 */
package com.didi.nav.driving.sdk.navi;

import android.content.Context;

import com.didi.nav.sdk.BusinessFactory;
import com.didi.nav.sdk.common.BaseBusinessPresenter;
import com.didichuxing.map.maprouter.sdk.base.IContract;

/** Makes the self-drive presenter over the page's view for a self-drive contract. */
public class SelfNaviBusinessFactory implements BusinessFactory {
    /**
     * Shared by every presenter this factory makes.
     */
    final SelfNaviContract.ISelfNaviView view;

    public SelfNaviBusinessFactory(SelfNaviContract.ISelfNaviView view) {
        this.view = view;
    }

    @Override
    public BaseBusinessPresenter makePresenter(Context context, IContract contract) {
        if (contract instanceof ISelfNaviContract) {
            return new SelfNaviPresenter(context, (ISelfNaviContract) contract, view);
        }
        // Null tells the caller that no presenter serves this contract; BusinessDispatcher then
        // records and starts nothing.
        return null;
    }
}
