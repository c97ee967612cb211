/*
 * A memory hit is set at once on the calling thread. A miss queues an ImageLoadTask, which posts
 * back through mainHandler, and requestedUrls lets the posted ImageShowTask drop a result the view
 * no longer wants. The executor, the handler and the map are static and shared by every caller.
 */
package com.solrenor.caddie.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.solrenor.caddie.util.StringUtils;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shows a picture by URL in an ImageView: from memory at once, otherwise the default picture
 * first and then the cached file or the download, loaded on a background thread. Call it on the
 * main thread.
 */
public class ImageLoader {

	/**
	 * Three loading threads, which end after a minute without work.
	 */
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 60L,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	static {
		// With core timeout on, all three threads can end when idle, and new work starts them
		// again.
		executor.allowCoreThreadTimeOut(true);
	}

	/**
	 * Bound to the main looper, so tasks posted from loading threads run where views may be
	 * touched.
	 */
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The last URL asked for each view, so a recycled list row does not get an older row's
	 * picture. Used on the main thread only.
	 */
	static final Map<ImageView, String> requestedUrls = new WeakHashMap<ImageView, String>();

	/**
	 * An empty url leaves the default picture.
	 */
	public static void display(ImageView view, String url, int defaultResId) {
		// Recorded before any return, even for a memory hit or an empty url. A load still in
		// flight for this view is then discarded when it arrives.
		requestedUrls.put(view, url);
		Bitmap bitmap = StringUtils.isEmpty(url) ? null : ImageCache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		// The default picture is shown first, so a recycled view never keeps its previous picture
		// while loading.
		view.setImageResource(defaultResId);
		if (!StringUtils.isEmpty(url)) {
			executor.execute(new ImageLoadTask(view, url));
		}
	}

	public static void clearExpiredImages(Context context, long expiredPeriod) {
		ImageCache.clearExpired(context, expiredPeriod);
	}
}
