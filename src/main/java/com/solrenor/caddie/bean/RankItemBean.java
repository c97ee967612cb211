/*
 * Three text fields. num is text too, not a number.
 */
package com.solrenor.caddie.bean;

/**
 * One row of a ranking; num is the shown value.
 */
public class RankItemBean {
	public String nickname;
	public String user_picurl;
	public String num;
}
