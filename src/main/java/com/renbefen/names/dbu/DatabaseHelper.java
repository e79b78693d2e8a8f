/*
 * Installs a prebuilt SQLite database: on first use createDatabase copies the asset data/ndb to
 * the app's database path, and SQLiteOpenHelper opens that file from then on. onCreate and
 * onUpgrade are empty, so the schema and data come entirely from the asset.
 */
package com.renbefen.names.dbu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String  DATABASE_NAME    = "ndb";
    private static final int     DATABASE_VERSION = 1;
    private final        String  DATABASE_PATH;
    private final        Context context;

    public DatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getPath();
        this.context = context;
    }

    /**
     * Must run before the first query. It does nothing when the database file already exists.
     * Otherwise it opens once to create the file, overwrites it with the asset, and closes so that
     * the next open reads the copied data.
     */
    public void createDatabase() {
        if (!checkDataBase()) {
            this.getReadableDatabase(); //Creates an empty database with same name in default system path
            //copy database if it does not exist
            copyDataBase();
            this.close();
        }
    }

    public boolean checkDataBase() {
        final File file = new File(DATABASE_PATH);
        return file.exists();
    }

    private void copyDataBase() {
        try {
            //access local database from assets folder
            InputStream input = context.getAssets().open("data/ndb");
            OutputStream fos = new FileOutputStream(DATABASE_PATH);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns 0 or -1; an IOException is printed and
            // createDatabase returns normally.
            while ((length = input.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
            input.close();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
