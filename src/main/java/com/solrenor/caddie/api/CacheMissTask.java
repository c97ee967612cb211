/*
 * Answers a failed network request from the cache: an entry that parses is reported as a success
 * with status 200.
 */
package com.solrenor.caddie.api;

import com.solrenor.caddie.util.AppLogger;

class CacheMissTask implements Runnable {
	final CacheLoadTask parentTask;

	private final String content;

	private final Class responseClass;

	private final ResponseCallback callback;

	private final BasicRequest request;

	CacheMissTask(CacheLoadTask parentTask, String content, Class responseClass, ResponseCallback callback,
			BasicRequest request) {
		this.parentTask = parentTask;
		this.content = content;
		this.responseClass = responseClass;
		this.callback = callback;
		this.request = request;
	}

	public void run() {
		if (content != null) {
			BasicResponse response = (BasicResponse) JsonUtils.fromJson(content, responseClass);
			if (response != null) {
				// 数据解析成功，返回
				callback.onSuccess(200, response);
				AppLogger.info("urlKey = " + request.obtainUrlAddr() + " cache content = " + content);
			} else {
				// 数据解析失败
				callback.onFailure(0, "");
			}
		} else {
			// A missing entry and an unparsable entry both end as a failure with status 0 and
			// empty content; the real network status is not passed on.
			callback.onFailure(0, "");
		}

	}
}
