/*
 * Keeps error records (time, code, text) in a SQLite table through one process-wide helper built
 * on the application context. Each access method opens the writable database lazily and is
 * synchronized on the instance, so takeAll's read and delete cannot interleave with an insert.
 * closeAll drops the instance, so the next getInstance builds a fresh one.
 */
package com.didi.speechsynthesizer.stat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The embedded synthesizer's error records, kept until they are uploaded (100 at most).
 */
public class StatDatabase extends SQLiteOpenHelper {

    public static final int MAX_RECORDS = 100;
    private static final String TABLE = "tts_error";
    private static StatDatabase sInstance;

    private SQLiteDatabase mDb;

    private StatDatabase(Context context) {
        super(context, "tts_stat.db", null, 1);
    }

    public static synchronized StatDatabase getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the singleton from holding on to an activity.
            sInstance = new StatDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    public static synchronized void closeAll() {
        if (sInstance != null) {
            sInstance.close();
            sInstance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (time INTEGER, code INTEGER, text TEXT)");
    }

    /**
     * With version 1 passed to the constructor, nothing is migrated here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void open() {
        // This reopens after close, since close clears mDb, so callers never need to call open
        // themselves.
        if (mDb == null || !mDb.isOpen()) {
            mDb = getWritableDatabase();
        }
    }

    public synchronized boolean isClosed() {
        return mDb == null || !mDb.isOpen();
    }

    @Override
    public synchronized void close() {
        super.close();
        mDb = null;
    }

    public synchronized long count() {
        open();
        return DatabaseUtils.queryNumEntries(mDb, TABLE);
    }

    public synchronized boolean isFull() {
        return count() >= MAX_RECORDS;
    }

    public synchronized void insert(long time, int code, String text) {
        open();
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("code", code);
        values.put("text", text);
        mDb.insert(TABLE, null, values);
    }

    /** Takes every record out, oldest first, as "time,code,text" lines. */
    public synchronized List<String> takeAll() {
        open();
        List<String> records = new ArrayList<>();
        // Records are ordered by time ascending; a NULL text column comes out as the word null
        // through string concatenation.
        try (Cursor c = mDb.query(TABLE, new String[]{"time", "code", "text"}, null, null, null, null, "time")) {
            while (c.moveToNext()) {
                records.add(c.getLong(0) + "," + c.getInt(1) + "," + c.getString(2));
            }
        }
        // The table is emptied after reading, so each record is handed out once.
        mDb.delete(TABLE, null, null);
        return records;
    }
}
