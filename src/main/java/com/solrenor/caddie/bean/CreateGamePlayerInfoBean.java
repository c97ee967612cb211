/*
 * Public fields only, and Serializable so a list of these players can travel between screens in an
 * Intent.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * A player of a new game or group as handed to the tee selection; uid is the user id as text.
 */
public class CreateGamePlayerInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int index;
	public String uid;
	public String nickname;
	public String user_picurl;
	public String mobile;
	public String tland;
}
