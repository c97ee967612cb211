/*
 * Callback that receives the location fix produced by LocationHelper.
 */
package com.solrenor.caddie.util;

public interface LocationCallback {

	public void onLocationReceived(LocationInfo location);
}
