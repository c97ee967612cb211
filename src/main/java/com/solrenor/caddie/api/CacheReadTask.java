/*
 * Checks the cache before a request is sent and passes both read results to a CacheDeliverTask.
 */
package com.solrenor.caddie.api;

import com.solrenor.caddie.cache.CacheManager;

class CacheReadTask implements Runnable {
	final ApiClient apiClient;

	private final Class responseClass;

	private final String cacheKey;

	private final ResponseCallback callback;

	private final BasicRequest request;

	CacheReadTask(ApiClient apiClient, String urlKey, BasicRequest request, Class responseClass, ResponseCallback callback){
		this.apiClient = apiClient;
		this.cacheKey = urlKey;
		this.request = request;
		this.responseClass = responseClass;
		this.callback = callback;
	}

	public void run() {
		// In sync mode this runs on the caller's thread, so that thread's priority is lowered too.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		// This first read is bounded by the request's save time. A null or unparsable result
		// leaves response null, which makes the deliver task call the network.
		String content = CacheManager.readCache(apiClient.context, cacheKey,
				request.obtainSavetime());
		BasicResponse response = (BasicResponse) JsonUtils.fromJson(content, responseClass);

		// This second read, with Long.MAX_VALUE, finds an entry of any age to show while the
		// network call runs.
		String cacheContent = CacheManager.readCache(apiClient.context,
				cacheKey, Long.MAX_VALUE);
		BasicResponse cacheResponse = (BasicResponse) JsonUtils.fromJson(cacheContent,
				responseClass);

		CacheDeliverTask postTask = new CacheDeliverTask(this, response,
				callback, request, content, cacheResponse, responseClass);

		if (request.isSync()) {
			postTask.run();
		} else {
			ApiClient.mainHandler.post(postTask);
		}
	}
}
