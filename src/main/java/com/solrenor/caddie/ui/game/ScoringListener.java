/*
 * Reacts to score edits in ScoringLayout by refreshing the fragment's confirm button.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.widget.ActionListener;

 class ScoringListener implements ActionListener {

    final GameScoreFragment host;

    ScoringListener(GameScoreFragment host) {
        this.host = host;
    }

    @Override public void onAction() {
        // Only the confirm-scores state is passed on to updateConfirmButton. Every other state,
        // including start-scoring, hides the button here.
        if (host.response.caddie_score_status == 1 && host.scoringLayout.allScoresEntered()
                && host.group != null
                && host.group.group_start_status == 3) {
            // 需要保存记分
            host.updateConfirmButton();
        } else {
            host.confirmButton.setVisibility(View.GONE);
        }
    }
}
