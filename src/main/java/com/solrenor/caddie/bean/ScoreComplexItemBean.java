/*
 * Public fields only, and Serializable. The same class holds title, hole and player score cells,
 * so the fields a cell does not use keep their defaults of null or 0.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * One cell of the score board. black, blue, gold, red and white are the hole lengths from each
 * tee; poorBar is the strokes over par, worked out locally.
 */
public class ScoreComplexItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String holetext;
	public String par_text;
	public String title;
	public int total_par;
	public int holeid;
	public String holename;
	public int par;
	public int courtno;
	public int userid;
	public String nickname;
	public String user_picurl;
	public String tland;
	public int editable;
	public int score_confirm_vote;
	public int gross;
	public int push;
	public int sandball;
	public int penalty;
	public String direction;
	/**
	 * Example: gross 5 on a par 4 hole gives poorBar 1, and gross 3 on the same hole gives -1.
	 */
	public int poorBar;
	public int black;
	public int blue;
	public int gold;
	public int red;
	public int white;
}
