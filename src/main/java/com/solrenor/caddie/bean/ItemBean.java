/*
 * A Serializable pair of texts whose fields stay public and mutable after construction.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * A choice of SelectItemActivity: key is the index as text, value the shown name.
 */
public class ItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String key;
	public String value;

	/**
	 * Stores both values exactly as given, null included.
	 */
	public ItemBean(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
