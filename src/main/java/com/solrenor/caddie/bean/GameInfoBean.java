/*
 * Public fields only, and Serializable so the details can move whole between screens. court_info
 * holds HalfPlaceBean entries, which are Serializable too, as serializing the list requires.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Game details; gamerule and privacy index the gamematchrule and gamematchisopen arrays.
 */
public class GameInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String gameid;
	public String courseid;
	public String course_name;
	public int gametype;
	public int gamerule;
	public int privacy;
	public String pre_starttime;
	public String cost;
	public String remark;
	public ArrayList<HalfPlaceBean> court_info;
}
