/*
 * Maps a brightness fraction from 0 to 1 onto the system SCREEN_BRIGHTNESS setting, which runs
 * from 0 to 255, and back again. The first value it overwrites is remembered so that
 * restoreBrightness can put it back once. Writing the setting needs the write-settings grant:
 * hasWritePermission checks it, and openWriteSettings sends the user to the system page that
 * grants it. Failures come back as false, not as exceptions.
 */
package com.didi.drn.hummerx.brightness;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.didi.drn.hummer.framework.utils.HMLog;

public class ScreenBrightnessServiceImpl implements ScreenBrightnessService {

    public final Context context;
    /**
     * A value of -1 means nothing is saved. The first setBrightness that reads the setting fills
     * it, and restoreBrightness clears it.
     */
    public int savedBrightness = -1;

    public ScreenBrightnessServiceImpl(Context context) {
        // Keeping the application context means the service does not hold on to whichever Activity
        // created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean setAlwaysLight(boolean isAlwaysOn) {
        return false;
    }

    @Override
    public boolean setBrightness(float brightness) {
        // An out-of-range value is rejected before anything is read or saved, so savedBrightness
        // is left as it was.
        if (brightness > 1 || brightness < 0) {
            return false;
        }
        try {
            ContentResolver cr = context.getContentResolver();
            // keep the brightness from before the first change so restore goes back to it
            if (savedBrightness < 0) {
                savedBrightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            }
            // The fraction is scaled and then truncated: 0.5 gives 127.5, which becomes 127, and 1
            // gives 255.
            int brightValue = (int) (brightness * 255);
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightValue);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public float get() {
        int value = 0;
        try {
            value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            HMLog.error("HMXScreenBrightness", "Get brightness failed.", e);
        }
        // Scales the value back to a fraction, so 127 gives about 0.498. If the read fails, value
        // stays 0 and the result is 0.
        return value * (1f / 255);
    }

    @Override
    public boolean restoreBrightness() {
        if (savedBrightness < 0) {
            return false;
        }
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, savedBrightness);
            // Resetting lets a later setBrightness capture the then-current value. A second
            // restore with nothing saved returns false.
            savedBrightness = -1;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean openWriteSettings(Activity activity) {
        if (activity == null) {
            return false;
        }
        // The package: Uri opens the write-settings page for this app rather than the general
        // list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public boolean hasWritePermission() {
        return Settings.System.canWrite(context);
    }
}
