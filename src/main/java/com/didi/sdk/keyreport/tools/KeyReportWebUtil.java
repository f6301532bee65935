/*
 * Builds the report's web-page URIs from REPORT_HOST plus a path. Query parameters come from three
 * sources: fix info, the real-time map from CommonUtil, and the POI parameters. Null values are
 * left out. getWebActivityIntent wraps a finished URI in a VIEW intent.
 */
package com.didi.sdk.keyreport.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;

import java.util.Map;

/** The report's web pages: adding a missing place and reporting a wrong one. */
public final class KeyReportWebUtil {
    private KeyReportWebUtil() {
    }

    public static Uri getPassengeAddNewUri(RealTimeInfo realTimeInfo, FixInfo fixInfo, ReportEntry.ExtraPoiParams param) {
        return pageUri("/poi/add", realTimeInfo, fixInfo, param);
    }

    public static Uri getPassengeReportWrongUri(RealTimeInfo realTimeInfo, FixInfo fixInfo, ReportEntry.ExtraPoiParams param) {
        return pageUri("/poi/error", realTimeInfo, fixInfo, param);
    }

    public static Intent getWebActivityIntent(Uri uri, Context context) {
        // ACTION_VIEW leaves the choice of handler for the URI to the system.
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    private static Uri pageUri(String path, RealTimeInfo realTimeInfo, FixInfo fixInfo, ReportEntry.ExtraPoiParams param) {
        // buildUpon keeps the parsed host and path, and appendQueryParameter encodes each appended
        // value.
        Uri.Builder b = Uri.parse(Constant.REPORT_HOST + path).buildUpon();
        if (fixInfo != null) {
            put(b, "product_id", fixInfo.getProductid());
            put(b, "user_type", CommonUtil.getUserType(fixInfo));
        }
        // convertRealTimeParams returns null without info, hence the check. Its HashMap has no
        // fixed order, so the query order of these keys is not fixed either.
        Map<String, String> realTime = CommonUtil.convertRealTimeParams(realTimeInfo);
        if (realTime != null) {
            for (Map.Entry<String, String> e : realTime.entrySet()) {
                put(b, e.getKey(), e.getValue());
            }
        }
        if (param != null) {
            put(b, "poi_id", param.poiid);
            put(b, "display_name", param.displayname);
            put(b, "address", param.address);
            put(b, "user_id", param.userid);
            put(b, "entrance_type", param.entranceType);
            put(b, "location_type", param.locationType);
            // POI coordinates are optional and are added only when latlng is set.
            if (param.latlng != null) {
                put(b, "poi_lat", String.valueOf(param.latlng.latitude));
                put(b, "poi_lng", String.valueOf(param.latlng.longitude));
            }
        }
        return b.build();
    }

    private static void put(Uri.Builder b, String key, String value) {
        // A null value leaves the key out entirely, while "" still adds "key=".
        if (value != null) {
            b.appendQueryParameter(key, value);
        }
    }
}
