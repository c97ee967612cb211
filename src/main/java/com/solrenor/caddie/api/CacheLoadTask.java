/*
 * Runs after a network failure on a cached request. It reads the stored entry, on the worker
 * thread when async, and passes it to CacheMissTask for delivery.
 */
package com.solrenor.caddie.api;

import com.solrenor.caddie.cache.CacheManager;

class CacheLoadTask implements Runnable {
	final HttpResponseHandler responseHandler;

	private final ResponseCallback callback;

	private final Class responseClass;

	private final String urlKey;
	private final BasicRequest request;

	CacheLoadTask(HttpResponseHandler responseHandler, String urlKey, BasicRequest request, Class responseClass,
			ResponseCallback callback) {
		this.responseHandler = responseHandler;
		this.urlKey = urlKey;
		this.request = request;
		this.responseClass = responseClass;
		this.callback = callback;
	}

	public void run() {
		String content = CacheManager.readCache(responseHandler.apiClient.context, urlKey, -1L);
		CacheMissTask missTask = new CacheMissTask(this, content, responseClass, callback, request);
		// Sync mode delivers inline, because the caller is waiting on this same thread.
		if (request.isSync()) {
			missTask.run();
		} else {
			ApiClient.mainHandler.post(missTask);
		}

	}
}
