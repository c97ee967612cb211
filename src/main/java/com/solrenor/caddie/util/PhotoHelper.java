/*
 * Starts a gallery pick or a camera capture from an Activity and turns the result into a File. The
 * activity's onActivityResult must pass its arguments to onPhotoResult on the same instance that
 * started the request. For captures, takePhoto picks the target file in advance and onPhotoResult
 * checks that the camera wrote it.
 */
package com.solrenor.caddie.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.solrenor.caddie.Constants;

import java.io.File;
import java.util.UUID;

public class PhotoHelper {

	/**
	 * Request codes used to tell the two flows apart in onPhotoResult.
	 */
	private final static int REQUEST_CODE_GET_PHOTO = 3021;
	private final static int REQUEST_CODE_TAKE_PHOTO = 3023;
	Activity activity;
	private File photoFile;
	/**
	 * Static, so every instance shares the directory set by the most recent constructor call.
	 */
	private static String picDir;

	public PhotoHelper(Context context) {
		// The context must be an Activity; anything else makes this cast throw ClassCastException.
		this.activity = (Activity) context;
		picDir = StorageUtils.getExternalRoot(activity) + Constants.PIC_SAVE_PATH;
		File file = new File(picDir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public File onPhotoResult(int requestCode, int resultCode, Intent data) {

		try {
			// A cancelled or failed result returns null without a toast.
			if (resultCode != Activity.RESULT_OK) {
				return null;
			}
			switch (requestCode) {
			case REQUEST_CODE_GET_PHOTO: {
				if (null != data) {
					Uri uri = data.getData();
					if (null != uri) {
						String[] proj = { MediaStore.Images.Media.DATA };
						// Asks the media provider for the file path column of the picked image.
						Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
						String path;
						try {
							cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(proj[0]);
							path = cursor.getString(columnIndex);
						} finally {
							cursor.close();
						}
						// The picked image becomes photoFile, replacing any earlier capture
						// target.
						photoFile = new File(path);
						if (photoFile.exists()) {
							return photoFile;
						} else {
							Toast.makeText(activity, "获取图片失败，请重试.", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(activity, "获取图片失败，请重试.", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(activity, "获取图片失败，请重试.", Toast.LENGTH_SHORT).show();
				}
			}
				// Falls to the final return null after a toast.
				break;
			case REQUEST_CODE_TAKE_PHOTO:
				// photoFile is the one set by takePhoto on this instance; if it is null, the
				// exception is caught below and null is returned.
				if (photoFile.exists()) {
					return photoFile;
				} else {
					Toast.makeText(activity, "获取图片失败，请重试.", Toast.LENGTH_SHORT).show();
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		try {
			activity.startActivityForResult(intent, REQUEST_CODE_GET_PHOTO);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(activity, "没有合适的相机设备!");
		}
	}

	public void takePhoto() {
		// A random UUID file name inside picDir, so captures never overwrite each other.
		photoFile = new File(picDir + UUID.randomUUID().toString() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the image to this file and not to the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		try {
			activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(activity, "没有合适的相机设备!");
		}
	}
}
