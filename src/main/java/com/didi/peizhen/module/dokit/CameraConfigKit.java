/*
 * Adds a developer-tool entry that opens CustomCameraActivity over the top activity with a fixed
 * picture limit and flash setting.
 */
package com.didi.peizhen.module.dokit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.didi.peizhen.R;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.ui.activity.CustomCameraActivity;
import com.didichuxing.doraemonkit.kit.AbstractKit;

public class CameraConfigKit extends AbstractKit {

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public void onAppInit(@Nullable Context context) {
    }

    @Override
    public void onClick(@Nullable Context context) {
        // Nothing opens when no top activity is known.
        Activity activity = ActivityMaintenance.getInstance().getTopActivity();
        if (activity != null) {
            // The intent is built with the passed context but launched from the top activity.
            Intent intent = new Intent(context,CustomCameraActivity.class);
            // Passes a picture limit of 20, and flash_mode 0 below, to the camera screen.
            intent.putExtra("max_pic_count", 20);
            intent.putExtra("flash_mode", 0);

            activity.startActivity(intent);
        }
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_env_change;
    }

    @Override
    public int getName() {
        return R.string.custom_camera;
    }
}
