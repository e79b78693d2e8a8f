/*
 * Process-wide holder for one DatabaseHelper. initializeInstance must run first, since getInstance
 * returns null until then, and a later call with another helper is ignored.
 */
package com.renbefen.names.dbu;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
    private static DatabaseManager instance;
    private static DatabaseHelper mDatabaseHelper;
    
    public static synchronized void initializeInstance(final DatabaseHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            mDatabaseHelper = helper;
        }
    }
    
    public static synchronized DatabaseManager getInstance() {
        return instance;
    }
    
    /**
     * Package-private, so only classes in this package, such as DBController, reach the database
     * through here.
     */
    SQLiteDatabase getWritableDatabase() {
        return mDatabaseHelper.getWritableDatabase();
    }
    
    SQLiteDatabase getDatabase() {
        return mDatabaseHelper.getReadableDatabase();
    }
}
