/*
 * Reads and writes string settings in the config table and reads name records from the names
 * table. Getters fall back to a default and store it when a key has no usable value. Setters
 * update the existing row and insert a new one when no row was updated. The first getInstance
 * captures DatabaseManager's instance at that moment, so DatabaseManager must be initialized
 * before the config methods can reach the database.
 */
package com.renbefen.names.dbu;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renbefen.names.nlu.LearnData;
import com.renbefen.names.utils.KeyLogger;

import java.util.ArrayList;

public class DBController {
    private static DBController mInstance;
    private final DatabaseManager manager;
    private final DatabaseKeys  keys;

    private DBController() {
        this.manager = DatabaseManager.getInstance();
        this.keys = DatabaseKeys.getInstance();
    }

    public static DBController getInstance() {
        if (mInstance == null) {
            mInstance = new DBController();
        }
        return mInstance;
    }

    /**
     * Inserts without looking for an existing row first; any failure is logged and swallowed.
     */
    public void addConfig(String key, String value) {
        try {
            SQLiteDatabase db = this.manager.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(keys.KEY_NAME, key);
            values.put(keys.KEY_VALUE, value);
            db.insert(keys.TABLE_CONFIG, null, values);
        }
        catch (Exception e) {
            KeyLogger.logError(e.getMessage());
        }
    }

    /**
     * An empty or missing value stores def and returns it. A value that does not parse as an int
     * throws into the catch, which also stores def and returns it. Example: a missing key with def
     * 5 writes "5" and returns 5.
     */
    public int getInt(String key, int def) {
        try {
            String value = this.getStringValue(key);
            if (!value.isEmpty()) {
                return Integer.parseInt(value);
            }
            addConfig(key, "" + def);
            return def;
        } catch (Exception e) {
            addConfig(key, "" + def);
            return def;
        }
    }

    public String getString(String key, String def) {
        try {
            String value = this.getStringValue(key);
            if (!value.isEmpty()) {
                return value;
            }
            addConfig(key, "" + def);
            return def;
        } catch (Exception e) {
            addConfig(key, "" + def);
            return def;
        }
    }

    /**
     * Only the exact strings "true" and "1" count as true, so "TRUE" or "0" give false.
     */
    public Boolean getBoolean(String key, Boolean def) {
        try {
            String value = this.getStringValue(key);
            if (!value.isEmpty()) {
                return value.equals("true") || value.equals("1");
            }
            addConfig(key, "" + def);
            return def;
        } catch (Exception e) {
            addConfig(key, "" + def);
            return def;
        }
    }

    /**
     * Returns "" when the key is missing, its stored name is empty, or the query throws. Callers
     * treat "" as no value, so an empty stored string is handled as missing. Only the first
     * matching row is read.
     */
    private String getStringValue(String key) {
        String value = "";
        try {
            SQLiteDatabase db = this.manager.getDatabase();


            Cursor cursor = db.query(keys.TABLE_CONFIG, new String[]{
                        keys.KEY_NAME,
                        keys.KEY_VALUE
                    }, keys.KEY_NAME + "=?", new String[]{
                        key
                    }
                    , null, null, null, null);
            if (cursor.getCount() >= 1) {
                cursor.moveToFirst();
                if (!cursor.getString(0).isEmpty()) {
                    value = cursor.getString(1);
                    cursor.close();
                }
            }
            cursor.close();
        } catch (Exception e) {
            // missing or unreadable entry yields an empty value
        }
        return value;
    }

    /**
     * A key that has no row yet, or an update that throws, gets the value through addConfig.
     */
    public void setInt(String key, int value) {
        String value_str = value + "";
        try {
            SQLiteDatabase db = this.manager.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(keys.KEY_VALUE, value_str);

            // updating row
            if (db.update(keys.TABLE_CONFIG, values, keys.KEY_NAME + "=?", new String[]{String.valueOf(key)}) == 0)
                addConfig(key, value_str);
        }
        catch (Exception e) {
            addConfig(key, value_str);
        }
    }

