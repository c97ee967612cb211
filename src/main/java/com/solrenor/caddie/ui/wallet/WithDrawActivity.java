/*
 * Lets the user withdraw a whole amount to the WeChat account whose auth result arrives in the
 * wxauthbean intent extra. createContentView reads that extra and stores the views. onCreate then
 * requests the reward figures through RewardCallback and fills in the WeChat avatar and nickname.
 * The withdraw button routes to submitWithdraw, which checks the amount and openid before sending
 * a WithDrawRequest handled by WithdrawCallback.
 */
package com.solrenor.caddie.ui.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.WeiXinAuthBean;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.request.GetCaddieRewardRequest;
import com.solrenor.caddie.request.WithDrawRequest;
import com.solrenor.caddie.response.GetCaddieRewardResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.AppLogger;
import com.solrenor.caddie.util.NumberParser;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;

public class WithDrawActivity extends BaseTitleActivity {

	private WeiXinAuthBean wxAuthBean;

	private ImageView avatarView;
	private TextView nicknameView;
	EditText moneyInput;
	
	private Button withdrawButton;

	private void loadReward() {
		GetCaddieRewardRequest request = new GetCaddieRewardRequest();
		mGolfApi.sendRequest(request, GetCaddieRewardResponse.class,
			new RewardCallback(this));
	}

	private void showWxProfile() {
		// Uses wxAuthBean and the views assigned in createContentView, so it can only run after
		// the content view is built.
		ImageLoader.display(avatarView, wxAuthBean.headimgurl,
				R.drawable.defuserlogo);
		nicknameView.setText(wxAuthBean.nickname);
		moneyInput.setHint("");
		
		AppLogger.info("wxAuthBean.nickname = " + wxAuthBean.nickname);
		AppLogger.info("wxAuthBean.headimgurl = " + wxAuthBean.headimgurl);
	}
	
	private void submitWithdraw() {
		// The amount is parsed as a whole number, so "50" sends money 50.
		int value = NumberParser.parseInt(moneyInput.getText().toString());
		String openid = wxAuthBean.openid;
		// The amount is checked before the openid, so a zero or negative entry gets the
		// enter-amount message even when authorisation is missing.
		if (value <= 0) {
			ToastUtils.show(getApplicationContext(), "请输入您要提现的金额");
		} else if (StringUtils.isEmpty(openid)) {
			ToastUtils.show(getApplicationContext(), "微信未授权或已过期，请重新授权");
		} else {
			WithDrawRequest request = new WithDrawRequest();
			request.money = value;
			request.openid = openid;
			mGolfApi.sendRequest(request, new WithdrawCallback(this));
		}
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		// The auth result is read before the views are built; showWxProfile and submitWithdraw
		// both depend on it.
		wxAuthBean = (WeiXinAuthBean) getIntent().getSerializableExtra(
				"wxauthbean");
		View content = getLayoutInflater().inflate(R.layout.with_draw_layout,
				null);
		avatarView = (ImageView) content.findViewById(R.id.user_cover_image);
		nicknameView = (TextView) content.findViewById(R.id.nickname);
		moneyInput = (EditText) content.findViewById(R.id.money_edit_view);
		withdrawButton = (Button) content.findViewById(R.id.with_draw_btn);
		
		withdrawButton.setOnClickListener(this);
		
		return content;
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.with_draw_btn:
			submitWithdraw();
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadReward();
		showWxProfile();
	}
}
