package com.xn.push;

/**
 * this is the connected channel .<br>
 */
public interface ActiveConnection extends PushConnection {
}
