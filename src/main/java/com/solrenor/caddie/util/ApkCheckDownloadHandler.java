/*
 * Receives the download that ApkCheckTask starts when no usable apk is on disk; the loopj base
 * class writes the response body to the file given to the constructor.
 */
package com.solrenor.caddie.util;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class ApkCheckDownloadHandler extends FileAsyncHttpResponseHandler {
	final ApkCheckTask task;
	
	ApkCheckDownloadHandler(ApkCheckTask task, File file) {
		super(file);
		this.task = task;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, File file) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
	}
}
