/*
 * Public fields and no logic. Serializable, so a whole caddie can be put into an Intent or a
 * Bundle.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * A caddie of a course; isChecked is the local selection state of the picker.
 */
public class CaddieBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String nickname;
	public String sno;
	public String user_picurl;
	public int caddie_game_score;
	public boolean isChecked;
}
