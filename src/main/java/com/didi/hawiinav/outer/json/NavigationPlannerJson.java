/*
 * Keeps a downloader set through setDownloader; the constructors ignore their arguments and
 * searchRoute returns null for any input.
 */
package com.didi.hawiinav.outer.json;

import android.content.Context;
import com.didi.hawiinav.outer.navigation.NavigationPlanResult;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import java.util.List;

public class NavigationPlannerJson {
    private OnNavigationDataDownloaderJson downloaderValue;

    public NavigationPlannerJson(Object p0, Object p1) {
    }

    public NavigationPlannerJson() {
    }

    /**
     * All twenty parameters are ignored, so a caller always gets a null plan and must handle that.
     */
    public NavigationPlanResult searchRoute(Context p0, LatLng p1, LatLng p2, float p3, boolean p4, boolean p5, boolean p6, boolean p7, List<LatLng> p8, int p9, float p10, String p11, int p12, int p13, String p14, long p15, boolean p16, int p17, Object p18, boolean p19) {
        return null;
    }

    public void setDownloader(OnNavigationDataDownloaderJson p0) {
        this.downloaderValue = p0;
    }
}
