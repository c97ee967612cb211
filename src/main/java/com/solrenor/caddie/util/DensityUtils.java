/*
 * Pixel and bitmap helpers: converting dp to pixels, compressing a bitmap into bytes, and decoding
 * a file at reduced size to save memory.
 */
package com.solrenor.caddie.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class DensityUtils {

	/**
	 * Rounds to the nearest pixel: 55dp at density 3 gives 165.
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is the highest for lossy formats; PNG ignores it.
		bitmap.compress(format, 100, out);
		return out.toByteArray();
	}

	/**
	 * Decodes the file at path scaled down by a power of two, so that it is still at least
	 * reqWidth by reqHeight. Returns null if the file cannot be decoded.
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the width and height, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Example: a 4000x3000 file with 1000x700 wanted gets 2, then 4 (1000x750), and stops
		// because 4000/8 is 500, below 1000.
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
