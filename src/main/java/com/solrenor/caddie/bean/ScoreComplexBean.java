/*
 * Twenty fixed cell fields instead of an array, so code that reaches a column by number has to
 * pick the matching pn field itself. On an eighteen-hole board, p2 is the first hole and p19 the
 * eighteenth. On a nine-hole board, p2 to p10 are the holes, p11 is the totals, and p12 onward
 * stay null.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * One row of the score board: p1 is the player (or title) cell, p2..p19 the holes, p20 the totals;
 * a nine-hole board has p11 as totals and no p20.
 */
public class ScoreComplexBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ScoreComplexItemBean p1;
	public ScoreComplexItemBean p2;
	public ScoreComplexItemBean p3;
	public ScoreComplexItemBean p4;
	public ScoreComplexItemBean p5;
	public ScoreComplexItemBean p6;
	public ScoreComplexItemBean p7;
	public ScoreComplexItemBean p8;
	public ScoreComplexItemBean p9;
	public ScoreComplexItemBean p10;
	public ScoreComplexItemBean p11;
	public ScoreComplexItemBean p12;
	public ScoreComplexItemBean p13;
	public ScoreComplexItemBean p14;
	public ScoreComplexItemBean p15;
	public ScoreComplexItemBean p16;
	public ScoreComplexItemBean p17;
	public ScoreComplexItemBean p18;
	public ScoreComplexItemBean p19;
	public ScoreComplexItemBean p20;
}
