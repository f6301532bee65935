/*
 * Implements the search-operation status callback, and is Serializable; its one method, a, ignores
 * all three arguments and does nothing.
 */
package com.didi.nav.sdk.common.assistant;

import android.app.Activity;

import com.sdk.poibase.SearchOperationStatusCallback;

import java.io.Serializable;

public class SugPageCallBack implements SearchOperationStatusCallback, Serializable {

    @Override
    public void a(int i, int i2, Activity activity) {

    }
}
