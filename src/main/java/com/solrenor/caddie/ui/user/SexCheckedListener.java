/*
 * Maps the radio selection on the registration detail screen into the activity's sex field, which
 * UserModifyTask later sends as the gender.
 */
package com.solrenor.caddie.ui.user;

import android.widget.RadioGroup;

import com.solrenor.caddie.R;

class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final RegistDetailActivity activity;
	
	SexCheckedListener(RegistDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.regist_detail_user_sex_boy) {
			activity.sex = 0;
		} else if (checkedId == R.id.regist_detail_user_sex_girl) {
			activity.sex = 1;
		}
	}
}
