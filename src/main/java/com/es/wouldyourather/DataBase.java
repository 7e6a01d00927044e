/*
 * Keeps the app's local SQLite state in four tables: suggested question ids, levels reached,
 * priority questions already shown, and EULA answers. Call open() before any insert or query,
 * because every method uses the db field that open() sets. Reads go through firstInt, which turns
 * a one-row query into an int. IFNULL supplies -1 or 0 when no row matches, so callers never see
 * an empty result.
 */
package com.es.wouldyourather;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {

	private SQLiteDatabase db;

	public DataBase(Context context){
		// Version 1; onUpgrade is empty, so a higher version number leaves the existing tables as
		// they are.
		super(context, "wouldyourather.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase d){
		d.execSQL("CREATE TABLE ranking (objectId TEXT, n INTEGER)");
		d.execSQL("CREATE TABLE level (idQ INTEGER)");
		d.execSQL("CREATE TABLE sound (idQ INTEGER)");
		d.execSQL("CREATE TABLE eula (n INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion){
	}

	public void open(){
		db = getWritableDatabase();
	}

	// own suggested questions: column 0 is each objectId
	public void insertOwnQuestion(String objectId, int n){
		db.execSQL("INSERT INTO ranking (objectId, n) VALUES (?, ?)", new Object[]{objectId, n});
	}

	public Cursor getOwnQuestions(){
		return db.rawQuery("SELECT objectId FROM ranking", null);
	}

	public void insertLevel(int idQ){
		db.execSQL("INSERT INTO level (idQ) VALUES (?)", new Object[]{idQ});
	}

	public int getMaxLevel(){
		// Returns the highest idQ inserted, not the last one, or -1 for an empty table; inserting
		// 9 and then 5 gives 9.
		return firstInt("SELECT IFNULL(MAX(idQ), -1) FROM level", null);
	}

	// priority questions already shown
	public void insertShownPriority(int idQ){
		db.execSQL("INSERT INTO sound (idQ) VALUES (?)", new Object[]{idQ});
	}

	public int getShownPriority(int idQ){
		// MAX over rows equal to idQ only tests presence: it returns idQ itself if it was
		// recorded, else -1.
		return firstInt("SELECT IFNULL(MAX(idQ), -1) FROM sound WHERE idQ = ?", new String[]{String.valueOf(idQ)});
	}

	public void insertEULA(int n){
		db.execSQL("INSERT INTO eula (n) VALUES (?)", new Object[]{n});
	}

	public int getEULA(){
		// Returns the most recent insert by rowid, or 0 when there is none; inserting 999
		// afterwards makes it 999.
		return firstInt("SELECT IFNULL((SELECT n FROM eula ORDER BY rowid DESC LIMIT 1), 0)", null);
	}

	/**
	 * Expects the query to return at least one row, which the IFNULL wrappers above guarantee; the
	 * cursor is closed even if reading throws.
	 */
	private int firstInt(String sql, String[] args){
		Cursor c = db.rawQuery(sql, args);
		try{
			c.moveToFirst();
			return c.getInt(0);
		}finally{
			c.close();
		}
	}
}
