/*
 * Public fields only. addtime stays text, and status is a plain int code rather than an enum.
 */
package com.solrenor.caddie.bean;

/**
 * An invitation to record scores; status 0 open, 1 accepted, 2 ignored, 3 finished, 4 cancelled,
 * 5 expired.
 */
public class InvitaMsgItemBean {
	public String gameid;
	public String groupid;
	public int status;
	public String username;
	public String user_picurl;
	public String addtime;
	public String course_name;
	public String court_name;
}
