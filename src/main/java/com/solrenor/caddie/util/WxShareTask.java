/*
 * Builds the WeChat web page message for a shared scorecard off the main thread and sends it once
 * built. doInBackground loads the score picture through the share helper and turns it, or the app
 * icon, into PNG thumbnail bytes. It also fills the title and description from the reply.
 * onPostExecute then passes the message to sendMessage, which closes the progress dialog and sends
 * the message to Moments or to a chat.
 */
package com.solrenor.caddie.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solrenor.caddie.R;
import com.solrenor.caddie.response.ShareScoreResponse;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

class WxShareTask extends
        AsyncTask<Object, Object, WXMediaMessage> {
    final ShareScoreCallback callback;
    private final ShareScoreResponse response;
    private final boolean timeline;
    private final IWXAPI api;

    WxShareTask(ShareScoreCallback callback, ShareScoreResponse response, boolean timeline, IWXAPI api) {
        super();
        this.callback = callback;
        this.response = response;
        this.timeline = timeline;
        this.api = api;
    }

    @Override
    protected WXMediaMessage doInBackground(
            Object... params) {
        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = response.url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webObj;

        Bitmap scoreBitmap = null;

        // The picture is loaded here rather than on the main thread; a null result falls back to
        // the app icon.
        scoreBitmap = this.callback.shareHelper.loadBitmap(response.scorepic_url);

        Bitmap thumb;

        if(scoreBitmap != null) {
            // The picture is cut down to a 150 by 150 thumbnail, and the source is recycled right
            // away because only the thumbnail is used, unless scaling handed back the source itself.
            thumb = Bitmap.createScaledBitmap(scoreBitmap,
                    150,
                    150,
                    true);
            if (thumb != scoreBitmap)
                scoreBitmap.recycle();
        } else {
            thumb = BitmapFactory.decodeResource(this.callback.shareHelper.context.getResources(),
                    R.drawable.app_icon);
        }

        msg.thumbData = DensityUtils.bitmapToBytes(thumb,
                Bitmap.CompressFormat.PNG);
        msg.title = response.descr;
        msg.description = "球场：" + response.course_name + "\n时间：" + response.pre_starttime;

        // The thumbnail can be recycled once its PNG bytes are in thumbData, since only the bytes
        // are sent.
        if(thumb != null)
            thumb.recycle();

        AppLogger.info("webObj.webpageUrl = " + webObj.webpageUrl);
        AppLogger.info("msg.thumbData = " + msg.thumbData);
        AppLogger.info("msg.title = " + msg.title);
        AppLogger.info("msg.description = " + msg.description);

        return msg;
    }

    @Override
    protected void onPostExecute(WXMediaMessage msg) {
        sendMessage(msg);
    }

    protected void sendMessage(
            WXMediaMessage msg) {
        ProgressHelper.dismissProgress();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is made unique per call with the current time in milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;

        // The boolean from sendReq is only logged.
        boolean sent = api.sendReq(req);

        AppLogger.info("weixin share isok = " + sent);
    }

}
