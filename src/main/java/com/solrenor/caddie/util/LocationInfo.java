/*
 * Plain holder for one location fix, serialized to JSON and cached by LocationReceiver.
 */
package com.solrenor.caddie.util;

public class LocationInfo {

	public double latitude;
	public double longitude;
	public String address;
}
