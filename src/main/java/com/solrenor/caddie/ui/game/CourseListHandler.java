/*
 * Handles one page of the course list request for the fragment, using the fragment's page counter
 * to tell the first load from later pages. Only page 1 shows and dismisses the progress dialog and
 * shows the list's error view on failure; later pages report only through the list footer.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.SelectCourseResponse;
import com.solrenor.caddie.util.ProgressHelper;

class CourseListHandler extends ResponseCallback {

	final CourseListFragment fragment;
	
	CourseListHandler(CourseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int errno, String msg) {

		if (fragment.page == 1) {
			fragment.listView.showError();
		} else {
			// The failed page was not loaded, so the counter goes back to the last loaded one.
			fragment.page--;
			fragment.listView.setFooterText("");
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		
		if (fragment.page == 1) {
			ProgressHelper.dismissProgress();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		if (fragment.page == 1) {
			ProgressHelper.showProgress(fragment.activity);
		}
	}

	@Override
	public void onSuccess(int statusCode, Object response) {

		SelectCourseResponse result = (SelectCourseResponse) response;
		
		// A positive error_code counts as success; an empty or null course list clears the footer
		// text, while a non-positive code leaves the list and footer untouched.
		if (result.error_code > 0) {
			if (result.course_list != null && result.course_list.size() > 0) {
				fragment.addCourses(result.course_list);
			} else {
				fragment.listView.setFooterText("");
			}
		}
	}

}
