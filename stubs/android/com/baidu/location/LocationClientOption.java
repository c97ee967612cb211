/*
 * Stand-in for Baidu location's com.baidu.location.LocationClientOption. LocationClient only hands
 * on Android's last known fix, so none of these options has any effect.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		/**
		 * Only this value here, whereas Baidu's LocationMode also has Battery_Saving and
		 * Device_Sensors.
		 */
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setScanSpan(int span) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setOpenGps(boolean open) {
	}
}
