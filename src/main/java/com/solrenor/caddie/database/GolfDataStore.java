/*
 * Reads and writes golf-round data for the logged-in user. Hole scores are saved and queried in a
 * SQLite database named after the user's id, while course, course-page and court listings are read
 * from a bundled game database. Each public method opens its own handle, copies cursor rows into
 * bean fields column by column, prints and swallows any exception, and closes the handle in
 * finally. Construction only sets up the two sources. Failures come back as -1, null, a default
 * bean or an empty list rather than as exceptions.
 */
package com.solrenor.caddie.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.CourseBean;
import com.solrenor.caddie.bean.GameScoreUploadItemBean;
import com.solrenor.caddie.bean.HalfPlaceBean;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Scores live in the per-user database through helper. Courses and courts come from the shared
 * game database through opener. Writes, and reads through helper (whose one database object each
 * method closes), take the exclusive lock; reads through opener take the shared one. Every method
 * closes the handle it opened before releasing its lock.
 */
public class GolfDataStore {

	private Context context;
	/**
	 * Source of course and court data; each getGameDatabase call returns a new handle, which the
	 * calling method closes.
	 */
	private GolfDbOpener opener;
	/**
	 * Bound to one user's score database for the life of this object, so scores for another user
	 * need a new instance.
	 */
	private ScoreDbHelper helper;
	//同步锁
	private ReadWriteLock lock = new ReentrantReadWriteLock();
	
	public GolfDataStore(Context context) {
		this.context = context;
		opener = new GolfDbOpener(context);
		
		// The uid, turned into a string, is the database file name, so each user id gets its own
		// score file; for example, uid 1024 opens the database "1024".
		String uid = UserSession.getUid(context)+"";
		if(uid != null && uid.length() > 0){
			//每个登录用户都有一个数据库，所以用uid作为用户的数据库名
			helper = new ScoreDbHelper(context,uid);
		}else{
			// Construction fails outright in this branch, so no store exists without a score
			// database behind it.
			throw new RuntimeException("每个登录用户都有一个数据库，所以用uid作为用户的数据库名");
		}
		
	}
	
	/**
	 * 保存成绩
	 * */
	public int saveScore(GameScoreUploadItemBean score){
		
		SQLiteDatabase db = null;
		int ret = -1;
		
		// Held across the lookup and the write below, so no other method of this instance can
		// insert the same key between the check and the insert.
		lock.writeLock().lock();
		try {
			db = helper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			// Fields are copied one to one; _id and timestamp are not set, so an insert leaves _id
			// to AUTOINCREMENT and timestamp at its default of 0.
			values.put("id", score.id);
			values.put("penalty", score.penalty);
			values.put("holeid", score.holeid);
			values.put("courtno", score.courtno);
			values.put("userid", score.userid);
			values.put("gross", score.gross);
			values.put("gameid", score.gameid);
			values.put("groupid", score.groupid);
			values.put("push", score.push);
			values.put("sandball", score.sandball);
			values.put("direction", score.direction);
			values.put("latitude", score.latitude);
			values.put("longitude", score.longitude);
			values.put("updated", score.updated);

			
			// The row key is the hole, user and court triple; the same three values drive the
			// update below, so the branch taken matches the rows that get changed.
			Cursor cursor = db.rawQuery("SELECT * FROM t_score WHERE holeid=? AND userid=? AND courtno=?", new String[]{score.holeid+"",score.userid+"",score.courtno+""});
			// Example: the first save for hole 5, user 7, court 2 finds nothing and inserts,
			// returning the new _id; a second save for the same triple updates and returns the
			// number of matching rows, normally 1.
			if (cursor.getCount() > 0) {
				ret = db.update("t_score", values, "holeid=? AND userid=? AND courtno=?", new String[]{score.holeid+"",score.userid+"",score.courtno+""});
			} else {
				// insert returns a long row id, or -1 on failure; the cast keeps the int return
				// type.
				ret = (int) db.insert("t_score", null, values);
			}
			cursor.close();
			
			
		} catch (Exception e) {
			// ret stays -1 when any step above throws.
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
			lock.writeLock().unlock();
		}
		return ret;
	}
	
