/*
 * One dropdown entry: an id reported to the listener and a label shown in the row.
 */
package com.solrenor.caddie.util;

public class PopupItem {

	public int id;
	public String label;

	public PopupItem(int id, String label) {
		this.id = id;
		this.label = label;
	}
}
