/*
 * Adds a developer-tool entry backed by NicePerformanceKit. It calls into that kit once when
 * constructed and again, with the click context, on each click.
 */
package com.didi.peizhen.module.dokit;

import android.content.Context;

import com.didi.peizhen.R;
import com.didichuxing.doraemonkit.kit.AbstractKit;
import com.weltetor.npmkit.NicePerformanceKit;

public class PerformanceKit extends AbstractKit {
    public PerformanceKit() {
        // Runs at construction, so each DoraemonSelfKit.getSelfKits call triggers it.
        NicePerformanceKit.a.e();
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public int getIcon() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public int getName() {
        return R.string.dokit_nice_performance;
    }

    @Override
    public void onAppInit(Context context) {

    }

    @Override
    public void onClick(Context context) {
        NicePerformanceKit.a.d( context );
    }

}
