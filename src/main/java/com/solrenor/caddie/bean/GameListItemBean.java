/*
 * Every field is text, the player count and both times included. There is no logic, and the class
 * is not Serializable.
 */
package com.solrenor.caddie.bean;

/**
 * One row of a game list.
 */
public class GameListItemBean {
	public String gameid;
	public String name;
	public String players;
	public String picurl;
	public String course_name;
	public String court_name;
	public String pre_starttime;
	public String starttime;
}
