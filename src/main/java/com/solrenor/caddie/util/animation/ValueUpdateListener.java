/*
 * Callback of PaddingAnimator, called once per animation frame.
 */
package com.solrenor.caddie.util.animation;

public interface ValueUpdateListener {
	/**
	 * Called on every frame; animator.getAnimatedValue() holds the current value.
	 */
	public void onValueUpdate(PaddingAnimator animator);
}
