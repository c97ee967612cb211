/*
 * Applies each animated value from a PaddingAnimator as the top padding of the list header, with
 * the other sides kept at zero.
 */
package com.solrenor.caddie.widget;

import com.solrenor.caddie.util.animation.PaddingAnimator;
import com.solrenor.caddie.util.animation.ValueUpdateListener;

class RefreshPaddingListener implements ValueUpdateListener {
		RefreshPaddingListener(RefreshListView listView) {
			this.listView = listView;
		}

		final RefreshListView listView;

		@Override
		public void onValueUpdate(PaddingAnimator animator) {
			// The animated value must be an Integer, or this cast throws ClassCastException.
			int padding = (Integer) animator.getAnimatedValue();
			listView.headerView.setPadding(0, padding, 0, 0);
		}
	}
