/*
 * Sends the stored scores of one game group to the server in a single request and, when the reply
 * counts as success, marks those rows as sent. GolfDataStore supplies the rows, and each row is
 * flattened to a map of strings. The list and a gameid/groupid pair become two JSON strings on
 * GameScoreUploadRequest, which ApiClient.requestSyncBasic carries. The same store instance then
 * rewrites the rows with updated set to 1.
 */
package com.solrenor.caddie.upload;

import android.content.Context;

import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.GameScoreUploadItemBean;
import com.solrenor.caddie.database.GolfDataStore;
import com.solrenor.caddie.request.GameScoreUploadRequest;
import com.solrenor.caddie.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

public class GameScoreUploader {
    public static BasicResponse upload(Context context,
                                       String gameId,
                                       String groupId) {
        BasicResponse resp;

        GolfDataStore store = new GolfDataStore(context.getApplicationContext());
        ArrayList<GameScoreUploadItemBean> uploadItems = store.getScores(gameId,
                groupId,
                true);

        AppLogger.info("uploadItems size = " + uploadItems.size());

        // With no rows nothing is sent and null is returned, so a caller sees null both here and
        // when the request itself yields null.
        if(uploadItems.size() > 0) {
            GameScoreUploadRequest request = new GameScoreUploadRequest();

            ArrayList<HashMap<String,String>> jsonParams = new ArrayList<HashMap<String,String>>();

            for(int i=0;i<uploadItems.size();i++) {
                HashMap<String,String> params = new HashMap<String,String>();

                params.put("gameid", uploadItems.get(i).gameid + "");
                params.put("groupid", uploadItems.get(i).groupid + "");
                params.put("holeid", uploadItems.get(i).holeid + "");
                params.put("courtno", uploadItems.get(i).courtno + "");
                params.put("userid", uploadItems.get(i).userid + "");
                params.put("push", uploadItems.get(i).push + "");
                params.put("sandball", uploadItems.get(i).sandball + "");
                params.put("gross", uploadItems.get(i).gross + "");
                params.put("direction", uploadItems.get(i).direction + "");
                params.put("penalty", uploadItems.get(i).penalty + "");
                params.put("latitude", uploadItems.get(i).latitude + "");
                params.put("longitude", uploadItems.get(i).longitude + "");

                jsonParams.add(params);
            }

            // The whole list goes as one JSON array string in the score field, one object per row,
            // with every value as a string.
            request.score = JsonUtils.toJson(jsonParams);

            HashMap<String,String> retrieve = new HashMap<String,String>();
            retrieve.put("gameid", gameId);
            retrieve.put("groupid", groupId);

            request.retrieve = JsonUtils.toJson(retrieve);

            resp = new ApiClient(context.getApplicationContext()).requestSyncBasic(request);

            // Only a positive error_code counts as success; on any other reply, or a null one, the
            // rows are left as they were.
            if(resp != null && resp.error_code > 0) {
                for(GameScoreUploadItemBean item : uploadItems) {
                    item.updated = 1;
                    store.saveScore(item);
                }
            }

            return resp;
        }

        return null;
    }
}
