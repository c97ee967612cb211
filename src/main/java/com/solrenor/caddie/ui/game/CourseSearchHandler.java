/*
 * Handles one page of course search results for the fragment, with the same page-1 progress dialog
 * and page rollback as the plain course list. An empty, failed or missing first page still calls
 * addCourses with an empty list rather than showing an error view, so the fragment always gets a
 * result.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.bean.CourseBean;
import com.solrenor.caddie.response.SelectCourseResponse;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

import java.util.ArrayList;

class CourseSearchHandler extends ResponseCallback {
	
	final CourseListFragment fragment;

	CourseSearchHandler(CourseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int errno, String msg) {
		
		// On page 1 a failure passes an empty list to addCourses instead of showing an error view.
		if (fragment.page == 1) {
			fragment.addCourses(new ArrayList<CourseBean>());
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
		
		if (result.error_code > 0) {
			if (result.course_list != null && result.course_list.size() > 0) {
				fragment.addCourses(result.course_list);
			} else {
				// A null or empty result still goes through addCourses with an empty list, and the
				// footer then shows the no-search-results message.
				fragment.addCourses(new ArrayList<CourseBean>());
				fragment.listView.setFooterText("没有搜索结果");
			}
		} else {
			// A non-positive error_code toasts the server's description and clears the footer.
			ToastUtils.show(fragment.activity, result.error_descr);
			fragment.listView.setFooterText("");
		}
	}

}
