package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.SelectCourseResponse;
import com.solrenor.caddie.util.ProgressHelper;

/**
 * Handles one page of the course list. Only page 1 shows progress or the error view.
 */
class CourseListHandler extends ResponseCallback {

	final CourseListFragment activity;
	
	CourseListHandler(CourseListFragment activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int errno, String msg) {

		// A failed later page keeps the courses already shown and only blanks the empty text.
		if (activity.page == 1) {
			activity.listView.showError();
		} else {
			// The failed page was not loaded, so the counter goes back to the last loaded one.
			activity.page--;
			activity.listView.setFooterText("");
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		
		if (activity.page == 1) {
			ProgressHelper.dismissProgress();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		if (activity.page == 1) {
			ProgressHelper.showProgress(activity.activity);
		}
	}

	@Override
	public void onSuccess(int statusCode, Object response) {

		SelectCourseResponse result = (SelectCourseResponse) response;
		
		if (result.error_code > 0) {
			// A null or empty course list blanks the empty text instead of adding courses.
			if (result.course_list != null && result.course_list.size() > 0) {
				activity.addCourses(result.course_list);
			} else {
				activity.listView.setFooterText("");
			}
		}
	}

}
