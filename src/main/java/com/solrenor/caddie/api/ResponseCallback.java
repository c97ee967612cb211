/*
 * Receives request results: onSuccess gets an instance of the requested response class, onFailure
 * gets a status and text, and the other hooks default to doing nothing.
 */
package com.solrenor.caddie.api;

public abstract class ResponseCallback {

	/**
	 * 请求失败
	 * 
	 * @param statusCode
	 * @param content
	 */
	public abstract void onFailure(int statusCode, String content);

	/**
	 * 请求取消
	 */
	public void onCancel() {

	}

	/**
	 * 请求结束
	 */
	public void onFinish() {

	}

	/**
	 * 请求开始
	 */
	public void onStart() {

	}

	/**
	 * 正式请求前的开始回调 同时告知是否有缓存
	 */
	public void onStartWithCache(Object response) {
	}

	/**
	 * 请求成功
	 * 
	 * @param statusCode
	 *            状态码
	 * @param response
	 *            返回的对象
	 */
	public abstract void onSuccess(int statusCode, Object response);

}
