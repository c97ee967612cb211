/*
 * Loads the game list for SelectScoreActivity and refreshes both the list and the scoring button
 * from one response. showProgress decides whether the spinner and the network error toast appear.
 * onFinish always dismisses the spinner and ends the list's refresh state.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.R;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.RecordGameListResponse;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class ScoreGameListCallback extends ResponseCallback {
    final SelectScoreActivity activity;
    private final boolean showProgress;

    ScoreGameListCallback(SelectScoreActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        if (showProgress) {
            ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ProgressHelper.dismissProgress();
        activity.listView.refreshComplete();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showProgress) {
            ProgressHelper.showProgress(activity);
        }
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        RecordGameListResponse response = (RecordGameListResponse) data;
        // Success needs a positive error_code and a non-null games list. A success code with a
        // null list falls into the error branch and toasts error_descr.
        if (response.error_code > 0 && response.games != null) {
            // The caddie_recording_score_game value is stored as JSON under invita_current_game,
            // or cleared to an empty string, before updateScoringButton runs.
            if (response.caddie_recording_score_game != null) {
                PrefsHelper.putString(activity.getApplicationContext(),
                        "invita_current_game",
                        JsonUtils.toJson(response.caddie_recording_score_game));
            } else {
                PrefsHelper.putString(activity.getApplicationContext(),
                        "invita_current_game", "");
            }
            activity.updateScoringButton();
            activity.games.clear();
            activity.games.addAll(response.games);
            activity.adapter.notifyDataSetChanged();
            // An empty result shows a footer message instead of a blank list; the error branch
            // below clears the footer.
            if (response.games.size() == 0) {
                activity.listView.setFooterText("没有正在进行的比赛");
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), response.error_descr);
            activity.listView.setFooterText("");
        }
    }
}
