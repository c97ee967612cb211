package com.solrenor.caddie.api;

import com.solrenor.caddie.cache.CacheManager;

class CacheFallbackTask implements Runnable {
	final HttpResponseHandler parentTask;

	private final ResponseCallback callback;

	private final Class responseClass;

	private final int statusCode;

	private final String url;

	private final String content;

	private final String urlKey;

	private final BasicRequest request;

	CacheFallbackTask(HttpResponseHandler parentTask, String urlKey, BasicRequest request, Class responseClass,
			ResponseCallback callback, int statusCode, String url, String content) {
		this.parentTask = parentTask;
		this.urlKey = urlKey;
		this.request = request;
		this.responseClass = responseClass;
		this.callback = callback;
		this.statusCode = statusCode;
		this.url = url;
		this.content = content;
	}

	public void run() {
		String cacheContent = CacheManager.readCache(parentTask.apiClient.context, urlKey, -1L);

		CacheResultTask postTask = new CacheResultTask(this, cacheContent, responseClass, callback, statusCode, url, content);
		if (request.isSync()) {
			postTask.run();
		} else {
			ApiClient.mainHandler.post(postTask);
		}
	}
}
