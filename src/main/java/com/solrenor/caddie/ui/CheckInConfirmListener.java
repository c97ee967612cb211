/*
 * When a location arrives, sends a check-in request carrying the device id and hands the answer to
 * CheckInResultCallback. That callback reaches CheckInActivity through this listener's activity
 * field.
 */
package com.solrenor.caddie.ui;

import com.solrenor.caddie.request.CheckInRequest;
import com.solrenor.caddie.util.DeviceUtils;
import com.solrenor.caddie.util.LocationCallback;
import com.solrenor.caddie.util.LocationInfo;

class CheckInConfirmListener implements LocationCallback {
	final CheckInActivity activity;

	CheckInConfirmListener(CheckInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationReceived(LocationInfo info) {
		CheckInRequest request = new CheckInRequest();
		request.deviceid = DeviceUtils.getDeviceId(activity.getApplicationContext());
		activity.mGolfApi.request(request, new CheckInResultCallback(CheckInConfirmListener.this));
	}

}
