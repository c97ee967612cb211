/*
 * Captures the outcome for requestSync: the last success object, or null after a failure, read
 * once dispatch returns.
 */
package com.solrenor.caddie.api;

class SyncResultCallback extends ResponseCallback {
	Object result = null;

	final ApiClient apiClient;

	SyncResultCallback(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public Object getResult() {
		return result;
	}

	@Override
	public void onFailure(int statusCode, String content) {
		result = null;
	}

	@Override
	public void onSuccess(int statusCode, Object response) {
		result = response;
	}
}
