/*
 * Keeps the text body of the last response so that a caller using SyncHttpClient can read it once
 * get returns; a failure resets it to null, and each success overwrites the previous body.
 */
package com.solrenor.caddie.util;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class AuthResponseHandler extends TextHttpResponseHandler {
    String result = null;

    final WeiXinAuthManager authManager;

    AuthResponseHandler(WeiXinAuthManager authManager) {
        super();
        this.authManager = authManager;
    }

    public String getResult() {
        return result;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        result = null;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result) {
        this.result = result;
    }

}
