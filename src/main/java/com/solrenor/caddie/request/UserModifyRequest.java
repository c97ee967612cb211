/*
 * POST request to user/modify/, carrying profile strings and an image File, all null unless set.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

import java.io.File;

public class UserModifyRequest extends BasicRequest {

	public String nickname;
	public String domain;
	public String realname;
	public String sign;
	public String gender;
	public String sno;
	// 图像文件
	public File file;

	public UserModifyRequest(){
		super("user/modify/", "POST");
	}
}
