/*
 * Both layers are keyed by the URL. Memory uses the URL string itself, and disk uses a file whose
 * name is derived from it, so a URL maps to the same file on every run. Everything except
 * clearExpired is package-private and is used through ImageLoader and ImageLoadTask.
 */
package com.solrenor.caddie.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.solrenor.caddie.Constants;
import com.solrenor.caddie.util.StorageUtils;
import com.solrenor.caddie.util.StringUtils;

import java.io.File;

/**
 * Pictures by URL: the last 50 decoded in memory, and the downloaded files under
 * Constants.IMAGE_CACHE_DIR, each named by the md5 of its URL.
 */
public class ImageCache {

	/**
	 * LruCache is given no sizeOf here, so each entry counts as 1. The limit is therefore 50
	 * pictures whatever their pixel size, and adding one more evicts the least recently used.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(50);

	static Bitmap get(String url) {
		return memoryCache.get(url);
	}

	static void put(String url, Bitmap bitmap) {
		memoryCache.put(url, bitmap);
	}

	static File getDir(Context context) {
		return new File(StorageUtils.getExternalRoot(context) + Constants.IMAGE_CACHE_DIR);
	}

	static File getFile(Context context, String url) {
		File dir = getDir(context);
		// The folder is made on demand, so the first download has somewhere to write.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, StringUtils.md5(url));
	}

	/**
	 * Deletes the picture files last written more than expiredPeriod ms ago; 0 deletes them all.
	 */
	public static void clearExpired(Context context, long expiredPeriod) {
		File[] files = getDir(context).listFiles();
		// listFiles gives null when the folder does not exist yet or cannot be read.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Example: with a period of 7 days (604800000 ms), a file written 8 days ago is
			// deleted and one written yesterday is kept.
			if (System.currentTimeMillis() > file.lastModified() + expiredPeriod) {
				file.delete();
			}
		}
	}
}
