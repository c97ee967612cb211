/*
 * Every action is a thin adapter. It calls the matching MqttAsyncClient method, converts any
 * MqttException into PushException, and wraps the returned token in Token so callers only see
 * PushConnection. Callbacks run the other way: setCallback and toActionListener turn Paho
 * callbacks into PushCallback and PushListener calls, each with a fresh Token. Store adapts a
 * MessagePersistence, copying every packet into a PersistedMessage. The client is made once in the
 * constructor and is shared by all actions.
 */
package com.xn.push;

import java.util.Arrays;
import java.util.Enumeration;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistable;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;

import com.xn.push.internal.protocol.PushStatus;

/**
 * The asynchronous push client that {@link PushClient} wraps, an MQTT client (Eclipse Paho).<br>
 * Each action returns at once with a {@link PushConnection} that completes later.
 */
public class PushCore {

	private final MqttAsyncClient client;

	/**
	 * A null persistence keeps in-flight messages in memory.
	 */
	public PushCore(String serverURI, String clientId, MessagePersistence persistence) throws PushException {
		try {
			// A Store is only built when a persistence is given; the client is final, so neither
			// can be swapped later.
			this.client = new MqttAsyncClient(serverURI, clientId,
					persistence == null ? null : new Store(persistence));
		} catch (MqttException e) {
			throw new PushException(e);
		}
	}

	/**
	 * Starts the disconnect; the returned connection completes when the link is closed.
	 */
	public PushConnection disconnect() throws PushException {
		try {
			// The returned Token lets a caller wait for the close with waitForCompletion.
			return new Token(this.client.disconnect());
		} catch (MqttException e) {
			throw new PushException(e);
		}
	}

	public void setCallback(final PushCallback callback) {
		// Paho keeps a single callback, so a second call replaces the first. Setting it before
		// connect means no message arrives without a handler.
		this.client.setCallback(new MqttCallback() {
			public void connectionLost(Throwable cause) {
				callback.onConnectionLost(cause);
			}

			public void messageArrived(String topic, MqttMessage message) {
				// The payload, QoS and retained flag are copied into a new PushMessage; the topic
				// is passed separately.
				PushMessage msg = new PushMessage(message.getPayload());
				msg.setQos(message.getQos());
				msg.setRetained(message.isRetained());
				callback.onMessageReceived(topic, msg);
			}

			public void deliveryComplete(IMqttDeliveryToken token) {
				// Each finished delivery gets its own new Token wrapped around Paho's token.
				callback.onDeliveryComplete(new Token(token));
			}
		});
	}

	public PushConnection connect(ConnectOptions options, Object userContext, PushListener listener)
			throws PushException {
		try {
			// The listener may be null, in which case only the returned connection reports the
			// outcome.
			return new Token(this.client.connect(options, userContext, toActionListener(listener)));
		} catch (MqttException e) {
			throw new PushException(e);
		}
	}

	public PushConnection publish(String topic, PushMessage message, Object userContext, PushListener listener)
			throws PushException {
		try {
			// The PushMessage goes to Paho unchanged, so the QoS and retained settings the caller
			// set on it apply.
			return new Token(this.client.publish(topic, message, userContext, toActionListener(listener)));
		} catch (MqttException e) {
			throw new PushException(e);
		}
	}

	public PushConnection subscribe(String[] topicFilters, int[] qos, Object userContext, PushListener listener)
			throws PushException {
		try {
			// Filters and QoS levels pair up by index, and Paho rejects arrays of different
			// lengths. getQos on the result later gives the levels the server granted.
			return new Token(this.client.subscribe(topicFilters, qos, userContext, toActionListener(listener)));
		} catch (MqttException e) {
			throw new PushException(e);
		}
	}

	public boolean isConnected() {
		return this.client.isConnected();
	}

