/*
 * A ViewPager whose swiping can be switched off with setTouchEnanle. It takes touches away from
 * its children only when the latest movement is at least as horizontal as it is vertical.
 */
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

	public MyViewPager(Context context) {
		this(context, null);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.horizontalMove = true;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		if (this.swipeEnabled) {
			float x = ev.getX();
			float y = ev.getY();
			// Compares the change since the previous intercepted event. For example, dx 10 and dy
			// 4 counts as horizontal, and equal changes also count as horizontal.
			if ((Math.abs(x - this.lastX) >= Math.abs(y - this.lastY)))
				this.horizontalMove = true;
			else
				this.horizontalMove = false;
			this.lastX = x;
			this.lastY = y;
			if (super.onInterceptTouchEvent(ev)
					&& this.horizontalMove)
				intercept = true;
		}
		return intercept;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled;
		if (this.swipeEnabled) {
			handled = super.onTouchEvent(ev);
		} else
			handled = false;
		return handled;
	}

	public void setTouchEnanle(boolean enabled) {
		this.swipeEnabled = enabled;
	}
}
