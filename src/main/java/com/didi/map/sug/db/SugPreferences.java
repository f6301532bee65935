/*
 * Stores the version of the saved city list in private shared preferences.
 */
package com.didi.map.sug.db;

import android.content.Context;
import android.content.SharedPreferences;

public class SugPreferences {
    private final SharedPreferences prefs;

    public SugPreferences(Context context) {
        prefs = context.getSharedPreferences("sug_preferences", Context.MODE_PRIVATE);
    }

    /** -1 until a list has been stored. */
    public int getCityListVersion() {
        return prefs.getInt("city_list_version", -1);
    }

    public void setCityListVersion(int version) {
        // apply returns at once; the new value is readable from memory right away and reaches disk
        // later.
        prefs.edit().putInt("city_list_version", version).apply();
    }
}
