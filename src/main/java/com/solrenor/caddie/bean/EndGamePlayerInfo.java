/*
 * Public fields only. userid and the stroke total are ints, while handicap and sign stay text.
 */
package com.solrenor.caddie.bean;

/**
 * A player in the end-of-game lists; user_game_gross_sum is the total strokes.
 */
public class EndGamePlayerInfo {
	public int userid;
	public String nickname;
	public String user_picurl;
	public String mobile;
	public String handicap;
	public String sign;
	public int user_game_gross_sum;
}
