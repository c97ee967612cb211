/*
 * POST request to caddie/help_user_registration/, carrying a cover File plus a mobile number and a
 * nickname.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

import java.io.File;

public class AddUnRegistFriendRequest extends BasicRequest {


	public File cover;
	public String mobile;
	public String nickname;

	
	public AddUnRegistFriendRequest(){
		super("caddie/help_user_registration/", "POST");
	}

}
