// Stand-in for the DoKit debugging kit: one entry of the debug panel, which calls onClick when it is tapped.
package com.didichuxing.doraemonkit.kit;

import android.content.Context;

public abstract class AbstractKit {

    public abstract int getCategory();

    public abstract int getIcon();

    public abstract int getName();

    public abstract void onAppInit(Context context);

    public abstract void onClick(Context context);
}
