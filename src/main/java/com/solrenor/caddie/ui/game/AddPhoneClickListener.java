/*
 * Checks the phone number typed for one end-of-game player with the mobile-number check, and only
 * when it passes asks the finish activity to send to that number together with the player's user
 * id.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;
import android.widget.EditText;

import com.solrenor.caddie.bean.EndGamePlayerInfo;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;

class AddPhoneClickListener implements View.OnClickListener {

	final GameScoreFinishActivity activity;
	private final EditText phoneInput;
	private final EndGamePlayerInfo player;
	
	AddPhoneClickListener(GameScoreFinishActivity activity, EditText phoneInput, EndGamePlayerInfo player) {
		this.activity = activity;
		this.phoneInput = phoneInput;
		this.player = player;
	}
	
	@Override
	public void onClick(View view) {

		// A number that fails the check shows a format-error toast and returns without sending
		// anything; the field is read again below, so the value sent is the one just validated.
		if (!StringUtils.isMobileNumber(phoneInput.getText().toString())) {
			ToastUtils.show(activity.getApplicationContext(), "手机号格式输入错误");
			return;
		}
		
		activity.sendToPhone(String.valueOf(player.userid), phoneInput.getText().toString());
	}

}
