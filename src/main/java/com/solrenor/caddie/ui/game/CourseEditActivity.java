/*
 * Lets the signed-in caddie change the course they serve and their caddie number, then save both.
 * onCreate fills the screen from the stored profile. A course picker started from the course row
 * returns its choice through onActivityResult into the course field. The title bar's save button
 * checks the number and the chosen course before it sends one modify request.
 */
package com.solrenor.caddie.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.CourseBean;
import com.solrenor.caddie.request.UserModifyRequest;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.AppLogger;
import com.solrenor.caddie.util.NumberParser;
import com.solrenor.caddie.util.ToastUtils;

public class CourseEditActivity extends BaseTitleActivity {
	View courseBtn;
	TextView courseText;
	View caddieNumBtn;
	EditText caddieNumInput;
	/**
	 * Course that the save sends. It starts as the profile's course, which may be null, and each
	 * pick from the picker replaces it.
	 */
	CourseBean course;

	@Override
	protected View createContentView() {
		setTitleText(R.string.modify_serve_course_text);
		setRightButtonText(R.string.save_text);

		View mainView = getLayoutInflater().inflate(
				R.layout.course_edit_layout, null);

		courseBtn = mainView.findViewById(R.id.course_edit_course_btn);
		courseText = (TextView) mainView
				.findViewById(R.id.course_edit_course_content);
		caddieNumBtn = mainView.findViewById(R.id.course_edit_caddienum_btn);
		caddieNumInput = (EditText) mainView
				.findViewById(R.id.course_edit_caddienum_content);

		courseBtn.setOnClickListener(this);

		return mainView;
	}

	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		submitCaddieNum();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses courseText and caddieNumInput, so createContentView must already have found those
		// views when this runs.
		loadUserInfo();
	}

	private void loadUserInfo() {
		PersonalInfo profile = UserSession
				.getProfile(getApplicationContext());
		if (profile != null) {
			course = profile.course;
			if (profile.course != null) {
				courseText.setText(profile.course.name);
			}

			caddieNumInput.setText(profile.sno);
			// Puts the cursor after the loaded number so that typing appends to it.
			caddieNumInput.setSelection(profile.sno.length());
		}
	}

	private void submitCaddieNum() {
		String caddieNum = caddieNumInput.getText().toString();
		// Accepts only 1 to 9999: "0" and "10000" both show the number hint and send nothing. The
		// number is checked before the course, so when both are wrong only the number hint
		// appears.
		if (NumberParser.parseInt(caddieNum) <= 0
				|| NumberParser.parseInt(caddieNum) > 9999) {
			ToastUtils.show(getApplicationContext(), R.string.caddie_num_hint);
		} else if (course == null) {
			ToastUtils.show(getApplicationContext(),
					R.string.select_course_hint);
		} else {
			UserModifyRequest request = new UserModifyRequest();
			// The chosen course id goes in the domain field, and the typed text, not the parsed
			// number, goes in sno.
			request.domain = course.courseid;
			request.sno = caddieNum;
			mGolfApi.sendRequest(request, new CourseSaveCallback(this, caddieNum));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			// Only answers to the picker launched from the course row are handled here. A
			// cancelled pick keeps the earlier course.
			if (requestCode == SELECT_COURSE_REQUEST && data != null) {
				course = (CourseBean) data
						.getSerializableExtra("select_course");
				AppLogger.info("courseId = " + course.courseid + " name = "
						+ course.name + " pid = " + course.pid);
				courseText.setText(course.name);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.course_edit_course_btn: {
			startActivityForResult(new Intent(this, SelectCourseActivity.class),
					SELECT_COURSE_REQUEST);
		}
			break;
		default:
			break;
		}
	}

	private static final int SELECT_COURSE_REQUEST = 17;
}