    public void setString(String key, String value) {
        try {
            SQLiteDatabase db = this.manager.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(keys.KEY_VALUE, value);

            // updating row
            if (db.update(keys.TABLE_CONFIG, values, keys.KEY_NAME + "=?", new String[]{String.valueOf(key)}) == 0)
                addConfig(key, value);
        }
        catch (Exception e) {
            addConfig(key, value);
        }
    }

    public void setBoolean(String key, Boolean value) {
        // value_str is used only for inserts; the update stores the Boolean itself, which SQLite
        // keeps as 1 or 0, so getBoolean accepts "1" as well as "true". Unboxing throws on a null
        // value here, before the try.
        String value_str = value?"true":"false";
        try {
            SQLiteDatabase db = this.manager.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(keys.KEY_VALUE, value);

            // updating row
            if (db.update(keys.TABLE_CONFIG, values, keys.KEY_NAME + "=?", new String[]{String.valueOf(key)}) == 0)
                addConfig(key, value_str);
        }
        catch (Exception e) {
            addConfig(key, value_str);
        }
    }

    /**
     * Looks up one row by _id and maps columns 1 to 7 of getNamesColumn onto the setters in order;
     * column 0 (_id) is not read. When there is no match or an error, the returned NamesData has
     * every field null.
     */
    public NamesData getNameDetails(int id) {
        NamesData vo = new NamesData();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

            Cursor cursor = db.query(keys.TABLE_NAMES, this.keys.getNamesColumn(), "_id=?", new String[]{String.valueOf(id)}, null, null, null);
            if (cursor.getCount() >= 1) {
                cursor.moveToFirst();
                vo.setArabic(cursor.getString(1));
                vo.setRoman(cursor.getString(2));
                vo.setPronounciation(cursor.getString(3));
                vo.setMeaning(cursor.getString(4));
                vo.setExplaination(cursor.getString(5));
                vo.setReference(cursor.getString(6));
                vo.setBenifits(cursor.getString(7));
                cursor.close();
                return vo;
            }
            cursor.close();
        }
        catch (Exception e) {
            KeyLogger.logError(e.getMessage());
        }
        return vo;
    }

    /**
     * Three rows would give four items: a leading entry whose two fields are "header", then one
     * item per row in query order. An empty table gives an empty list with no header.
     */
    public ArrayList<LearnData>getLearnList() {
        ArrayList<LearnData> list = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

            Cursor cursor = db.query(keys.TABLE_NAMES, this.keys.getLearnColumn(), null, null, null, null, null);
            if (cursor.getCount() >= 1) {
                cursor.moveToFirst();
                LearnData item = new LearnData();
                item.setArabic("header");
                item.setRoman("header");
                list.add(item);
                do {
                    LearnData vo = new LearnData();
                    vo.setArabic(cursor.getString(1));
                    vo.setRoman(cursor.getString(2));
                    list.add(vo);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (Exception e) {
            // return whatever was collected
        }
        return list;
    }


    /**
     * Reads column 1 (_english) into name and column 2 (_meaning) into meaning; column 0 (_arabic)
     * is queried but not read. Errors are logged and the rows gathered so far are returned.
     */
    public ArrayList<SlideData> getSlidesData() {
        ArrayList<SlideData> list = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

            Cursor cursor = db.query(keys.TABLE_NAMES, this.keys.getSlideColumn(), null, null, null, null, null);
            if (cursor.getCount() >= 1) {
                cursor.moveToFirst();
                do {
                    SlideData vo = new SlideData();
                    vo.setName(cursor.getString(1));
                    vo.setMeaning(cursor.getString(2));
                    list.add(vo);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            return list;
        }
        catch (Exception e) {
            KeyLogger.logError(e.getMessage());
            return list;
        }
    }
}
