/*
 * Runnable that shrinks the send-code label to 12sp and shows the current countdown; with
 * countdown 42 the text reads 发送验证码(42s).
 */
package com.solrenor.caddie.ui.user;

import android.util.TypedValue;

class SmsCountdownTask implements Runnable {

	final RegistBingMobileActivity activity;
	
	SmsCountdownTask(RegistBingMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.sendCodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		activity.sendCodeText.setText("发送验证码(" + activity.countdown + "s)");
	}
}
