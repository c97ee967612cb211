/*
 * Base for fragment-hosting screens. onCreate registers the activity in ActivityStack, records the
 * screen size and builds an ApiClient, and onDestroy unregisters it. onResume and onPause report
 * to the Baidu StatService. Subclasses can read screenWidth, screenHeight and mGolfApi once
 * super.onCreate has returned.
 */
package com.solrenor.caddie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.baidu.mobstat.StatService;
import com.solrenor.caddie.ActivityStack;
import com.solrenor.caddie.MyApplication;
import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.util.DensityUtils;

public class BaseFragmentActivity extends FragmentActivity {
	
	protected MyApplication mApplication;
	public ApiClient mGolfApi;
	public int screenWidth, screenHeight, screenStatusHeight;	
	public static Handler mHandler = new Handler();
	
	public void gotoHomeActivity() {
		// ActivityStack is asked to finish the stacked activities, excepting this class, before
		// Home is started and this activity finishes itself.
		ActivityStack.getInstance().finishAllExcept(getClass());
		startActivity(new Intent(BaseFragmentActivity.this, HomeActivity.class));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		
		mApplication = (MyApplication) getApplication();
		final DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// This is a fixed 25dp estimate converted to pixels, not a value read from the window.
		screenStatusHeight = DensityUtils.dip2px(this, 25);	//手机状态栏的高度
		mGolfApi = new ApiClient(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
