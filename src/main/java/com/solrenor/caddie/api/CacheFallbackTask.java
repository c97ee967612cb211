/*
 * Runs after the server answered but its body did not parse. It reads the cached entry for the key
 * and hands it to CacheResultTask together with the live status and body, on the main thread or
 * inline in sync mode.
 */
package com.solrenor.caddie.api;

import com.solrenor.caddie.cache.CacheManager;

class CacheFallbackTask implements Runnable {
	final HttpResponseHandler responseHandler;

	private final ResponseCallback callback;

	private final Class responseClass;

	private final int statusCode;

	private final String url;

	private final String content;

	private final String urlKey;

	private final BasicRequest request;

	CacheFallbackTask(HttpResponseHandler responseHandler, String urlKey, BasicRequest request, Class responseClass,
			ResponseCallback callback, int statusCode, String url, String content) {
		this.responseHandler = responseHandler;
		this.urlKey = urlKey;
		this.request = request;
		this.responseClass = responseClass;
		this.callback = callback;
		this.statusCode = statusCode;
		this.url = url;
		this.content = content;
	}

	public void run() {
		// Passes -1L as the age argument, unlike the save time and Long.MAX_VALUE that
		// CacheReadTask uses.
		String cacheContent = CacheManager.readCache(responseHandler.apiClient.context, urlKey, -1L);

		CacheResultTask postTask = new CacheResultTask(this, cacheContent, responseClass, callback, statusCode, url, content);
		if (request.isSync()) {
			postTask.run();
		} else {
			ApiClient.mainHandler.post(postTask);
		}
	}
}
