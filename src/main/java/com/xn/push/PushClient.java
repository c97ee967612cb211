/*
 * Blocking wrapper over PushCore. Each connect, publish and subscribe call starts the asynchronous
 * operation and then waits on the returned PushConnection before it returns. Those waits pass the
 * timeout field, which is initialised to -1. disconnect waits without a timeout.
 */
package com.xn.push;

import org.eclipse.paho.client.mqttv3.MqttException;

public class PushClient {

	protected PushCore client = null;

	protected long timeout = -1;

	public PushClient(String serverURI, String clientId, MessagePersistence persistence) throws PushException {
		this.client = new PushCore(serverURI, clientId, persistence);
	}

	public void disconnect() throws PushException {
		this.client.disconnect().waitForCompletion();
	}

	public void setCallback(PushCallback callback) {
		this.client.setCallback(callback);
	}

	public void connect(ConnectOptions options) throws PushException {
		this.client.connect(options, null, null).waitForCompletion(getTimeout());
	}

	public void subscribe(String topicFilter) throws PushException {
		// A single filter is subscribed at QoS 1.
		subscribeWithQos(new String[] { topicFilter }, new int[] { 1 });
	}

	public void publish(String topicName, PushMessage message) throws PushException {
		this.client.publish(topicName, message, null, null).waitForCompletion(getTimeout());
	}

	public void publishBytes(String topicName, byte[] payload, int qos, boolean retained) throws PushException{
		PushMessage message = new PushMessage(payload);
		message.setQos(qos);
		message.setRetained(retained);
		publish(topicName, message);
	}

	/**
	 * The caller's qos array is overwritten in place with the levels the server granted, so it
	 * must be at least as long as the granted array. Only a refused single-topic request throws.
	 * With several filters, a 128 entry stays in qos for the caller to check.
	 */
	public void subscribeWithQos(String[] topicFilters, int[] qos) throws PushException {
		PushConnection connection = this.client.subscribe(topicFilters, qos, null, null);
		connection.waitForCompletion(getTimeout());
		int[] grantedQos = connection.getQos();
		for (int i = 0; i < grantedQos.length; ++i) {
			qos[i] = grantedQos[i];
		}
		// a single granted value of 128 means the subscription was refused
		if ((grantedQos.length == 1) && (qos[0] == 128) )
			throw new PushException(MqttException.REASON_CODE_SUBSCRIBE_FAILED);
	}

	public long getTimeout() {
		return this.timeout;
	}

	public boolean isConnected() {
		return this.client.isConnected();
	}
}
