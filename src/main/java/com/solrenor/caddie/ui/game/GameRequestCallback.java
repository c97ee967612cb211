/*
 * Shared reply handler for score actions on a GameScoreFragment: it shows a progress dialog over
 * the host activity for the whole request and toasts a generic message on network failure, and on
 * a reply with error_code above zero it reloads the fragment's scores, otherwise toasting the
 * server's error_descr.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

/**
 * Generic score action callback. fragment.activity is the fragment's host.
 */
class GameRequestCallback extends ResponseCallback
{
    final GameScoreFragment fragment;

    GameRequestCallback(GameScoreFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String response)
    {
        ToastUtils.show(this.fragment.activity, R.string.request_net_err);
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
        ProgressHelper.showProgress(this.fragment.activity);
    }

    @Override
    public void onSuccess(int code, Object bizData)
    {
        BasicResponse basicBiz = (BasicResponse) bizData;
        // Only a positive error_code triggers the reload; zero or negative leaves the shown scores
        // unchanged.
        if (basicBiz.error_code > 0)
        {
            this.fragment.loadGameScore();
        }
        else
        {
            ToastUtils.show(this.fragment.activity, basicBiz.error_descr);
        }

    }
}
