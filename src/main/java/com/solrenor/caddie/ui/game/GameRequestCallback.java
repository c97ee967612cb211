package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

/**
 * Generic score action callback. The field named activity holds the fragment, and
 * activity.activity is its host.
 */
class GameRequestCallback extends ResponseCallback
{
    final GameScoreFragment activity;

    GameRequestCallback(GameScoreFragment fragment)
    {
        this.activity = fragment;
    }

    @Override
    public void onFailure(int code, String response)
    {
        ToastUtils.show(this.activity.activity, R.string.request_net_err);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        ProgressHelper.dismissProgress();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        ProgressHelper.showProgress(this.activity.activity);
    }

    @Override
    public void onSuccess(int code, Object bizData)
    {
        BasicResponse basicBiz = (BasicResponse) bizData;
        // error_code > 0 means success; the score is then reloaded from the server.
        if (basicBiz.error_code > 0)
        {
            this.activity.loadGameScore();
        }
        else
        {
            ToastUtils.show(this.activity.activity, basicBiz.error_descr);
        }

    }
}
