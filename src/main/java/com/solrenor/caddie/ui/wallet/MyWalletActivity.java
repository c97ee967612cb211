/*
 * Wallet menu showing the balance and points, with buttons that open the detailed balance and
 * points screens. The figures are requested in onCreate. WalletRewardHandler stores the reply in
 * rewardInfo and writes it to the two value views, which createContentView must have set first.
 */
package com.solrenor.caddie.ui.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.request.GetCaddieRewardRequest;
import com.solrenor.caddie.response.GetCaddieRewardResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;

public class MyWalletActivity extends BaseTitleActivity {

	View accountBalanceButton;
	View integralButton;
	
	GetCaddieRewardResponse rewardInfo;
	
	TextView accountBalanceValue;
	TextView integralValue;
	
	private void loadReward() {
		GetCaddieRewardRequest request = new GetCaddieRewardRequest();
		mGolfApi.sendRequest(request, GetCaddieRewardResponse.class,
				new WalletRewardHandler(this));
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		setTitleText(R.string.my_wallet_text);
		View content = getLayoutInflater().inflate(
				R.layout.my_wallet_layout, null);
		accountBalanceButton = content
				.findViewById(R.id.my_wallet_account_balance_btn);
		integralButton = content.findViewById(R.id.my_wallet_integral_btn);
		
		accountBalanceValue = (TextView) content.findViewById(R.id.my_wallet_account_balance_value);
		integralValue = (TextView) content.findViewById(R.id.my_wallet_integral_value);
		accountBalanceButton.setOnClickListener(this);
		integralButton.setOnClickListener(this);
		return content;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// intent stays null for any other view id, so clicks outside the two buttons start nothing
		// beyond the base handling.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.my_wallet_account_balance_btn:
			intent = new Intent(this, AccountBalanceActivity.class);
			break;
		case R.id.my_wallet_integral_btn:
			intent = new Intent(this, IntegralActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded only here, so returning from the detail screens does not refresh the figures
		// until the activity is recreated.
		loadReward();
	}
}
