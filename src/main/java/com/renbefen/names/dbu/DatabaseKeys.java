/*
 * Holds the table and column names that DBController uses; the fields are package-private and each
 * column array is built new on every call.
 */
package com.renbefen.names.dbu;

public class DatabaseKeys {
    private static DatabaseKeys mInstance;
    final String TABLE_NAMES = "names";
    final String TABLE_CONFIG = "config";
    final String KEY_NAME = "_key_name";
    final String KEY_VALUE = "_key_value";

    private DatabaseKeys() {
    }

    public static DatabaseKeys getInstance() {
        if (mInstance == null) {
            mInstance = new DatabaseKeys();
        }
        return mInstance;
    }

    /**
     * DBController reads these columns by position, so reordering an array changes which field
     * each value lands in.
     */
    String[] getNamesColumn() {
        return new String[]{"_id", "_arabic", "_english", "_pronounce", "_meaning", "_explain", "_refrence", "_benefits" };
    }

    String[] getLearnColumn() {
        return new String[]{"_id", "_arabic", "_english" };
    }

    String[] getSlideColumn() {
        return new String[]{"_arabic", "_english", "_meaning" };
    }
}
