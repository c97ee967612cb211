/*
 * Runs on every connectivity broadcast and checks the current state through PushService, not
 * through the intent's extras.
 */
package com.xn.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Network change receiver of {@link PushService}: reconnects when the network is back, closes the
 * connection when it is gone.<br>
 */
class ConnectivityReceiver extends BroadcastReceiver {

	private final PushService service;

	ConnectivityReceiver(PushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean connected = this.service.isNetworkConnected();
		this.service.logInfo("Connectivity changed: connected=" + connected);
		if (connected) {
			// Whether a reconnect is actually needed is left to the service.
			this.service.reconnectIfNeeded();
			return;
		}
		// Locks the service so that closing, clearing and cancelling the reconnect happen as one
		// step for any other code synchronized on it.
		synchronized (this.service) {
			if (this.service.connection != null) {
				this.service.connection.close();
				// Cleared after close so that no other code finds the closed connection.
				this.service.connection = null;
				this.service.cancelReconnect();
			}
		}
	}
}
