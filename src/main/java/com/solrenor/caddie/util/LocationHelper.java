/*
 * Starts a high-accuracy location request whose result is delivered through a LocationReceiver.
 */
package com.solrenor.caddie.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class LocationHelper {

	Context context;
	LocationClient client;

	public LocationHelper(Context context) {
		this.context = context;
		client = new LocationClient(context);
	}

	/**
	 * Each call registers a fresh receiver; that receiver unregisters itself and stops the client
	 * after its first non-null fix.
	 */
	public void requestLocation(final LocationCallback callback) {
		client.registerLocationListener(new LocationReceiver(this, callback));
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		// Fixes repeat every 5000 ms until the receiver stops the client.
		option.setScanSpan(5000);
		option.setNeedDeviceDirect(false);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		client.setLocOption(option);
		client.start();
		// start begins the client and requestLocation asks for a fix right away.
		client.requestLocation();
		AppLogger.info("mLocClient.start()");
	}
}
