package com.solrenor.caddie.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义能否滑动的ViewPager
 */
public class MyViewPager extends ViewPager {
	float lastX;
	float lastY;
	private boolean swipeEnabled = true;
	private boolean horizontalMove;

	public MyViewPager(Context paramContext) {
		this(paramContext, null);
	}

	public MyViewPager(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.horizontalMove = true;
	}

	/**
	 * Takes over a gesture only when the step since the previous event is at least as horizontal
	 * as vertical, so vertically scrolling children keep their touches. With swiping off it never
	 * intercepts.
	 */
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		boolean bool = false;
		if (this.swipeEnabled) {
			float x = paramMotionEvent.getX();
			float f = paramMotionEvent.getY();
			if ((Math.abs(x - this.lastX) >= Math.abs(f - this.lastY)))
				this.horizontalMove = true;
			else
				this.horizontalMove = false;
			// Stored on every event, so each comparison uses the last step, not the distance from
			// touch-down.
			this.lastX = x;
			this.lastY = f;
			if (super.onInterceptTouchEvent(paramMotionEvent)
					&& this.horizontalMove)
				bool = true;
		}
		return bool;
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		boolean bool;
		if (this.swipeEnabled) {
			bool = super.onTouchEvent(paramMotionEvent);
		} else
			bool = false;
		return bool;
	}

	/**
	 * false stops both interception and paging.
	 */
	public void setTouchEnanle(boolean paramBoolean) {
		this.swipeEnabled = paramBoolean;
	}
}
