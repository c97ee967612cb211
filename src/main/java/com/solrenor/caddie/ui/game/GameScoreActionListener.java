/*
 * Routes the score screen's menu choices by item id: 1 opens caddie selection for the game's
 * course with request code 1, 2 asks the activity to confirm finishing, 3 shows a confirmation
 * dialog whose positive button cancels scoring, and 4 opens the score detail for the game. Any
 * other id does nothing.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;
import android.view.View;

import com.solrenor.caddie.util.ItemSelectedListener;
import com.solrenor.caddie.widget.MessageDialog;

class GameScoreActionListener implements ItemSelectedListener {

	final GameScoreActivity activity;
	
	GameScoreActionListener(GameScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(View view, int index, int id) {
		if (id == 1) {
			// 修改球童
			Intent caddieIntent = new Intent(activity, SelectCaddieActivity.class);
			caddieIntent.putExtra("courseid", activity.scoreFragment.response.gameinfo.courseid);
			activity.startActivityForResult(caddieIntent, 1);
		} else if (id == 2) {
			// 完成
			activity.showFinishConfirm();
		} else if (id == 3) {
			// 取消
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setTitle("提示");
			dialog.setMessage("您确定要取消记分吗？");
			dialog.setNegativeButton("取消", null);
			// The dialog is handed to its confirm listener so that listener can dismiss it after
			// updating the game status.
			dialog.setPositiveButton("确定", new ScoreCancelConfirmListener(this, dialog));
			dialog.show();
		} else if (id == 4) {
			// 记分详情
			Intent scoreIntent = new Intent(activity, ScoreDetailActivity.class);
			scoreIntent.putExtra("gameid", activity.gameId);
			activity.startActivity(scoreIntent);
		}
	}

}
