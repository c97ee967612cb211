/*
 * Shows gift points and a web page of reward records, with a rules link on the title bar's right
 * button. createContentView stores the fragment manager and views. Each onStart builds a fresh web
 * fragment for the rewards URL and swaps it into webContainer, and each onResume requests the
 * points again through IntegralRewardHandler.
 */
package com.solrenor.caddie.ui.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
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

public class IntegralActivity extends BaseTitleActivity {

	TextView pointsText;
	FrameLayout webContainer;
	FragmentManager fragmentManager;
	
	private void loadPoints() {
		GetCaddieRewardRequest request = new GetCaddieRewardRequest();
		mGolfApi.sendRequest(request, GetCaddieRewardResponse.class,
				new IntegralRewardHandler(this));
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		// Held for onStart, which uses it to place the web fragment.
		fragmentManager = getSupportFragmentManager();
		setTitleTextString("赠送积分");
		setRightButtonTextString("积分规则");
		View content = getLayoutInflater().inflate(
				R.layout.my_integral_layout, null);
		pointsText = (TextView) content
				.findViewById(R.id.my_integral_value);
		webContainer = (FrameLayout) content.findViewById(R.id.credit_webview_container);
		return content;
	}
	
	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title", "积分规则");
		// This help page takes uses_type=credit, while the balance screen asks the same endpoint
		// for uses_type=uses.
		intent.putExtra("url", ApiClient.baseUrl(this)
				+ "caddie/get_use_help_html/?uses_type=credit&tm="
				+ System.currentTimeMillis());
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadPoints();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The session id is encrypted into esid and tm adds the current milliseconds, so each
		// onStart loads a new URL.
		String url = ApiClient.baseUrl(this).replace("/x2/", "/web/") + "caddie/rewards/?esid="
				+ RandEncryptor.encrypt(UserSession.getSid(this), this)
				+ "&tm=" + System.currentTimeMillis();

		BaseWebViewFragment fragment = new BaseWebViewFragment(url);
		if (fragment != null && !fragment.isAdded()) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Replaces the fragment of the previous onStart, so only one page stays in the container.
			transaction.replace(webContainer.getId(), fragment);
			transaction.commit();
			// Runs the replace at once instead of waiting for the main loop, so the fragment is
			// attached when onStart returns.
			fragmentManager.executePendingTransactions();
		}
	}
}
