/*
 * Routes log messages either to an installed LogDelegate or to android.util.Log, each level behind
 * its own static switch. Every call first finds the calling frame on the stack and turns it into a
 * tag naming the caller's simple class, method and line. The tag and message then go to the
 * delegate if one is set, otherwise to the matching Log method.
 */
package com.solrenor.caddie.util;

import android.text.TextUtils;
import android.util.Log;

public class AppLogger {

	/**
	 * Prefix put in front of every generated tag; when null or empty, the caller location alone is
	 * the tag.
	 */
	public static String tag = "caddieTag";
	public static boolean debugEnabled = true;
	public static boolean errorEnabled = true;
	public static boolean infoEnabled = true;
	public static boolean verboseEnabled = true;
	public static boolean warnEnabled = true;
	public static boolean traceEnabled = true;
	/**
	 * When non-null, receives every enabled message in place of android.util.Log.
	 */
	public static LogDelegate delegate;

	public AppLogger() {
	}

	// Frame of the code that called the logging method.
	public static StackTraceElement callerStackTrace() {
		// The fixed index assumes a set call depth: the code being logged calls a logging method
		// here, which calls this method directly. Calling it from anywhere else picks a different
		// frame.
		return Thread.currentThread().getStackTrace()[4];
	}

	private static String buildTag(StackTraceElement stackTraceElement) {

		String className = stackTraceElement.getClassName();

		String tagMessage = String.format("%s.%s(L:%d)", className.substring(className.lastIndexOf(".") + 1), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber());
		// With the default tag the example becomes "caddieTag:Foo.bar(L:42)".
		return TextUtils.isEmpty(tag) ? tagMessage : tag + ":" + tagMessage;
	}

	public static void debug(String msg) {
		if (debugEnabled) {
			StackTraceElement stackTrace = callerStackTrace();
			String msgTag = buildTag(stackTrace);
			if (delegate != null) {
				delegate.debug(msgTag, msg);
			} else {
				Log.d(msgTag, msg);
			}
		}
	}

	public static void error(String msg, Throwable throwable) {
		if (errorEnabled) {
			StackTraceElement stackTrace = callerStackTrace();
			String msgTag = buildTag(stackTrace);
			if (delegate != null) {
				delegate.error(msgTag, msg, throwable);
			} else {
				Log.e(msgTag, msg, throwable);
			}
		}
	}

	public static void info(String msg) {
		if (infoEnabled) {
			StackTraceElement stackTrace = callerStackTrace();
			String msgTag = buildTag(stackTrace);
			if (delegate != null) {
				delegate.info(msgTag, msg);
			} else {
				Log.i(msgTag, msg);
			}
		}
	}

	public static void warn(String msg, Throwable throwable) {
		if (warnEnabled) {
			StackTraceElement stackTrace = callerStackTrace();
			String msgTag = buildTag(stackTrace);
			if (delegate != null) {
				delegate.warn(msgTag, msg, throwable);
			} else {
				Log.w(msgTag, msg, throwable);
			}
		}
	}
}
