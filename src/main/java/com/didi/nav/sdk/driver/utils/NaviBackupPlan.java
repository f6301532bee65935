package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didichuxing.apollo.sdk.Apollo;

/** While the backup switch is on, navigation goes to the device's own navigation app instead of the built-in one. */
public final class NaviBackupPlan {
    private NaviBackupPlan() {
    }

    /** True when an outside app was opened for the destination (then no navigation page is started). */
    public static boolean startBackupNavi(Context context, LatLng end, String endName, boolean fromOrder) {
        if (end == null || !Apollo.o("map_navi_backup_plan").a()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + end.latitude + "," + end.longitude
                + "?q=" + end.latitude + "," + end.longitude + "(" + Uri.encode(endName == null ? "" : endName) + ")"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        MR2Log.d("NaviBackupPlan", "backup navigation, fromOrder " + fromOrder);
        context.startActivity(intent);
        return true;
    }
}
