/*
 * Stores a response body that parsed. The url field receives the urlKey from HttpResponseHandler,
 * so the entry matches later reads under that key.
 */
package com.solrenor.caddie.api;

import com.solrenor.caddie.cache.CacheManager;

class CacheWriteTask implements Runnable {
	final HttpResponseHandler responseHandler;

	private final String content;

	private final String url;

	CacheWriteTask(HttpResponseHandler responseHandler, String content, String url) {
		this.responseHandler = responseHandler;
		this.content = content;
		this.url = url;
	}

	public void run() {
		CacheManager.writeCache(responseHandler.apiClient.context, content, url);
	}
}
