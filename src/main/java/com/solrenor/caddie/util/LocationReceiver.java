/*
 * Takes location fixes from the client started by LocationHelper. A fix is turned into a
 * LocationInfo, cached as JSON in preferences under "location", and handed to the callback if one
 * was given. The receiver then detaches and stops the shared client, so at most one non-null fix
 * is handled.
 */
package com.solrenor.caddie.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.api.JsonUtils;

class LocationReceiver implements BDLocationListener {

	final LocationHelper helper;
	private final LocationCallback callback;

	LocationReceiver(LocationHelper helper, LocationCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}

	public void onReceiveLocation(BDLocation location) {
		// A null fix returns before the stop calls, so the client stays running and the next scan
		// can deliver a real fix.
		if (location == null) {
			AppLogger.info("onReceiveLocation local = null");
			return;
		}
		LocationInfo locationInfo = new LocationInfo();
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		locationInfo.latitude = latitude;
		locationInfo.longitude = longitude;
		locationInfo.address = location.getAddrStr();

		AppLogger.info("onReceiveLocation latitude = " + latitude + " longitude = " + longitude + " location = " + locationInfo.address);

		String latLngStr = JsonUtils.toJson(locationInfo);
		// Stored before the callback runs, so the cached value is already current when the
		// callback reads it.
		PrefsHelper.putString(helper.context, "location", latLngStr);

		if (callback != null) {
			callback.onLocationReceived(locationInfo);
		}
		AppLogger.info("onReceiveLocation latLngStr = " + latLngStr);
		// Only one fix is wanted: stop listening once it has arrived.
		helper.client.unRegisterLocationListener(this);
		helper.client.stop();
	}
}
