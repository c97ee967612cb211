/*
 * Click handler that searches players by the entered mobile number and passes the result to
 * SearchPlayerCallback, which also receives the nickname for a later save.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.request.SearchPlayersRequest;
import com.solrenor.caddie.response.SearchPlayerResponse;

class SearchPlayerClickListener implements View.OnClickListener {
    final SelectPlayerHandActivity activity;
    private final String mobile;
    private final String nickname;

    SearchPlayerClickListener(SelectPlayerHandActivity activity, String mobile, String nickname) {
        this.activity = activity;
        this.mobile = mobile;
        this.nickname = nickname;
    }

    public void onClick(View arg0) {
        SearchPlayersRequest request = new SearchPlayersRequest();
        request.key = mobile;
        // Asks for page 1 with at most 2 results; the callback only checks whether any result
        // exists.
        request.idx = 1;
        request.size = 2;
        activity.mGolfApi.sendRequest(request, SearchPlayerResponse.class, new SearchPlayerCallback(this, mobile, nickname));
    }
}
