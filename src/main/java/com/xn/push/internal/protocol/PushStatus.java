/*
 * Wraps one reason code, fixed at construction, for callers to read back through getReasonCode.
 */
package com.xn.push.internal.protocol;

/**
 * The outcome of a push action: 0 while it runs or when it succeeded, otherwise its reason code.<br>
 */
public class PushStatus {

	private final int reasonCode;

	public PushStatus(int reasonCode) {
		this.reasonCode = reasonCode;
	}

	public int getReasonCode() {
		return this.reasonCode;
	}
}
