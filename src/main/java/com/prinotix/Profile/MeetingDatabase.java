/*
 * Keeps meeting records in a local SQLite table through a private SQLiteOpenHelper. Each public
 * data method opens the writable database itself. insertMeetings and deleteAll close it again,
 * while getAllMeetings leaves it open so the returned cursor can still read from it until close()
 * is called.
 */
package com.prinotix.Profile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MeetingDatabase {
    private SQLiteDatabase db;
    public final String TABLE_NAME="meetings";
    public final String TABLE_ROW_ID="_id";

    MyHelper m;
    SQLiteDatabase s;
    public MeetingDatabase(Context c) {
        // Schema version 3; raising this number runs onUpgrade, which drops the table along with
        // every stored meeting.
        m=new MyHelper(c,"chkdin_meeting_db",null,3);
    }

    public void open(){
        s=m.getWritableDatabase();
    }

    public void close(){
        s.close();
    }

    /**
     * Stores one meeting per call; SQLite fills in _id because it is declared an integer primary
     * key.
     */
    public void insertMeetings(String userId,String name,String mobile,String email,String subject,String datetime,String photoUrl,String meetingId,String fbId){
        open();
        ContentValues cv=new ContentValues();
        cv.put("user_id",userId);
        cv.put("photoUrl",photoUrl);
        cv.put("name",name);
        cv.put("email",email);
        cv.put("phone",mobile);
        cv.put("subject",subject);
        cv.put("datetime",datetime);
        cv.put("meeting_id",meetingId);
        cv.put("fbid",fbId);
        s.insert(TABLE_NAME,null,cv);
        s.close();
    }

    public Cursor getAllMeetings(){
        open();
        // The database is left open here because the returned cursor reads rows from it lazily.
        return s.query("meetings",null,null,null,null,null,null);

    }
    public void deleteAll(){
        open();
        s.delete("meetings",null,null);
        s.execSQL("delete from meetings");
        s.close();
    }
    private class MyHelper extends SQLiteOpenHelper {
        public MyHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table meetings(_id integer primary key, user_id text, " +
                    "name text, email text,photoUrl text,phone text," +
                    " subject text,datetime text,meeting_id text,fbid text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version increase drops and recreates the table instead of migrating it, so
            // existing rows do not survive an upgrade.
            if (newVersion>oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS meetings");
                onCreate(db);
            }
        }

        public void deleteRow(long rowId) {
            db.delete(TABLE_NAME, TABLE_ROW_ID + "=" + rowId, null);
        }

    }

}
