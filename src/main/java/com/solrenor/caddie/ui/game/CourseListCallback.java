/*
 * Feeds the course list response into SelectCourseActivity's pager. On success it rebuilds the
 * pager from the returned courses and moves the pager and tab to index 0. On network failure it
 * shows a toast, rebuilds the pager with an empty list and moves both to index 2.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.SelectCourseResponse;
import com.solrenor.caddie.util.ToastUtils;

import java.util.ArrayList;

class CourseListCallback extends ResponseCallback {
    final SelectCourseActivity activity;

    CourseListCallback(SelectCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content) {
        ToastUtils.show(activity.getApplicationContext(),
                R.string.request_net_err);

        // An empty list still lets initPager build its pages, so the screen is not left without
        // content.
        activity.initPager(new ArrayList<>());

        activity.contentPager.setCurrentItem(2);
        activity.tabGroup.check(2);
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        SelectCourseResponse result = (SelectCourseResponse) response;

        // A non-positive error_code shows the server's message over an empty pager.
        if (result.error_code > 0) {
            activity.initPager(result.course_list);

            // The pager and the tab group are both set so the highlighted tab matches the visible
            // page.
            activity.contentPager.setCurrentItem(0);
            activity.tabGroup.check(0);
        } else {
            ToastUtils.show(activity.getApplicationContext(), result.error_descr);
            activity.initPager(new ArrayList<>());
        }
    }
}
