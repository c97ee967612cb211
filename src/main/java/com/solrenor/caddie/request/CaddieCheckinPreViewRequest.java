/*
 * Request for caddie/caddie_checkin_preview/, carrying a single deviceid string.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class CaddieCheckinPreViewRequest extends BasicRequest {

	public String deviceid;

	public CaddieCheckinPreViewRequest(){
		super("caddie/caddie_checkin_preview/");
	}
}
