/*
 * POST request to user/reqcode/, carrying the name, befrom and ssid strings.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class IdentifyCodeRequest extends BasicRequest {
	
	public String name;
	
	// 来自哪个动作
	public String befrom;
	public String ssid;

	public IdentifyCodeRequest(){
		super("user/reqcode/",  "POST");
	}
}
