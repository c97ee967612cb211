/*
 * POST request to user/findpwd/, carrying the name, the code and the new password.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class FindPwdRequest extends BasicRequest {

	public String name;

	public String code;
	
	public String newpwd;

	public FindPwdRequest(){
		super("user/findpwd/",  "POST");
	}
}
