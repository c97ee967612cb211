/*
 * Handle for a pending push operation: wait for it, with or without a timeout, then read its
 * status and granted QoS.
 */
package com.xn.push;

import com.xn.push.internal.protocol.PushStatus;

/**
 * Link interface.<br>
 */
public interface PushConnection {

	int[] getQos();

	PushStatus getStatus();

	void waitForCompletion() throws PushException;

	void waitForCompletion(long timeout) throws PushException;
}
