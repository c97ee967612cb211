/*
 * Holds one text field and no logic, and is Serializable like the other game beans.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * Creator of a game; creator_type "C" marks the caddie as creator.
 */
public class CreaterInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String creator_type;
}
