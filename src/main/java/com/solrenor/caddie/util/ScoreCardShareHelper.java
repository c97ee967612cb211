/*
 * share stores the game id and type and shows a bottom popup. The choice comes back through
 * onItemSelected, because this helper is the popup's listener. A chat or Moments choice sends a
 * ShareScoreRequest built from the stored values, and hands the reply to a ShareScoreCallback made
 * with this helper and a Moments flag. loadBitmap fetches a picture for that later step.
 */
package com.solrenor.caddie.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;

import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.request.ShareScoreRequest;
import com.solrenor.caddie.response.ShareScoreResponse;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shares a game's score card to WeChat: asks for friends or Moments, then asks the server for the
 * share page, which ShareScoreCallback sends through WxShareTask.
 */
public class ScoreCardShareHelper implements ItemSelectedListener {

    /**
     * Package-visible so the callback and task in this package can reach it; it is the same object
     * as activity.
     */
    final Context context;
    private final Activity activity;
    private String gameId;
    private int type;

    public ScoreCardShareHelper(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * type 1 shares the score card page, 2 the analysis page.
     */
    public void share(String gameId, int type) {
        // Kept in fields because the request is built later, in onItemSelected, after the user
        // picks.
        this.gameId = gameId;
        this.type = type;
        ArrayList<PopupItem> items = new ArrayList<PopupItem>();
        items.add(new PopupItem(1, "微信好友"));
        items.add(new PopupItem(2, "微信朋友圈"));
        // The ids given here, not the list positions, decide the action in onItemSelected.
        items.add(new PopupItem(3, "取消"));
        DropdownPopup popup = new DropdownPopup(activity, items, Gravity.BOTTOM);
        popup.setListener(this);
        popup.show();
    }

    /**
     * Item 1 shares to a chat, 2 to Moments; 3 cancels.
     */
    @Override
    public void onItemSelected(View view, int position, int id) {
        // Cancel, or any other id, ends here without a request and without a progress dialog.
        if (id != 1 && id != 2) {
            return;
        }
        ShareScoreRequest request = new ShareScoreRequest();
        request.gameid = gameId;
        request.type = type;
        // Dismissed by ShareScoreCallback or WxShareTask.
        ProgressHelper.showProgress(context);
        // id == 2 passes true for Moments, so id 1 passes false for a chat.
        new ApiClient(context).request(request, ShareScoreResponse.class,
                new ShareScoreCallback(this, id == 2));
    }

    /**
     * Runs on WxShareTask's background thread. Returns null when the picture cannot be loaded.
     */
    Bitmap loadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A null from decodeStream, for content that is not a picture, is returned as is, the
            // same as a failure.
            return BitmapFactory.decodeStream(conn.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
