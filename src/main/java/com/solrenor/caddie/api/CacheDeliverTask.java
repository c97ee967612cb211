/*
 * Acts on what a CacheReadTask found, on the main thread or inline in sync mode.
 */
package com.solrenor.caddie.api;

import com.solrenor.caddie.util.AppLogger;

class CacheDeliverTask implements Runnable {
	final CacheReadTask parentTask;
	private final ResponseCallback callback;
	private final BasicRequest request;
	private final BasicResponse response;
	private final String content;
	private final BasicResponse cacheResponse;
	private final Class responseClass;

	CacheDeliverTask(CacheReadTask parentTask, BasicResponse response,
			ResponseCallback callback, BasicRequest request, String content,
			BasicResponse cacheResponse, Class responseClass) {
		this.parentTask = parentTask;
		this.response = response;
		this.callback = callback;
		this.request = request;
		this.content = content;
		this.cacheResponse = cacheResponse;
		this.responseClass = responseClass;
	}

	public void run() {
		// A cached entry that was fresh enough answers the call by itself, with status 200 and no
		// network request.
		if (response != null) {
			//缓存有效则不再请求
			callback.onStart();
			callback.onSuccess(200, response);
			AppLogger.info("urlKey = " + request.obtainUrlAddr()
					+ " cache content = " + content);
			callback.onFinish();
		} else {
			if (cacheResponse != null) {
				 // Otherwise any older entry is shown first through onStartWithCache. The network
				 // request is then sent through the parent's ApiClient.
				 callback.onStartWithCache(cacheResponse);
			}
			parentTask.apiClient.sendRequest(request, responseClass, callback);
		}

	}
}
