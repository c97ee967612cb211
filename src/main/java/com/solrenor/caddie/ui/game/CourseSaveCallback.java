/*
 * Handles the server reply to a course save started from CourseEditActivity. A progress dialog
 * covers the request, and a network failure shows a generic error toast. A reply whose error_code
 * is above zero copies the activity's course and the serial number into the stored profile, then
 * closes the activity with RESULT_OK.
 */
package com.solrenor.caddie.ui.game;

import android.app.Activity;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class CourseSaveCallback extends ResponseCallback
{
    final CourseEditActivity activity;
	private final String serialNo;

	CourseSaveCallback(CourseEditActivity activity, String sno)
    {
        this.activity = activity;
		this.serialNo = sno;
    }

    @Override
    public void onFailure(int code, String response)
    {
        ToastUtils.show(this.activity.getApplicationContext(), R.string.request_net_err);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        ProgressHelper.dismissProgress();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        ProgressHelper.showProgress(this.activity);
    }

    @Override
    public void onSuccess(int code, Object bizData)
    {
        BasicResponse basicBiz = (BasicResponse) bizData;
        // A positive error_code counts as success here; zero or below shows the server's
        // error_descr and keeps the activity open.
        if (basicBiz.error_code > 0)
        {
            PersonalInfo info = UserSession.getProfile(this.activity.getApplicationContext());
            info.course = this.activity.course;
			info.sno = this.serialNo;

			// The profile is written before setResult and finish, so it is already stored when the
			// activity closes.
			UserSession.saveProfile(this.activity.getApplicationContext(), info);

            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
        else
        {
            ToastUtils.show(this.activity.getApplicationContext(), basicBiz.error_descr);
        }

    }
}
