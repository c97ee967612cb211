/*
 * Splash screen. onCreate starts a location request, launches PreloadTask on a new thread and asks
 * GIntentService to auto-login. It then hands off to WelcomeJumpTask once the splash has been
 * visible for at least 1500 ms.
 */
package com.solrenor.caddie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.solrenor.caddie.R;
import com.solrenor.caddie.service.GIntentService;
import com.solrenor.caddie.util.LocationHelper;

public class WelcomeActivity extends BaseTitleActivity {
	
	private long startTime = 0;
	
	private void startAutoLogin() {
		Intent intent = new Intent(WelcomeActivity.this, GIntentService.class);
		intent.setAction("com.solrenor.brother.autologin");
		startService(intent);
	}
	
	private void enterAfterDelay() {
		final Runnable task = new WelcomeJumpTask(WelcomeActivity.this);
		long now = System.currentTimeMillis();
		// The remaining wait is 1500 minus the elapsed time: if 200 ms have passed, the jump is
		// posted 1300 ms later. At 1500 ms or more it runs at once.
		if (now - startTime < 1500 && now > 0)
			new Handler().postDelayed(task, 1500 - (now - startTime));
		else
			task.run();
	}
	
	private void preloadData() {
		new Thread(new PreloadTask(WelcomeActivity.this)).start();
	}

	@Override
	protected View createContentView() {
		setTitleBarVisibility(View.GONE);

		return getLayoutInflater().inflate(R.layout.welcome_layout, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// No callback is passed, so the location result is not used here.
		new LocationHelper(getApplicationContext()).requestLocation(null);
		preloadData();
		startAutoLogin();
		
		startTime = System.currentTimeMillis();
		enterAfterDelay();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
