/*
 * Click handler that opens the owner's score picker for one position, but only when scores are
 * saved locally, the score's vote is 0, and scoringMode is 1.
 */
package com.solrenor.caddie.widget;

import android.view.View;

import com.solrenor.caddie.bean.ScoreComplexItemBean;

class ScoreVoteClickListener implements View.OnClickListener {
    private final int position;

    ScoreVoteClickListener(ScoringLayout owner, int position) {
    	
    	this.owner = owner;
        this.position = position;
    }

    final ScoringLayout owner;

    @Override
    public void onClick(final View v) {
        // The score is read from the tag of the child at (0, position). That child must exist, and
        // its tag must be a ScoreComplexItemBean or null.
        ScoreComplexItemBean oldScore = (ScoreComplexItemBean) owner.scoringView
                                                              .findChildAt(0, position).getTag();
        if (owner.saveLocally && null != oldScore
                && oldScore.score_confirm_vote == 0
                && owner.scoringMode == 1) {
            owner.showScorePicker(v);
        }
    }
}
