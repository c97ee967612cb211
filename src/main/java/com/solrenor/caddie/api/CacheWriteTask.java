package com.solrenor.caddie.api;

import com.solrenor.caddie.cache.CacheManager;

class CacheWriteTask implements Runnable {
	final HttpResponseHandler parentTask;

	private final String content;

	private final String url;

	CacheWriteTask(HttpResponseHandler parentTask, String content, String url) {
		this.parentTask = parentTask;
		this.content = content;
		this.url = url;
	}

	public void run() {
		CacheManager.writeCache(parentTask.apiClient.context, content, url);
	}
}
