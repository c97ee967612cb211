package com.solrenor.caddie.ui.user;

import android.view.View;

import com.solrenor.caddie.util.ItemSelectedListener;

/**
 * Handles the photo source picker. Item id 1 opens the gallery and id 2 opens the camera. Other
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
			activity.photoPicker.pickPhoto();
		} else if (id == 2) {
			activity.photoPicker.takePhoto();
		}
	}
}
