/*
 * Receives connection loss, per-topic incoming messages and delivery completion.
 */
package com.xn.push;

public interface PushCallback {

	void onConnectionLost(Throwable cause);

	void onMessageReceived(String topic, PushMessage msg);

	void onDeliveryComplete(ActiveConnection token);
}
