/*
 * Plain holder with public fields and no logic. Numeric values such as lat, lgt, tnum and distance
 * stay text, so callers parse them before use.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * A golf course, from the server or the local t_course table; every value is a String.
 */
public class CourseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String courseid;
	public String pid;
	public String name;
	public String tnum;
	public String lat;
	public String lgt;
	public String tland_list;
	public String distance;
	public String coverpath;
	public String prov_name;
	public String area_name;
}
