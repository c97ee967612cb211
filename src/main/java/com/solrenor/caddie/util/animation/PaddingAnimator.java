/*
 * create registers the animator as its own update listener. Each frame then fans out to the
 * ValueUpdateListeners added through the overload below.
 */
package com.solrenor.caddie.util.animation;

import android.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * Int animator whose frames go to ValueUpdateListeners; getAnimatedValue() is an Integer.
 */
public class PaddingAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

	private final ArrayList<ValueUpdateListener> listeners = new ArrayList<ValueUpdateListener>();

	public static PaddingAnimator create(int... values) {
		PaddingAnimator animator = new PaddingAnimator();
		animator.setIntValues(values);
		// Without this self-registration, onAnimationUpdate would never run and the listeners list
		// would never be called.
		animator.addUpdateListener(animator);
		return animator;
	}

	/**
	 * Listeners stay for the animator's lifetime, since there is no removal. Adding one from
	 * inside onValueUpdate would change the list while it is being iterated.
	 */
	public void addUpdateListener(ValueUpdateListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		for (ValueUpdateListener listener : listeners) {
			listener.onValueUpdate(this);
		}
	}
}
