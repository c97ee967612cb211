/*
 * ImageLoader.display starts this task once for each URL missing from memory. Any file already on
 * disk counts as cached, so a later display skips the network. The decoded picture goes into
 * ImageCache's memory layer before it is posted, and ImageShowTask then decides whether the view
 * still wants it.
 */
package com.solrenor.caddie.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs on ImageLoader's background threads: reads the cached file, downloading it first when it
 * is missing, and posts the picture to the main thread. On any failure the default picture stays.
 */
class ImageLoadTask implements Runnable {
	private final ImageView view;
	private final String url;
	private final Context context;

	ImageLoadTask(ImageView view, String url) {
		this.view = view;
		this.url = url;
		// Taken once, on the calling thread, so the folder lookup in run() does not depend on the
		// view's own context.
		this.context = view.getContext().getApplicationContext();
	}

	@Override
	public void run() {
		// The folder is created here if needed, before any download.
		File file = ImageCache.getFile(context, url);
		try {
			if (!file.exists()) {
				download(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Without this, a partly written file would count as cached on the next display and
			// never be fetched again.
			file.delete();
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			// Not a picture: dropped so that the next display tries the download again.
			file.delete();
			return;
		}
		// The bitmap is cached even if the view has moved on, so the next request for this URL is
		// served from memory.
		ImageCache.put(url, bitmap);
		ImageLoader.mainHandler.post(new ImageShowTask(view, url, bitmap));
	}

	private void download(File file) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Either wait gives up after 15 seconds; the exception then reaches the catch in run(),
		// which removes the file.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// Copies the body in 8 KB chunks until read returns -1 at the end of the stream.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
	}
}