	private static IMqttActionListener toActionListener(final PushListener listener) {
		// A null listener stays null, so Paho calls nothing back for that action.
		if (listener == null)
			return null;
		return new IMqttActionListener() {
			public void onSuccess(IMqttToken token) {
				listener.onSuccess(new Token(token));
			}

			public void onFailure(IMqttToken token, Throwable exception) {
				listener.onFailure(new Token(token), exception);
			}
		};
	}

	/**
	 * A pending or finished action; waitForCompletion() waits for it.
	 */
	private static class Token implements ActiveConnection {

		private final IMqttToken token;

		Token(IMqttToken token) {
			this.token = token;
		}

		public int[] getQos() {
			return this.token.getGrantedQos();
		}

		public PushStatus getStatus() {
			MqttException e = this.token.getException();
			// 0 means no exception so far, which covers both a success and an action still
			// pending; otherwise it is Paho's reason code.
			return new PushStatus(e == null ? 0 : e.getReasonCode());
		}

		public void waitForCompletion() throws PushException {
			try {
				this.token.waitForCompletion();
			} catch (MqttException e) {
				throw new PushException(e);
			}
		}

		public void waitForCompletion(long timeout) throws PushException {
			try {
				// The timeout is in milliseconds; Paho reports running out of time as an
				// MqttException, which becomes a PushException here.
				this.token.waitForCompletion(timeout);
			} catch (MqttException e) {
				throw new PushException(e);
			}
		}
	}

	/**
	 * Keeps the client's packets in a {@link MessagePersistence}.
	 */
	private static class Store implements MqttClientPersistence {

		private final MessagePersistence persistence;

		Store(MessagePersistence persistence) {
			this.persistence = persistence;
		}

		/**
		 * Nothing to open; the MessagePersistence is used exactly as it was given.
		 */
		public void open(String clientId, String serverURI) {
		}

		public void close() throws MqttPersistenceException {
			try {
				this.persistence.close();
			} catch (PersistenceException e) {
				// Each method wraps a PersistenceException as MqttPersistenceException, the type
				// Paho expects from a persistence.
				throw new MqttPersistenceException(e);
			}
		}

		public void put(String key, MqttPersistable data) throws MqttPersistenceException {
			// A null payload is kept as null rather than copied.
			byte[] payload = data.getPayloadBytes();
			try {
				// Example: header bytes at offset 5 with length 2 become a two-byte array, so
				// PersistedMessage's zero offsets stay correct.
				this.persistence.putMessage(key, new PersistedMessage(
						Arrays.copyOfRange(data.getHeaderBytes(), data.getHeaderOffset(),
								data.getHeaderOffset() + data.getHeaderLength()),
						payload == null ? null : Arrays.copyOfRange(payload, data.getPayloadOffset(),
								data.getPayloadOffset() + data.getPayloadLength())));
			} catch (PersistenceException e) {
				throw new MqttPersistenceException(e);
			}
		}

		public MqttPersistable get(String key) throws MqttPersistenceException {
			try {
				// The stored PersistedMessage is handed back to Paho as the packet to resend.
				return this.persistence.getMessage(key);
			} catch (PersistenceException e) {
				throw new MqttPersistenceException(e);
			}
		}

		public void remove(String key) throws MqttPersistenceException {
			try {
				this.persistence.remove(key);
			} catch (PersistenceException e) {
				throw new MqttPersistenceException(e);
			}
		}

		public Enumeration keys() throws MqttPersistenceException {
			try {
				// Returned unchanged as the raw Enumeration of keys that Paho walks.
				return this.persistence.keys();
			} catch (PersistenceException e) {
				throw new MqttPersistenceException(e);
			}
		}

		public void clear() throws MqttPersistenceException {
			try {
				this.persistence.clear();
			} catch (PersistenceException e) {
				throw new MqttPersistenceException(e);
			}
		}

		public boolean containsKey(String key) throws MqttPersistenceException {
			try {
				// Answers Paho's containsKey through the persistence's contains.
				return this.persistence.contains(key);
			} catch (PersistenceException e) {
				throw new MqttPersistenceException(e);
			}
		}
	}
}
