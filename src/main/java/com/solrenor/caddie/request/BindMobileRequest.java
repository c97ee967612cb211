/*
 * POST request to user/bindmobile/, carrying the mobile number and the code string.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class BindMobileRequest extends BasicRequest {

	public String mobile;

	public String code;
	

	public BindMobileRequest(){
		super("user/bindmobile/",  "POST");
	}
}
