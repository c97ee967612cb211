/*
 * Wraps the cause; PushCore's Store wraps it again as MqttPersistenceException.
 */
package com.xn.push;

/**
 * A failed read or write of a {@link MessagePersistence}.<br>
 */
public class PersistenceException extends PushException {

	public PersistenceException(Throwable cause) {
		super(cause);
	}
}
