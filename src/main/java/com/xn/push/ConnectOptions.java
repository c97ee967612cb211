package com.xn.push;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Options of a push connection (keep alive interval, clean session, ...).<br>
 */
public class ConnectOptions extends MqttConnectOptions {
}
