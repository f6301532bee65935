// Stand-in for the Hummer JS engine: opens pages.
package com.didi.hummer.adapter.navigator;

import android.content.Context;

public interface INavigatorAdapter {
    /** Opens the page. */
    void d(Context context, NavPage page, NavCallback callback);
}
