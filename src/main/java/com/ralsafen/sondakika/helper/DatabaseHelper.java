package com.ralsafen.sondakika.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database that keeps the stocks the user has looked at (table Stocks).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Open once by createDatabaseHelper before any screen reads or writes Stocks.
     */
    public static SQLiteDatabase database;

    private DatabaseHelper(Context context) {
        super(context, "stocks.db", null, 1);
    }

    public static void createDatabaseHelper(Context context) {
        // The first getWritableDatabase creates stocks.db and runs onCreate.
        database = new DatabaseHelper(context).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when stocks.db does not exist yet. The table has no key, so the same symbol
        // can be stored more than once.
        db.execSQL("CREATE TABLE Stocks (symbol TEXT, description TEXT, exchange TEXT, type TEXT, logoid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
