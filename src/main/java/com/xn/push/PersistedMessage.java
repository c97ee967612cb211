/*
 * Both offsets are always 0 and the lengths cover the whole arrays. That is why PushCore's Store
 * copies the exact ranges before building one.
 */
package com.xn.push;

import org.eclipse.paho.client.mqttv3.MqttPersistable;

/**
 * A stored packet of the push protocol: its header bytes and payload bytes.<br>
 */
public class PersistedMessage implements MqttPersistable {

	private final byte[] header;

	private final byte[] payload;

	public PersistedMessage(byte[] header, byte[] payload) {
		this.header = header;
		this.payload = payload;
	}

	public byte[] getHeaderBytes() {
		return this.header;
	}

	public int getHeaderLength() {
		// The header is expected to be non-null; only the payload has a null case.
		return this.header.length;
	}

	public int getHeaderOffset() {
		return 0;
	}

	public byte[] getPayloadBytes() {
		return this.payload;
	}

	public int getPayloadLength() {
		// A null payload reports length 0, so a packet without a body is still valid.
		return this.payload == null ? 0 : this.payload.length;
	}

	public int getPayloadOffset() {
		return 0;
	}
}
