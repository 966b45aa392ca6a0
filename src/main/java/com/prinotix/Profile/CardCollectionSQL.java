/*
 * Stores cards in a local SQLite table "mycards" in database "card_db" at version 1, created
 * through the Myhelper class. insert_card, deleteAll and deleteCard each open the database and
 * close it themselves. get_all_cards leaves it open so the returned cursor stays usable, and the
 * caller must call close afterwards.
 */
package com.prinotix.Profile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CardCollectionSQL {
	public class Myhelper extends SQLiteOpenHelper{

		public Myhelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The table has a column for every card field, including address, keyed by an integer
			// _id.
			db.execSQL("create table "+table_name+"(_id integer primary key, cardid text,name text,company text,designation text,email text,mobile text,address text,photoUrl text);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
		
	}
	
	SQLiteDatabase sb;
	String table_name="mycards";
	Myhelper m;
	
	public CardCollectionSQL(Context c)
	{
		m=new Myhelper(c, "card_db", null, 1);
	}
	
	public void open()
	{
		sb=m.getWritableDatabase();
	}
	
	public void close()
	{
		sb.close();
	}
	
	/**
	 * The parameter order is designation before company, the reverse of the table's column order.
	 */
	public void insert_card(String cardid,String name,String designation,String company,String email,String mobile,String address, String photoUrl)
	{
		open();
		ContentValues cv=new ContentValues();
		cv.put("cardid", cardid);
		cv.put("name", name);
		cv.put("designation",designation);
		cv.put("company",company);
		cv.put("email",email);
		cv.put("mobile",mobile);
        cv.put("address",address);
		cv.put("photoUrl",photoUrl);
		sb.insert(table_name, null, cv);
		sb.close();
	}

    public void deleteAll()
    {
        open();
        sb.delete(table_name, null, null);
        sb.execSQL("delete from "+ table_name);
        sb.close();
    }

    public Cursor get_all_cards()
    {
        open();
        return sb.query(table_name, null, null, null, null, null, null);
    }

    public void deleteCard(String cardid)
    {
        open();
        // Removes every row whose cardid matches.
        sb.delete(table_name,"cardid=?",new String[]{String.valueOf(cardid)});
        sb.close();
    }

}
