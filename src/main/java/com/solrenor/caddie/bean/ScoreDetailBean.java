/*
 * An empty Serializable class; it declares nothing but its serialVersionUID.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * One score_detail entry of a game's scores; the app reads none of its values.
 */
public class ScoreDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
