/*
 * Creates and versions the per-user score database through SQLiteOpenHelper, which calls onCreate
 * on first open and onUpgrade when the stored version is below 2.
 */
package com.solrenor.caddie.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScoreDbHelper extends SQLiteOpenHelper {

	/**
	 * _id is the local row key; id is a separate column filled from the bean, and direction
	 * defaults to 'NORMAL'.
	 */
	private final String createTableSql = "CREATE TABLE IF NOT EXISTS t_score ("+
			"'_id' INTEGER PRIMARY KEY AUTOINCREMENT,"+
			"'id' INTEGER, "+
			"'gameid' INTEGER default 0,"+
			"'userid' INTEGER default 0, "+
			"'groupid' INTEGER default 0, "+
			"'holeid' INTEGER default 0, "+
			"'courtno' INTEGER default 0, "+
			"'gross' INTEGER default 0,"+
			"'push' INTEGER default 0,"+
			"'sandball' INTEGER default 0,"+
			"'penalty' INTEGER default 0,"+
			"'latitude' DOUBLE default 0,"+
			"'longitude' DOUBLE default 0, "+
			"'timestamp' INTEGER default 0,"+
			"'direction' VARCHAR(30) default 'NORMAL',"+
			"'updated' INTEGER default 0"+
			")";

	public ScoreDbHelper(Context context, String name) {
		// Version 2 is what triggers onUpgrade on databases created at an older version.
		this(context, name, null, 2);
	}
	
	public ScoreDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// On an SQLException the transaction ends without being marked successful, so it rolls
		// back and no table is created.
		db.beginTransaction();
		try {
			db.execSQL(createTableSql);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.beginTransaction();
		try {
			// Upgrading drops t_score along with every stored score, then onCreate rebuilds it
			// empty.
			db.execSQL("DROP TABLE IF EXISTS t_score");
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		onCreate(db);
	}

}
