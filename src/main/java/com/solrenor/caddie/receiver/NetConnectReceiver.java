/*
 * Passes every broadcast this receiver gets to DeviceUtils.updateNetworkType with its context,
 * without looking at the intent's action or extras.
 */
package com.solrenor.caddie.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrenor.caddie.util.DeviceUtils;

public class NetConnectReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		DeviceUtils.updateNetworkType(context);
	}
}
