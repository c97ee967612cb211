/*
 * POST request to user/password/, carrying the old password and the new one.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class ResetPasswordRequest extends BasicRequest {

	public String oldpwd;
	public String newpwd;

	public ResetPasswordRequest() {
		super("user/password/", "POST");
	}
}
