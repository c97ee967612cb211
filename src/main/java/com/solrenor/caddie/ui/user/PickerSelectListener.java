package com.solrenor.caddie.ui.user;

import android.view.View;

import com.solrenor.caddie.util.ItemSelectedListener;

/**
 * Handles the photo source picker. Item id 1 opens the camera and id 2 opens the gallery. Other
 * ids and the position are ignored.
 */
class PickerSelectListener implements ItemSelectedListener {

	final RegistDetailActivity activity;
	
	PickerSelectListener(RegistDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(View view, int position, int id) {
		if (id == 1) {
			activity.photoPicker.takePhoto();
		} else if (id == 2) {
			activity.photoPicker.pickPhoto();
		}
	}
}
