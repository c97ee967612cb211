/*
 * Sizes and places CheckInActivity's rocket image. Its width is 4.3/5 of the screen width and its
 * height keeps a 9.08:1 ratio. It is centred horizontally, with its bottom 10dp above the bottom
 * of contentLayout.
 */
package com.solrenor.caddie.ui;

import android.widget.RelativeLayout;

import com.solrenor.caddie.util.DensityUtils;

class CheckInLayoutTask implements Runnable {
	final CheckInActivity activity;
	
	CheckInLayoutTask(CheckInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// For example, on a 1080px-wide screen the width is 1080/5*4.3 = 928, the height is
		// 928/9.08 = 102, and the left margin is 540 - 464 = 76.
		activity.rocketImage.getLayoutParams().width = (int) (((float)activity.screenWidth) / 5 * 4.3f);
		activity.rocketImage.getLayoutParams().height = (int) (activity.rocketImage.getLayoutParams().width / 9.08f * 1f);
		((RelativeLayout.LayoutParams)activity.rocketImage.getLayoutParams()).leftMargin = activity.screenWidth / 2 - activity.rocketImage.getLayoutParams().width / 2;
		((RelativeLayout.LayoutParams)activity.rocketImage.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams)activity.contentLayout.getLayoutParams()).topMargin + activity.contentLayout.getHeight() - activity.rocketImage.getLayoutParams().height - DensityUtils.dip2px(activity, 10);
		activity.rocketImage.requestLayout();
	}
}
