/*
 * Created by ImageLoadTask and posted to ImageLoader.mainHandler, so requestedUrls is read only on
 * the main thread.
 */
package com.solrenor.caddie.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Runs on the main thread and sets the loaded picture, unless the view has since been asked for
 * another URL.
 */
class ImageShowTask implements Runnable {
	private final ImageView view;
	private final String url;
	private final Bitmap bitmap;

	ImageShowTask(ImageView view, String url, Bitmap bitmap) {
		this.view = view;
		this.url = url;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// Example: a row asks for A, is recycled and asks for B. When A arrives the map holds B,
		// so A is not shown.
		if (url.equals(ImageLoader.requestedUrls.get(view))) {
			view.setImageBitmap(bitmap);
		}
	}
}
