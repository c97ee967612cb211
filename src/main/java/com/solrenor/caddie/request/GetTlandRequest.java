/*
 * Request for caddie/get_tland_by_course/, carrying one course id.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class GetTlandRequest extends BasicRequest {
	public String courseid;

	public GetTlandRequest() {
		super("caddie/get_tland_by_course/");
	}
}
