/*
 * Stand-in for Baidu location's com.baidu.location.BDLocationListener: receives what
 * LocationClient hands on, null when there is no fix.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
