/*
 * Request for user/info/; its int id is 0 unless set.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class UserInfoRequest extends BasicRequest {
	
	public UserInfoRequest() {

		super("user/info/");
	}

	public int id;
}
