/*
 * Keeps a copy of a bundled SQLite game database in the app's files directory and hands out open
 * handles to it. getGameDatabase opens the file, first copying the raw resource in when the file
 * is missing or its user version is below 2. It stamps version 2 on each fresh copy, so later
 * opens keep that copy.
 */
package com.solrenor.caddie.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrenor.caddie.R;
import com.solrenor.caddie.util.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GolfDbOpener {
	public static String dataDir;
	
	private Context context;
	private SQLiteDatabase database;
	
	private final int bufferSize = 400000; 
	
	public GolfDbOpener(Context context) {
		this.context = context;
		
		// Static, so the most recently constructed opener sets the directory for every user of
		// this field.
		dataDir = context.getFilesDir().getPath();
	}
	
	private SQLiteDatabase openDatabase(String databasePath) {
		File file = new File(databasePath);
		SQLiteDatabase db = null;
		
		try {
			// Version 2 marks a file as the current copy; an existing file at version 2 or above
			// is kept as is.
			if (!file.exists()) {
				copyDefaultDatabase(databasePath);
				db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
				db.setVersion(2);
				return db;
			}
			db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
			
			
			AppLogger.info("golf.db version = "+db.getVersion());
			if (db != null) {
				// 旧版本的数据库用资源中的默认数据库替换
				if (db.getVersion() < 2) {
					db.close();
					file.delete();
					copyDefaultDatabase(databasePath);
					db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
					db.setVersion(2);
				}
			}
		} catch (FileNotFoundException e) {
			// A failed copy or write yields null, which callers must handle.
			db = null;
			e.printStackTrace();
		} catch (IOException e) {
			db = null;
			e.printStackTrace();
		}
		return db;
	}
	
	private void copyDefaultDatabase(String fileName) throws IOException {
		InputStream is = context.getResources().openRawResource(R.raw.golf);
        FileOutputStream fos = new FileOutputStream(fileName);
        try {
            byte[] buffer = new byte[bufferSize];
            int count = 0;
            // Streams in chunks of up to bufferSize bytes until read returns -1 at the end of
            // input.
            while((count = is.read(buffer)) > 0) {
                fos.write(buffer,0,count);
            }
        } finally {
            fos.close();
            is.close();
        }
	}

	public SQLiteDatabase getGameDatabase() {
		// Opens a new handle on every call; the caller owns the returned handle and closes it.
		database = openDatabase(dataDir+"/"+"golf_game.db");
		return database;
	}

}
