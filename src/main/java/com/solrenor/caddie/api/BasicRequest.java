/*
 * Holds the path, HTTP method, sync flag and cache lifetime of one call, with setters that return
 * the request for chaining. Subclasses add public fields, which ApiClient reads by reflection as
 * request parameters.
 */
package com.solrenor.caddie.api;

public class BasicRequest {

	private String mUrlAddr;
	private String mMethod;
	private boolean isSync = false;

	public BasicRequest(String urlAddr) {
		mUrlAddr = urlAddr;
		mMethod = "GET";
	}

	public BasicRequest(String urlAddr, String method) {
		mUrlAddr = urlAddr;
		mMethod = method;
	}

	/**
	 * 设备号
	 */
	public String deviceid;

	// 缓存时间
	private int mSavetime;

	public boolean isSync() {
		return isSync;
	}

	public String obtainMethod() {
		return mMethod.toUpperCase();
	}

	public int obtainSavetime() {
		// The default of zero skips the cache. A positive value turns on the cache path in
		// dispatch and is passed to the first cache read.
		return mSavetime;
	}

	public String obtainUrlAddr() {
		return mUrlAddr;
	}

	public BasicRequest setIsSync(boolean isSync) {
		this.isSync = isSync;
		return this;
	}

	public BasicRequest setMethod(String method) {
		mMethod = method;
		return this;
	}

	public BasicRequest setSavetime(int saveTime) {
		mSavetime = saveTime;
		return this;
	}

	public BasicRequest setUrlAddr(String urlAddr) {
		mUrlAddr = urlAddr;
		return this;
	}

}
