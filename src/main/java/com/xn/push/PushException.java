/*
 * Reports a push failure either by a reason code, which is shown in the message, or by a wrapped
 * cause.
 */
package com.xn.push;

/**
 * A failed push action.<br>
 */
public class PushException extends Exception {

	public PushException(int reasonCode) {
		super("reason code " + reasonCode);
	}

	public PushException(Throwable cause) {
		super(cause);
	}
}
