/*
 * Three public fields, Serializable so members serialize along with their GroupInfo.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * A member of a game group.
 */
public class GroupUser implements Serializable {
	private static final long serialVersionUID = 1L;
	public int userid;
	public String nickname;
	public String user_picurl;
}
