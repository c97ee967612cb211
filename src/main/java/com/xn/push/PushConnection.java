package com.xn.push;

import com.xn.push.internal.protocol.PushStatus;

/**
 * Link interface.<br>
 */
public interface PushConnection {

	int[] getQos();

	PushStatus getStatus();

	void disconnect() throws PushException;

	void disconnectWithTimeout(long timeout) throws PushException;
}
