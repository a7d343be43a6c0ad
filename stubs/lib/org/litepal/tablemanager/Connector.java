/*
 * Stand-in for LitePal's Connector (org.litepal), which no registry serves: opens the app's one
 * SQLite database with the context given to LitePal.initialize. Tables are made by DataSupport
 * when a model class is first used.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;

public class Connector {

    private static final String DATABASE_NAME = "litepal.db";

    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    public static synchronized SQLiteDatabase getDatabase() {
        // A new initialize (a new app context) opens its own database.
        if (helper == null || helperContext != LitePal.getContext()) {
            helperContext = LitePal.getContext();
            // Name and version are fixed here; LitePal reads both from litepal.xml.
            helper = new SQLiteOpenHelper(helperContext, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
