/*
 * Finishes the fallback for an unparsable body. A cached entry that parses is reported as a
 * success under the live HTTP status, e.g. 200, in place of the unparsable body.
 */
package com.solrenor.caddie.api;

import com.solrenor.caddie.util.AppLogger;

class CacheResultTask implements Runnable {
	final CacheFallbackTask parentTask;

	private final String content;

	private final Class responseClass;

	private final ResponseCallback callback;

	private final int statusCode;

	private final String url;

	private final String errorContent;

	CacheResultTask(CacheFallbackTask parentTask, String content, Class responseClass, ResponseCallback callback,
			int statusCode, String url, String errorContent) {
		this.parentTask = parentTask;
		this.content = content;
		this.responseClass = responseClass;
		this.callback = callback;
		this.statusCode = statusCode;
		this.url = url;
		this.errorContent = errorContent;
	}

	public void run() {
		if (content != null) {
			BasicResponse response = (BasicResponse) JsonUtils.fromJson(content, responseClass);
			if (response != null) {
				// 数据解析成功，返回
				callback.onSuccess(statusCode, response);
				AppLogger.info("url = " + url + " cache content = " + content);
			} else {
				// 数据解析失败
				callback.onFailure(statusCode, errorContent);
			}
		} else {
			// Without a usable entry, the failure carries the live status and the raw server body.
			// CacheMissTask sends 0 and an empty string instead.
			callback.onFailure(statusCode, errorContent);
		}
	}
}
