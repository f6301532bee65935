/*
 * Adds a developer-tool entry with the shared env-change icon and the zj name string; clicking it
 * does nothing.
 */
package com.didi.peizhen.module.dokit;

import android.content.Context;

import com.didi.peizhen.R;
import com.didichuxing.doraemonkit.kit.AbstractKit;

public class ZJKit extends AbstractKit {
    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public int getIcon() {
        return  R.drawable.ic_env_change;
    }

    @Override
    public int getName() {
        return R.string.zj;
    }

    @Override
    public void onAppInit(Context context) {

    }

    /**
     * Clicks are accepted and ignored.
     */
    @Override
    public void onClick(final Context ctx) {

    }
}
