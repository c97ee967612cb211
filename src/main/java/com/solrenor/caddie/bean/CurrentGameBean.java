/*
 * Two ids as text, with no logic and not Serializable.
 */
package com.solrenor.caddie.bean;

/**
 * The game being recorded, kept as JSON under "invita_current_game".
 */
public class CurrentGameBean {
	public String gameid;
	public String groupid;
}
