/*
 * Destination for AppLogger messages when installed; it gets the generated tag and the original
 * arguments.
 */
package com.solrenor.caddie.util;

public interface LogDelegate {

	public void debug(String tag, String msg);

	public void error(String tag, String msg, Throwable throwable);

	public void info(String tag, String msg);

	public void warn(String tag, String msg, Throwable throwable);
}
