/*
 * Turns a tap on a course row into the chosen course: the course is put in a result intent under
 * "select_course", and the hosting activity returns RESULT_OK and finishes.
 */
package com.solrenor.caddie.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrenor.caddie.bean.CourseBean;

class CourseItemClickListener implements AdapterView.OnItemClickListener {

	final CourseListFragment fragment;
	
	CourseItemClickListener(CourseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

		// The row id, not the position, indexes the fragment's course list; ids past the last
		// course are ignored and no result is returned.
		if ((int)id <= fragment.courses.size() - 1) {
			
			CourseBean course = fragment.courses.get((int) id);
			
			Intent result = new Intent();
			result.putExtra("select_course", course);
			
			fragment.activity.setResult(Activity.RESULT_OK, result);
			fragment.activity.finish();
		}
	}

}
