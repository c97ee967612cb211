/*
 * When an animation ends, this listener clears the given ImageView's bitmap and removes the view
 * from layout; start and repeat events do nothing.
 */
package com.solrenor.caddie.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideImageAnimationListener implements Animation.AnimationListener {
    HideImageAnimationListener(ScoringLayout owner, ImageView imageView) {
    	
    	this.owner = owner;
        this.imageView = imageView;
    }

    final ScoringLayout owner;
    private final ImageView imageView;

    @Override
    public void onAnimationStart(final Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(final Animation arg0) {

    }

    @Override
    public void onAnimationEnd(final Animation arg0) {
        // Setting the bitmap to null drops the view's reference to it; GONE, unlike INVISIBLE,
        // also gives up the view's layout space.
        imageView.setImageBitmap(null);
        imageView.setVisibility(View.GONE);
    }

}
