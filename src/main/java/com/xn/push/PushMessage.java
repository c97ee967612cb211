/*
 * Lets push code pass payload bytes around as a Paho MqttMessage, and exposes only the payload
 * constructor.
 */
package com.xn.push;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * A push message: the payload bytes with their QoS and retained flag.<br>
 */
public class PushMessage extends MqttMessage {

	public PushMessage(byte[] payload) {
		super(payload);
	}
}
