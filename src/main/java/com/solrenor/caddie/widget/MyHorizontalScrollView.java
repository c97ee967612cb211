/*
 * A HorizontalScrollView that, after the platform's own handling, forwards each scroll change to
 * an optional OnScrollPositionListener and logs the new horizontal offset. The scrollTo override
 * only calls the superclass.
 */
package com.solrenor.caddie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.solrenor.caddie.util.AppLogger;

/**
 * 自定义水平滑动的ScrollView
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	/**
	 * Package-visible and null until setHorizontalScrollViewListener is called.
	 */
	OnScrollPositionListener listener;

	public MyHorizontalScrollView(Context context) {
		this(context, null);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scroll changes are only logged.
		if (listener != null) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
		AppLogger.info("l = " + l);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	public void setHorizontalScrollViewListener(OnScrollPositionListener listener) {
		this.listener = listener;
	}

}
