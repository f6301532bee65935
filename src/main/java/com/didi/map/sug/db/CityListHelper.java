/*
 * Keeps the city list in a one-table SQLite database reached through one lazily made helper for
 * the process. Writes replace the whole table inside one transaction; reads return every row as
 * new CityIndex objects in the order the query yields, with no sorting.
 */
package com.didi.map.sug.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.map.sug.business.data.CityIndex;

import java.util.ArrayList;
import java.util.List;

/** The city list kept in a local database between versions. */
public final class CityListHelper extends SQLiteOpenHelper {
    /**
     * Made on first use under the class lock and then shared, so every caller opens the same
     * database.
     */
    private static CityListHelper instance;

    private CityListHelper(Context context) {
        // The application context is kept so the shared helper does not hold an activity.
        super(context.getApplicationContext(), "sug_city.db", null, 1);
    }

    private static synchronized CityListHelper get(Context context) {
        if (instance == null) {
            instance = new CityListHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE city (id INTEGER, name TEXT, group_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Replaces the stored list. */
    public static void insertCityIndex(Context context, List<CityIndex> cities) {
        SQLiteDatabase db = get(context).getWritableDatabase();
        db.beginTransaction();
        try {
            // Old rows go first; if anything throws before setTransactionSuccessful,
            // endTransaction rolls back the delete too, and the previous list stays.
            db.delete("city", null, null);
            for (CityIndex city : cities) {
                ContentValues values = new ContentValues();
                values.put("id", city.cityID);
                values.put("name", city.cityName);
                values.put("group_name", city.groupName);
                db.insert("city", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<CityIndex> getAllCityList(Context context) {
        List<CityIndex> cities = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws; an empty table gives
        // an empty list.
        try (Cursor c = get(context).getReadableDatabase().query("city", new String[]{"id", "name", "group_name"},
                null, null, null, null, null)) {
            while (c.moveToNext()) {
                CityIndex city = new CityIndex();
                city.cityID = c.getInt(0);
                city.cityName = c.getString(1);
                city.groupName = c.getString(2);
                cities.add(city);
            }
        }
        return cities;
    }
}
