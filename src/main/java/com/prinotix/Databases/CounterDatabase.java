/*
 * Keeps four counters in a single SQLite table, created through the inner SQLiteOpenHelper the
 * first time the database is opened. Every public method calls open() first to get a writable
 * handle. The write and delete methods close it again before returning. The query method leaves it
 * open so that the Cursor it returns can still be read.
 */
package com.prinotix.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CounterDatabase {

    Myhelper dbHelper;
    SQLiteDatabase database;
    String tablename = "counterdb";

    public CounterDatabase(Context cxt) {
        // Version 1 is passed here, so onUpgrade does not run until this number is raised.
        dbHelper = new Myhelper(cxt, "counterdatabase", null, 1);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        database.close();
    }


    public void deleteAllCounterDatas() {
        open();
        database.delete(tablename, null, null);
        database.execSQL("delete from " + tablename);
        database.close();
    }

    public Cursor getAllCounterDatas() {
        open();
        // The database stays open here, because closing it would leave the returned Cursor
        // unusable; the caller owns that Cursor.
        return database.query(tablename, null, null, null, null, null, null);
    }

    public void updateCounters(int cardCount,int friendrequestCount, int meetingCount, int otherCount) {
        open();
        ContentValues cv = new ContentValues();
        cv.put("cardCount", cardCount);
        cv.put("friendrequestCount", friendrequestCount);
        cv.put("meetingCount", meetingCount);
        cv.put("otherCount", otherCount);
        // Each call adds a new row and keeps the rows already there, so two calls leave two rows
        // for getAllCounterDatas to return.
        database.insert(tablename, null, cv);
        database.close();
    }

    public class Myhelper extends SQLiteOpenHelper {

        public Myhelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Because _id is an integer primary key, SQLite fills it in for every inserted row, so
            // inserts do not need to supply it.
            db.execSQL("create table " + tablename + "(_id integer primary key,cardCount integer,friendrequestCount integer,meetingCount integer,otherCount integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

}
