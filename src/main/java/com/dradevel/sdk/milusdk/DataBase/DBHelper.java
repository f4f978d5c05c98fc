/*
 * Opens or creates milu_sdk.db at version 1. On first creation, onCreate makes the t_person table
 * of saved accounts.
 */
package com.dradevel.sdk.milusdk.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: t_person remembers the accounts used on this device.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "milu_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id grows by itself; number is an integer, while time is stored as text.
        db.execSQL("CREATE TABLE t_person (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, number INTEGER, time TEXT)");
    }

    /**
     * SQLiteOpenHelper calls this only when the version given to the constructor exceeds the
     * stored one. With the version fixed at 1, the body is not reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
