/*
 * Adds a developer-tool entry that lets the user pick an image from the gallery. On success it
 * decodes the image as a bitmap and resolves its file path through ImageUtils.
 */
package com.didi.peizhen.module.dokit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.didi.peizhen.base.activitylauncher.ActivityLauncher;
import com.didi.peizhen.R;
import com.didi.peizhen.base.download.upload.ImageUtils;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didichuxing.doraemonkit.kit.AbstractKit;

import java.io.IOException;

public class TestEnvKit extends AbstractKit {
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
        return R.string.test_dokit;
    }

    @Override
    public void onAppInit(Context context) {

    }

    @Override
    public void onClick(final Context ctx) {
        final Activity activity = ActivityMaintenance.getInstance().getTopActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");

            ActivityLauncher.with(activity).startForResult(intent, new ActivityLauncher.Callback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // Only RESULT_OK is handled; a cancel leaves everything untouched.
                    if (resultCode == Activity.RESULT_OK) {
                        // A decoding failure prints its stack trace and does not stop the path
                        // lookup that follows.
                        try {
                            MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
                                    data.getData());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Resolves the picked image's content Uri to a file path with the help of
                        // the activity.
                        ImageUtils.getRealPathFromUri(data.getData(), activity);
                    }
                }
            });
        }
    }
}
