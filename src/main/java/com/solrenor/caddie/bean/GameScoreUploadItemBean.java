/*
 * Public fields only, and not Serializable. Besides the strokes it carries push, sandball and
 * penalty counts, a direction text and a latitude and longitude.
 */
package com.solrenor.caddie.bean;

/**
 * One hole score of one player, as stored in t_score, uploaded and pushed. _id is the local row
 * id; -1 means the score is not stored yet.
 */
public class GameScoreUploadItemBean {
	/**
	 * The local row id starts below any stored row id, so a new item can be told apart before it
	 * is saved.
	 */
	public int _id = -1;
	public int id;
	public String gameid;
	public String groupid;
	public int userid;
	public int holeid;
	public int courtno;
	public int gross;
	public int push;
	public int sandball;
	public int penalty;
	public String direction;
	public double latitude;
	public double longitude;
	public int updated;
}
