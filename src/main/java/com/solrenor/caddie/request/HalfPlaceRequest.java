/*
 * GET request to caddie/get_court_by_course/; its only constructor takes the course id.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class HalfPlaceRequest extends BasicRequest {
	
	public String courseid;
	
	public HalfPlaceRequest(String courseid) {
		super("caddie/get_court_by_course/", "GET");
		this.courseid = courseid;
	}
}
