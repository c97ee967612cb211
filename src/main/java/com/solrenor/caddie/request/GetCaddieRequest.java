/*
 * POST request to caddie/get_caddie/, with idx, size and a course id.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class GetCaddieRequest extends BasicRequest {

	public int idx;
	public int size;
	public String courseid;

	public GetCaddieRequest() {
		super("caddie/get_caddie/", "POST");
	}
}
