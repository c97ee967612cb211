/*
 * Positive button of the save-to-mobile dialog. It builds a KeepMobileRequest from the activity's
 * current game and player ids, plus the mobile and nickname captured when the dialog was made, and
 * sends it.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.request.KeepMobileRequest;
import com.solrenor.caddie.widget.MessageDialog;

class KeepMobileClickListener implements View.OnClickListener {
    final SearchPlayerCallback callback;
    private final String mobile;
    private final String nickname;
    private final MessageDialog dialog;

    KeepMobileClickListener(SearchPlayerCallback callback, String mobile, String nickname, MessageDialog dialog) {
        this.callback = callback;
        this.mobile = mobile;
        this.nickname = nickname;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        KeepMobileRequest request = new KeepMobileRequest();
        request.gameid = callback.listener.activity.gameId;
        request.mobile = mobile;
        request.playerid = callback.listener.activity.playerId;
        request.nickname = nickname;
        // The dialog is passed on so KeepMobileCallback can close it only after the save succeeds.
        callback.listener.activity.mGolfApi.sendRequest(request, new KeepMobileCallback(this, dialog));
    }
}
