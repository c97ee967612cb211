/*
 * Declares a single no-argument callback, onAction, for reacting to an action.
 */
package com.solrenor.caddie.widget;

public interface ActionListener {
	void onAction();
}
