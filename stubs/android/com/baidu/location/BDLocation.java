/*
 * Stand-in for Baidu location's com.baidu.location.BDLocation: one fix as LocationClient hands it
 * on from Android's LocationManager. Such a fix carries no address, so getAddrStr returns null.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return null;
	}
}
