// Stand-in for the POI base SDK: hears how a search page's operation went (status, code, page).
package com.sdk.poibase;

import android.app.Activity;

public interface SearchOperationStatusCallback {
    void a(int status, int code, Activity activity);
}
