/*
 * Stores chat messages in a local SQLite table, one row per message, with the friend's details
 * repeated on each row and an unread count per friend. Write methods open the database, change it
 * and close it again. Query methods open it and return a live Cursor, leaving the database open.
 * The _id key grows with each insert, and getChatList relies on it to pick each friend's latest
 * message.
 */
package com.prinotix.chatFunction;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDatabase  {
	Myhelper m;
	SQLiteDatabase sb;
	String table_name="mychats";

	public ChatDatabase(Context c) {
		// Version 6. Raising it runs onUpgrade, which drops the table, so every stored chat is
		// lost.
		m = new Myhelper(c, "chat_db", null, 6);
	}

	public class Myhelper extends SQLiteOpenHelper {

		public Myhelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table " + table_name
					+ "(_id integer primary key, userId text,friendId text,friendName text,photo text,chatId text,message text,issuccess text,ismychat text,chattime text,unreadchat integer);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrades do not migrate rows: the table is dropped and rebuilt empty.
			db.execSQL("DROP TABLE IF EXISTS " + table_name);
			onCreate(db);
		}

	}

	public void open() {
		sb = m.getWritableDatabase();
	}

	public void close() {
		sb.close();
	}

	/**
	 * _id is not given, so SQLite assigns an integer primary key larger than the current largest,
	 * and later messages sort after earlier ones.
	 */
	public void insert_chats(String userId,String friendId,String chatId,String message,String isSuccess,String ismyChat,String time,int chatCount,String friendName,String photo) {
		open();
		ContentValues cv=new ContentValues();
		cv.put("userId", userId);
		cv.put("friendId", friendId);
		cv.put("friendName", friendName);
		cv.put("photo",photo);
		cv.put("chatId", chatId);
		cv.put("message", message);
		cv.put("issuccess", isSuccess);
		cv.put("ismychat", ismyChat);
		cv.put("chattime",time);
		cv.put("unreadchat", chatCount);
		sb.insert(table_name, null, cv);
		sb.close();
	}
	
	public void deleteAll(){
		open();
		sb.delete(table_name, null, null);
		sb.execSQL("delete from "+table_name);
		sb.close();
	}
	
	/**
	 * The caller owns the returned cursor and must close it; the rows come in no stated order.
	 */
	public Cursor getFriendChats(String friendId){
		open();
		Cursor c=sb.query(table_name, null, "friendId=?", new String[] {friendId}, null, null, null);
		return c;
	}
	
	public Cursor getChatList(){
		open();
		// Grouping by friendId gives one row per friend. With max(_id) as the last column, SQLite
		// takes the other columns from each friend's latest row, and the groups are ordered by it.
		Cursor c=sb.query(true, table_name, new String[]{"userId","friendId","friendName","photo","chatId","message","issuccess","chattime","unreadchat","max(_id)"}, null, null, "friendId", null, "max(_id) DESC", null);
		return c;
	}
	
	/**
	 * Returns one row per friend. A column without an aggregate comes from any row in the group,
	 * which is fine here because the update methods set unreadchat on all of a friend's rows at
	 * once.
	 */
	public Cursor getTotalChatCount(){
		open();
		Cursor c=sb.query(true, table_name, new String[]{"friendId","unreadchat"}, null, null, "friendId", null, null, null);
		return c;
	}

	/**
	 * Counts the friends whose unread count is positive, reading getTotalChatCount and closing
	 * its cursor. The database is left open.
	 */
	public int countFriendsWithUnread() {
		Cursor c = getTotalChatCount();
		int unreadFriends = 0;
		while (c.moveToNext()) {
			if (c.getInt(1) > 0) {
				unreadFriends++;
			}
		}
		c.close();
		return unreadFriends;
	}
	
	/**
	 * Removes every message with that friend; deleteChat runs the same delete.
	 */
	public void deleteFriendMessages(String friendId){
		open();
		sb.delete(table_name, "friendId =?", new String[]{String.valueOf(friendId)});
		sb.close();
	}	
	
	/**
	 * Sets the unread count to 0 on every row of that friend, so any row read later gives the same
	 * value.
	 */
	public void emptyChatCount(String friendId){
		open();
		ContentValues cv=new ContentValues();
		cv.put("unreadchat",0);
		sb.update(table_name, cv, "friendId=?", new String[]{String.valueOf(friendId)});
		sb.close();
	}
	
	/**
	 * Writes the new count to all of the friend's rows, keeping them in step for
	 * getTotalChatCount. A null friendId becomes the text "null" and matches only rows holding
	 * that text.
	 */
	public void updateChatCount(String friendId,int newCount){
		open();
		ContentValues cv=new ContentValues();
		cv.put("unreadchat",newCount);
		sb.update(table_name, cv, "friendId=?", new String[]{String.valueOf(friendId)});
		sb.close();
	}
	
	/**
	 * Matches by chatId, so if two rows share a chatId, both get the new status.
	 */
	public void updateSendStatus(String chatId,String status){
		open();
		ContentValues cv=new ContentValues();
		cv.put("issuccess",status);
		sb.update(table_name, cv, "chatId=?", new String[]{String.valueOf(chatId)});
		sb.close();
	}	
	
	public void deleteChat(String friendId){
		open();
		sb.delete(table_name, "friendId=?", new String[]{String.valueOf(friendId)});
		sb.close();
	}
}
