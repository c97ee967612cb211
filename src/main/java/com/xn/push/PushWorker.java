/*
 * Owns one MQTT client for PushService. The constructor connects, subscribes and starts the
 * service's keep-alive; ping() reports a dropped link, and close() stops the keep-alive and then
 * disconnects. The client calls back into this worker: each message becomes a broadcast limited to
 * the app's package, and a lost link clears service.connection and asks for a reconnect. The
 * service's connection field and lastConnectTime are state shared with the service, and the loss
 * handling locks on the service.
 */
package com.xn.push;

import android.content.Intent;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * The connection of {@link PushService}: connects to PushService.host:port as clientId, subscribes to
 * the topic named clientId, and hands each message on as a "PUSH_NOTIFY_MESSAGE_RECEIVED" broadcast
 * with the payload text in "PUSH_NOTIFY_KEY_MESSAGE".<br>
 */
class PushWorker implements PushCallback {

	private final PushService service;

	private final PushClient client;

	/**
	 * Connects and subscribes before it returns; a failure throws. In-flight messages are kept in memory.
	 */
	PushWorker(PushService service, String clientId, String pushDir) throws PushException {
		this.service = service;
		// The time is stamped before connecting, so even an attempt that throws updates the value
		// later passed to scheduleReconnect.
		service.lastConnectTime = System.currentTimeMillis();
		this.client = new PushClient("tcp://" + PushService.host + ":" + PushService.port, clientId, null);
		// The callback is set before connect, so nothing the broker sends right after the
		// subscription goes unhandled.
		this.client.setCallback(this);
		ConnectOptions options = new ConnectOptions();
		options.setCleanSession(PushService.cleanSession);
		options.setKeepAliveInterval(PushService.keepAliveInterval);
		this.client.connect(options);
		this.client.subscribeWithQos(new String[] { clientId }, new int[] { PushService.qos });
		// Keep-alive is scheduled only after both connect and subscribe succeed; if either throws,
		// nothing is scheduled and the exception reaches the caller.
		service.scheduleKeepAlive();
	}

	/**
	 * The client pings the server itself every keep alive interval; this throws once the link is down.
	 */
	void ping() throws PushException {
		// Only the client's own connected flag is checked and no packet is sent here; the
		// exception message reads "reason code" followed by the Paho constant.
		if (!this.client.isConnected())
			throw new PushException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
	}

	void close() {
		// Keep-alive is cancelled first, so no scheduled ping runs against a closing client; a
		// failed disconnect is only logged, so close never throws.
		this.service.cancelKeepAlive();
		try {
			this.client.disconnect();
		} catch (PushException e) {
			this.service.logInfo("Disconnect failed: " + e.getMessage());
		}
	}

	public void onConnectionLost(Throwable cause) {
		synchronized (this.service) {
			// A worker that service.connection no longer points to ignores its own loss, so a late
			// callback cannot clear a newer connection.
			if (this.service.connection != this)
				return;
			this.service.logInfo("Connection lost: " + cause);
			this.service.cancelKeepAlive();
			this.service.connection = null;
			// A reconnect is scheduled only while the network is up; otherwise nothing is
			// scheduled here.
			if (this.service.isNetworkConnected())
				this.service.scheduleReconnect(this.service.lastConnectTime);
		}
	}

	public void onMessageReceived(String topic, PushMessage msg) {
		Intent intent = new Intent("PUSH_NOTIFY_MESSAGE_RECEIVED");
		// Delivery is limited to receivers in the app's own package. The topic is not read, since
		// the only subscription is the clientId topic, and the payload is decoded as UTF-8.
		intent.setPackage(this.service.getPackageName());
		intent.putExtra("PUSH_NOTIFY_KEY_MESSAGE", new String(msg.getPayload(), StandardCharsets.UTF_8));
		this.service.sendBroadcast(intent);
	}

	public void onDeliveryComplete(ActiveConnection token) {
	}
}
