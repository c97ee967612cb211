/*
 * Runnable that ends the countdown display: it restores the send-code label to 14sp, shows the
 * resend prompt and makes the label clickable again.
 */
package com.solrenor.caddie.ui.user;

import android.util.TypedValue;

class SmsResendTask implements Runnable {

	final RegistBingMobileActivity activity;
	
	SmsResendTask(RegistBingMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.sendCodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		activity.sendCodeText.setText("重新发送验证码");
		activity.sendCodeText.setClickable(true);
	}
}
