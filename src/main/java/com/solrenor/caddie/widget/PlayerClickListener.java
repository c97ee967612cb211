/*
 * Click handler for a player in the scoring layout. It opens one of two screens, depending on
 * whether the first player's entry is editable, and passes that player's id as a string extra.
 */
package com.solrenor.caddie.widget;

import android.content.Intent;
import android.view.View;

import com.solrenor.caddie.bean.ScoreComplexBean;
import com.solrenor.caddie.ui.game.SelectPlayerHandActivity;
import com.solrenor.caddie.ui.user.PlayerDetailActivity;

class PlayerClickListener implements View.OnClickListener {
    private final ScoreComplexBean scoreBean;
	private final String gameId;

	PlayerClickListener(ScoringLayout owner, ScoreComplexBean scoreBean,
			String gameId) {
		
		this.owner = owner;
		this.scoreBean = scoreBean;
		this.gameId = gameId;
	}

    final ScoringLayout owner;

    @Override
    public void onClick(final View v) {
        // When editable is 1, the hand-selection screen opens for a result with request code 1;
        // any other value opens the detail screen without expecting a result.
        if (scoreBean.p1.editable == 1) {
            Intent intent = new Intent(owner.activity, SelectPlayerHandActivity.class);
            // Appending an empty string stores userid as a String extra, whatever its declared
            // type.
            intent.putExtra("playerid", scoreBean.p1.userid + "");
            intent.putExtra("nickname", scoreBean.p1.nickname);
            intent.putExtra("gameid", gameId);
            owner.activity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(owner.activity, PlayerDetailActivity.class);
            intent.putExtra("playerid", scoreBean.p1.userid + "");
            intent.putExtra("isshowadd", false);
            owner.activity.startActivity(intent);
        }
    }
}
