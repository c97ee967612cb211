/*
 * Public fields only, and Serializable. id and userid are separate ints. handicap, addtime and
 * favorite stay text, while rank, credit, experience, gender and the follow and fan counts are
 * ints.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * A player (golfer) as listed, searched, entered by hand or loaded by PlayerInfoResponse.
 */
public class PlayerBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int userid;
	public String nickname;
	public String markname;
	public String cover;
	public String user_picurl;
	public String mobile;
	public int rank;
	public int credit;
	public int experience;
	public String handicap;
	public String addtime;
	public int gender;
	public String sign;
	public String favorite;
	public int follownum;
	public int fansnum;
}
