/*
 * Adapts loopj text callbacks to a ResponseCallback and adds cache handling. A body counts as a
 * success only when it parses into responseClass; error_code is not checked. With a save time
 * above zero, good bodies are written to the cache, while unparsable bodies and network failures
 * fall back to a cached copy. Without a save time, failures go straight to the callback. Start,
 * finish and cancel events are forwarded whenever a callback exists.
 */
package com.solrenor.caddie.api;

import com.solrenor.caddie.util.AppLogger;
import com.solrenor.caddie.util.FileUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

class HttpResponseHandler extends TextHttpResponseHandler {
	
	final ApiClient apiClient;

	private final ResponseCallback callback;

	private final Class responseClass;

	private final String url;

	private final String urlKey;

	private final BasicRequest request;

	HttpResponseHandler(ApiClient apiClient, ResponseCallback callback,
			Class responseClass, final String url, final BasicRequest request,
			final String urlKey) {
		this.apiClient = apiClient;
		this.callback = callback;
		this.responseClass = responseClass;
		this.url = url;
		this.request = request;
		this.urlKey = urlKey;
	}

	@Override
	public void onCancel() {
		super.onCancel();
		if (callback != null) {
			callback.onCancel();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content,
			Throwable throwable) {
		AppLogger.info("url = " + url + " onFailure statusCode = " + statusCode
				+ " throwable = " + throwable + " content = " + content);
		// With a null callback a failure is only logged.
		if (callback != null) {
			// 请求失败
			if (request.obtainSavetime() > 0) {
				// 需要缓存
				CacheLoadTask task = new CacheLoadTask(this, urlKey, request,
						responseClass, callback);
				if (request.isSync()) {
					task.run();
				} else {
					ApiClient.workerHandler.post(task);
				}
			} else {
				// The status is passed on, but the body is replaced by an empty string.
				callback.onFailure(statusCode, "");
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (callback != null) {
			callback.onFinish();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// 将返回内容写入应用私有目录中的文件
		try {
			// Each body overwrites one fixed file in the app's private files directory. Write
			// errors are printed and ignored.
			String filename = apiClient.context.getFilesDir()
					.getPath() + "/aaaaaaaaaaaaaaaaaaaaaaaaaaa";			
			FileUtils.writeFile(new File(filename), content);
		} catch (IOException e) {
			e.printStackTrace();
		}
		BasicResponse response = (BasicResponse) JsonUtils
				.fromJson(content, responseClass);
		AppLogger.info("url = " + url + " onSuccess content = " + content);
		if (response != null) {
			// 数据解析成功，返回
			// 需要缓存
			if (request.obtainSavetime() > 0) {
				CacheWriteTask task = new CacheWriteTask(this, content, urlKey);
				// The write is always posted to the worker thread, even in sync mode, so onSuccess
				// can run before the entry is stored.
				ApiClient.workerHandler.post(task);
			}
			if (callback != null) {
				callback.onSuccess(statusCode, response);
			}
		} else if (callback != null) {
			if (request.obtainSavetime() > 0) {
				CacheFallbackTask task = new CacheFallbackTask(this, urlKey,
						request, responseClass, callback, statusCode, url,
						content);
				if (request.isSync()) {
					task.run();
				} else {
					ApiClient.workerHandler.post(task);
				}
			} else {
				// 数据解析失败
				callback.onFailure(statusCode, content);
			}
		}
	}
}
