/*
 * Confirm handler for the score-picker popup. It copies the five wheel selections into oldScore,
 * then redraws and blinks that cell in the owner and refreshes the totals. It uploads only when
 * some field now differs from newScore, and it always dismisses the popup. By the code, oldScore
 * receives the edit and newScore serves only as the baseline for the comparison.
 */
package com.solrenor.caddie.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.solrenor.caddie.bean.ScoreComplexItemBean;

class ScoreConfirmClickListener implements View.OnClickListener {
    private final ScoreComplexItemBean oldScore;
    private final WheelView directionWheel;
    private final WheelView sandballWheel;
    private final WheelView penaltyWheel;
    private final ScoringLayoutParams cell;
    private final ScoreComplexItemBean newScore;
    private final WheelView grossWheel;
    private final PopupWindow popup;
    private final WheelView pushWheel;

    ScoreConfirmClickListener(ScoringLayout owner, ScoreComplexItemBean oldScore,
                              WheelView grossWheel, WheelView pushWheel,
                              WheelView directionWheel, WheelView sandballWheel,
                              WheelView penaltyWheel, ScoringLayoutParams cell,
                              ScoreComplexItemBean newScore, PopupWindow popup) {
    	
    	this.owner = owner;
        this.oldScore = oldScore;
        this.grossWheel = grossWheel;
        this.pushWheel = pushWheel;
        this.directionWheel = directionWheel;
        this.sandballWheel = sandballWheel;
        this.penaltyWheel = penaltyWheel;
        this.cell = cell;
        this.newScore = newScore;
        this.popup = popup;
    }

    final ScoringLayout owner;

    @Override
    public void onClick(final View v) {
        // Each wheel's selected index is stored as the value itself, so index 3 on grossWheel
        // stores gross = 3.
        oldScore.gross = grossWheel.getSeletedIndex();
        oldScore.push = pushWheel.getSeletedIndex();
        // Index 0 maps to FAR, 1 to NORMAL and 2 to RIGHT; any other index keeps the NORMAL
        // default.
        String direction = "NORMAL";
        if (directionWheel.getSeletedIndex() == 0) {
            direction = "FAR";
        } else if (directionWheel.getSeletedIndex() == 1) {
            direction = "NORMAL";
        } else if (directionWheel.getSeletedIndex() == 2) {
            direction = "RIGHT";
        }
        oldScore.direction = direction;
        oldScore.sandball = sandballWheel.getSeletedIndex();
        oldScore.penalty = penaltyWheel.getSeletedIndex();

        // The cell update, the blink and the totals refresh run whether or not any value changed.
        owner.updateScoreCell(cell.column, cell.row, oldScore);
        owner.playBlinkAnimation(cell.column, cell.row);
        owner.refreshTotals();

        // The empty branch skips the upload when all five fields match newScore. Changing only
        // penalty from 0 to 1 makes them differ and triggers uploadScore. direction is compared
        // with equals, so newScore.direction must be non-null.
        if (newScore.gross == oldScore.gross && newScore.push == oldScore.push
                && newScore.direction.equals(oldScore.direction)
                && newScore.sandball == oldScore.sandball && newScore.penalty == oldScore.penalty) {
        } else {
            owner.uploadScore(oldScore);
        }
        // Dismissal runs on both branches, after any uploadScore call returns.
        popup.dismiss();
    }
}
