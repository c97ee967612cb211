/*
 * Two string fields over BasicResponse; tland_list is plain text, not a parsed list.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;

public class GetTlandResponse extends BasicResponse {
	public String tland_list;
	public String courseid;
}
