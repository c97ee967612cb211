/*
 * Public fields only, and Serializable. expires_in is the only int; every other field is text.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * WeChat auth: the token reply plus nickname and headimgurl; stored as JSON by UserSession.
 */
public class WeiXinAuthBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String access_token;
	public int expires_in;
	public String refresh_token;
	public String openid;
	public String nickname;
	public String headimgurl;
}
