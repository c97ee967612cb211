/*
 * AsyncTask that uploads the owning layout's game and group scores off the main thread, then shows
 * the error description in a toast when the response has a negative error code.
 */
package com.solrenor.caddie.widget;

import android.os.AsyncTask;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.upload.GameScoreUploader;
import com.solrenor.caddie.util.ToastUtils;

class UploadScoreTask extends AsyncTask<String, Object, BasicResponse> {
	UploadScoreTask(LocationReceivedCallback owner) {
		this.owner = owner;
	}

	final LocationReceivedCallback owner;

	@Override
	protected BasicResponse doInBackground(String... arg0) {
		return GameScoreUploader.upload(
				owner.owner.activity.getApplicationContext(),
				owner.owner.gameId, owner.owner.groupId);
	}

	@Override
	protected void onPostExecute(BasicResponse result) {
		super.onPostExecute(result);
		// A null result, or an error code of zero or above, shows nothing.
		if (null != result && result.error_code < 0) {
			ToastUtils.show(owner.owner.activity.getApplicationContext(),
					result.error_descr);
		}
	}
}
