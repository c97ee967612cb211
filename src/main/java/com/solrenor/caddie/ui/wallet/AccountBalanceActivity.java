/*
 * Shows the account balance and frozen funds above two tabbed web pages of records, plus a
 * withdraw button that asks for WeChat authorisation. createContentView stores the views; onCreate
 * builds the two page fragments, wires the pager and both listeners, and selects the first tab.
 * Each onResume reloads the figures through AccountRewardHandler, which writes into balanceText
 * and blockedMoneyText.
 */
package com.solrenor.caddie.ui.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.RandEncryptor;
import com.solrenor.caddie.request.GetCaddieRewardRequest;
import com.solrenor.caddie.response.GetCaddieRewardResponse;
import com.solrenor.caddie.ui.BaseWebViewFragment;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.ui.WebViewActivity;
import com.solrenor.caddie.widget.MessageDialog;
import com.solrenor.caddie.widget.MyViewPager;

import java.util.ArrayList;

public class AccountBalanceActivity extends BaseTitleActivity {

	TextView balanceText;
	TextView blockedMoneyText;
	Button withdrawButton;
	RadioGroup tabGroup;
	RadioButton awardRecordsButton;
	RadioButton useRecordsButton;
	ImageView tabIndicator;
	MyViewPager contentPager;
	ArrayList<Fragment> pages = new ArrayList<Fragment>();

	/**
	 * Asynchronous: the figures change only when AccountRewardHandler gets a positive error_code,
	 * and a failed request leaves the old text.
	 */
	private void loadReward() {
		GetCaddieRewardRequest request = new GetCaddieRewardRequest();
		mGolfApi.sendRequest(request, GetCaddieRewardResponse.class,
				new AccountRewardHandler(this));
	}

	private void showWithdrawDialog() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setImage(BitmapFactory.decodeResource(getResources(),
				R.drawable.weixin_icon));
		dialog.setTitleWithLine("温馨提示", false);
		dialog.setTitleColor(getResources().getColor(R.color.color_48dc6b));
		dialog.setMessage("提现将直接发放到您的微信零钱，我们需要获取您微信的授权");
		dialog.setMessageColor(getResources().getColor(R.color.color_48dc6b));
		// The positive button starts WeChat authorisation and the negative one only dismisses;
		// both receive the dialog so they can close it.
		dialog.setPositiveButton("确认", new WeChatAuthClickListener(this,
				dialog));
		dialog.setNegativeButton("放弃", new DismissClickListener(this, dialog));
		dialog.show();
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		setTitleText(R.string.account_balance_text);
		setRightButtonTextString("使用帮助");
		View content = getLayoutInflater().inflate(
				R.layout.my_account_balance_layout, null);
		balanceText = (TextView) content.findViewById(R.id.account_balance_value);
		blockedMoneyText = (TextView) content.findViewById(R.id.blocked_money_text);
		withdrawButton = (Button) content.findViewById(R.id.withdraw_cash_btn);
		tabGroup = (RadioGroup) content.findViewById(R.id.tab_radiogroup_layout);
		awardRecordsButton = (RadioButton) content.findViewById(R.id.award_records_btn);
		useRecordsButton = (RadioButton) content.findViewById(R.id.use_records_btn);
		tabIndicator = (ImageView) content.findViewById(R.id.tab_index_image);
		contentPager = (MyViewPager) content.findViewById(R.id.tab_content_layout);
		
		LayoutParams params = tabIndicator.getLayoutParams();
		// The tab indicator is a quarter of the screen wide; AccountPageListener moves it by
		// changing its left margin.
		params.width = screenWidth / 4;
		
		// The activity handles this click itself; onClick routes withdraw_cash_btn to the dialog.
		withdrawButton.setOnClickListener(this);
		
		return content;
	}
	
	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title", "使用帮助");
		intent.putExtra("url", ApiClient.baseUrl(this)
				+ "caddie/get_use_help_html/?uses_type=uses&tm="
				+ System.currentTimeMillis());
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.withdraw_cash_btn:
			showWithdrawDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The session id is encrypted into esid for both pages; tm carries the current
		// milliseconds, so each built URL differs.
		String esid = RandEncryptor.encrypt(UserSession.getSid(this), this);
		String params = "?esid=" + esid + "&tm=" + System.currentTimeMillis();
		// Web pages use the base URL with /x2/ swapped for /web/; page 0 lists accounts and page 1
		// withdrawals, matching the tab order the listeners use.
		pages.add(new BaseWebViewFragment(ApiClient.baseUrl(this).replace("/x2/", "/web/") + "caddie/accounts/" + params));
		pages.add(new BaseWebViewFragment(ApiClient.baseUrl(this).replace("/x2/", "/web/") + "caddie/withdraws/" + params));
		
		// pages must be filled before the adapter is set, because its count and items are read
		// from that list.
		contentPager.setAdapter(new AccountPagerAdapter(this, getSupportFragmentManager()));
		contentPager.setOnPageChangeListener(new AccountPageListener(this));
		tabGroup.setOnCheckedChangeListener(new AccountTabListener(this));
		// The tab listener is registered first, so this check moves the pager to page 0 through
		// AccountTabListener.
		tabGroup.check(R.id.award_records_btn);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadReward();
		// Runs on every resume, including the first; the current page's fragment gets onHide only
		// when it is added and not detached.
		Fragment currentFragment = pages.get(contentPager.getCurrentItem());
		if (currentFragment instanceof BaseWebViewFragment && currentFragment != null
				&& currentFragment.isAdded() && !currentFragment.isDetached()) {
			BaseWebViewFragment fragment = (BaseWebViewFragment) currentFragment;
			fragment.onHide();
		}
	}
}
