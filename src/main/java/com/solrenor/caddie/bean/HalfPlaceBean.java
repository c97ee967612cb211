/*
 * Two text fields, Serializable so the bean serializes inside GameInfoBean's court_info.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * A half-course (nine holes) of a course.
 */
public class HalfPlaceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String courtid;
	public String courtname;
}
