/*
 * Switches the score detail page between the score card URL (left radio button) and the analysis
 * URL (right radio button). Any other id is ignored.
 */
package com.solrenor.caddie.ui.game;

import android.widget.RadioGroup;

import com.solrenor.caddie.R;

class ScoreDetailRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ScoreDetailActivity activity;

    ScoreDetailRadioListener(ScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == R.id.title_leftradio) {
            activity.loadScoreCardUrl();
        } else if (checkedId == R.id.title_rightradio) {
            activity.loadAnalysisUrl();
        }

    }
}