	/**
	 * 根据球场ID获得球场信息
	 * */
	public CourseBean getCourse(int courseid){
		
		lock.readLock().lock();
		CourseBean course = null;
		SQLiteDatabase db = null;
		
		try {
			// If the bundled database could not be copied this is null; the query then throws, the
			// exception is caught below, and null is returned.
			db = opener.getGameDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM t_course WHERE courseid=?", new String[] {String.valueOf(courseid)});
			// Only the first matching row is used; with no match, course stays null.
			if (cursor.moveToFirst()) {
				course = new CourseBean();
				// Numeric columns are read as int or double and stored as text, e.g. a lat of
				// 31.25 becomes "31.25".
				course.courseid = String.valueOf(cursor.getInt(cursor.getColumnIndex("courseid")));
				course.pid = String.valueOf(cursor.getInt(cursor.getColumnIndex("pid")));
				course.name = cursor.getString(cursor.getColumnIndex("name"));
				course.tnum = String.valueOf(cursor.getInt(cursor.getColumnIndex("tnum")));
				course.lat = String.valueOf(cursor.getDouble(cursor.getColumnIndex("lat")));
				course.lgt = String.valueOf(cursor.getDouble(cursor.getColumnIndex("lgt")));
				course.tland_list = cursor.getString(cursor.getColumnIndex("tland_list"));
			}
		
			if (!cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
			lock.readLock().unlock();
		}	
		return course;
	}
	
	/**
	 * 获得成绩
	 * */
	public GameScoreUploadItemBean getScore(String userid,String holeid,String courtno){
		
		lock.writeLock().lock();
		// Created before the query, so a missing row or a failure returns a bean with default
		// field values rather than null.
		GameScoreUploadItemBean score =  new GameScoreUploadItemBean();
		SQLiteDatabase db = null;
		
		try {
			db = helper.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM t_score WHERE userid=? AND holeid=? AND courtno=?", new String[] {userid,holeid,courtno});
			
				// Only the first row for the user, hole and court is read, mirroring the key
				// saveScore writes under.
				if (cursor.moveToFirst()) {
					score._id = cursor.getInt(cursor.getColumnIndex("_id"));
					score.id = cursor.getInt(cursor.getColumnIndex("id"));
					score.gameid = String.valueOf(cursor.getInt(cursor.getColumnIndex("gameid")));
					score.groupid =  String.valueOf(cursor.getInt(cursor.getColumnIndex("groupid")));
					score.direction = cursor.getString(cursor.getColumnIndex("direction"));
					score.gross = cursor.getInt(cursor.getColumnIndex("gross"));
					score.holeid = cursor.getInt(cursor.getColumnIndex("holeid"));
					score.courtno = cursor.getInt(cursor.getColumnIndex("courtno"));
					score.penalty = cursor.getInt(cursor.getColumnIndex("penalty"));
					score.push = cursor.getInt(cursor.getColumnIndex("push"));
					score.sandball = cursor.getInt(cursor.getColumnIndex("sandball"));
					score.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
					score.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
					score.updated = cursor.getInt(cursor.getColumnIndex("updated"));
					score.userid = cursor.getInt(cursor.getColumnIndex("userid"));
				}
				if (!cursor.isClosed()) {
					cursor.close();
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
			lock.writeLock().unlock();
		}	
		return score;
		
	}
	
	/**
	 * 根据pid分页查询球场列表
	 * */
	public ArrayList<CourseBean> getCoursePage(int pid, int page, int pagesize) {
		
		lock.readLock().lock();
		SQLiteDatabase db=null;
		ArrayList<CourseBean> courses = new ArrayList<CourseBean>();
		
		try {
			db = opener.getGameDatabase();
			// page is 1-based: the offset is (page-1)*pagesize, so page 3 with pagesize 20 binds
			// LIMIT 40,20 and returns rows 41 to 60; with no ORDER BY, that order is SQLite's scan
			// order.
			Cursor cursor = db.rawQuery("SELECT * FROM t_course WHERE pid=? LIMIT ?,?", new String[] {String.valueOf(pid),String.valueOf((page-1)*pagesize),String.valueOf(pagesize)});
			
			while (cursor.moveToNext()) {
				CourseBean course = new CourseBean();
				course.courseid = String.valueOf(cursor.getInt(cursor.getColumnIndex("courseid")));
				course.pid = String.valueOf(cursor.getInt(cursor.getColumnIndex("pid")));
				course.name = cursor.getString(cursor.getColumnIndex("name"));
				course.tnum = String.valueOf(cursor.getInt(cursor.getColumnIndex("tnum")));
				course.lat = String.valueOf(cursor.getDouble(cursor.getColumnIndex("lat")));
				course.lgt = String.valueOf(cursor.getDouble(cursor.getColumnIndex("lgt")));
				course.tland_list = cursor.getString(cursor.getColumnIndex("tland_list"));
				courses.add(course);
			}
			
			if (!cursor.isClosed()) {
				cursor.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		
		lock.readLock().unlock();
	}	
		return courses;
		
}
	
	
	/** 
	 * 根据比赛ID和组ID获得分数
	 * */
	public  ArrayList<GameScoreUploadItemBean> getScores(String gameid,String groupid, boolean pendingUpdate){
		
		lock.writeLock().lock();
		ArrayList<GameScoreUploadItemBean> scores = new ArrayList<GameScoreUploadItemBean>();
		SQLiteDatabase db = null;
		
		try {
			db = helper.getWritableDatabase();
			
			Cursor cursor;
			// With pendingUpdate set, only rows whose updated column is 0 are returned; otherwise
			// every row of the game and group.
			if (pendingUpdate) {
				cursor = db.rawQuery("SELECT * FROM t_score WHERE gameid=? AND groupid=? AND updated=?", new String[]{String.valueOf(gameid), String.valueOf(groupid), String.valueOf(0)});
			} else {
				cursor = db.rawQuery("SELECT * FROM t_score WHERE gameid=? AND groupid=?", new String[]{String.valueOf(gameid), String.valueOf(groupid)});
			}
			
			while (cursor.moveToNext()) {
				GameScoreUploadItemBean score = new GameScoreUploadItemBean();
				score._id = cursor.getInt(cursor.getColumnIndex("_id"));
				score.id = cursor.getInt(cursor.getColumnIndex("id"));
				// gameid and groupid are read as integers and returned as strings, so a stored 12
				// comes back as "12".
				score.gameid = String.valueOf(cursor.getInt(cursor.getColumnIndex("gameid")));
				score.groupid =  String.valueOf(cursor.getInt(cursor.getColumnIndex("groupid")));
				score.direction = cursor.getString(cursor.getColumnIndex("direction"));
				score.gross = cursor.getInt(cursor.getColumnIndex("gross"));
				score.holeid = cursor.getInt(cursor.getColumnIndex("holeid"));
				score.courtno = cursor.getInt(cursor.getColumnIndex("courtno"));
				score.penalty = cursor.getInt(cursor.getColumnIndex("penalty"));
				score.push = cursor.getInt(cursor.getColumnIndex("push"));
				score.sandball = cursor.getInt(cursor.getColumnIndex("sandball"));
				score.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
				score.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
				score.updated = cursor.getInt(cursor.getColumnIndex("updated"));
				score.userid = cursor.getInt(cursor.getColumnIndex("userid"));
				scores.add(score);
			}
			
			if (!cursor.isClosed()) {
				cursor.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
			lock.writeLock().unlock();
		}	
		return scores;
	}
	
	/**
	 * 从数据库中获得指定球场的信息
	 * @param courseid 球场ID
	 * @return 返回一个List<HalfPlaceBean>类型的球场列表对象
	 * */
	public ArrayList<HalfPlaceBean> getCourts(int courseid) {
		lock.readLock().lock();
		ArrayList<HalfPlaceBean> courtList=new ArrayList<HalfPlaceBean>();
		SQLiteDatabase db=null;	
		try {
			db=opener.getGameDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM t_court WHERE courseid=?", new String[]{String.valueOf(courseid)});
			while (cursor.moveToNext()) {
				HalfPlaceBean place=new HalfPlaceBean();
				// Only the id and name of each court are read; the other columns of t_court are
				// ignored.
				place.courtid=String.valueOf(cursor.getInt(cursor.getColumnIndex("courtid")));
				// String.valueOf on a NULL column gives the text "null" rather than a null
				// reference.
				place.courtname=String.valueOf(cursor.getString(cursor.getColumnIndex("courtname")));
				courtList.add(place);
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db!=null&&db.isOpen()){
				db.close();
			}
			lock.readLock().unlock();
		}
		return courtList;
	}
}
