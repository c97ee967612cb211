/*
 * Hosts a course list fragment in one of two layouts, chosen by the "code" extra. With no code it
 * hides the title bar and shows its own search header above a frame that holds the list. With a
 * code it titles the page from the "title" extra, and the whole root layout becomes the list's
 * container. onCreate builds the fragment with the code and "from" extras, and search clicks and
 * activity results are passed on to it.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solrenor.caddie.R;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.KeyboardUtils;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;

public class CourseListActivity extends BaseTitleActivity {
	CourseListFragment listFragment;
	EditText searchEdit;
	Button searchBtn;
	Button backBtn;
	private String courseCode;
	public String fromSource;

	@Override
	protected View createContentView() {
		courseCode = getIntent().getStringExtra("code");
		fromSource = getIntent().getStringExtra("from");

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Both branches give container id 4097 to some view, because onCreate always places the
		// fragment there.
		if (StringUtils.isEmpty(courseCode)) {
			setTitleBarVisibility(View.GONE);
			View head = getLayoutInflater().inflate(
					R.layout.course_search_head_layout, null);
			backBtn = (Button) head.findViewById(R.id.course_search_back_btn);
			searchEdit = (EditText) head.findViewById(R.id.course_search_edit);
			searchBtn = (Button) head.findViewById(R.id.course_search_button);
			searchBtn.setOnClickListener(this);
			backBtn.setOnClickListener(this);
			layout.addView(head,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							DensityUtils.dip2px(this, 55)));
			FrameLayout fragmentHost = new FrameLayout(this);
			// 4097 is the container id the list fragment is added to
			fragmentHost.setId(4097);
			layout.addView(fragmentHost, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} else {
			setTitleTextString(getIntent().getStringExtra("title"));
			layout.setId(4097);
		}
		return layout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only while the fragment is attached; before that, or after
		// removal, they are dropped.
		if (listFragment != null && listFragment.isAdded()) {
			listFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.course_search_back_btn: {
			finish();
		}
			break;
		// The search button exists only in the no-code layout, so searchEdit is set whenever this
		// branch runs.
		case R.id.course_search_button: {
			String keyWords = searchEdit.getText().toString().trim();
			// Keywords are trimmed first, so input made only of spaces counts as empty and shows
			// the prompt toast.
			if (StringUtils.isEmpty(keyWords)) {
				ToastUtils.show(getApplicationContext(), "请输入您要搜索的关键字");
			} else {
				// A new search starts again at page 1; searchCourses goes on with the current page.
				listFragment.page = 1;
				listFragment.searchCourses(keyWords);
				KeyboardUtils.hideKeyboard(this, searchEdit);
			}
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listFragment = new CourseListFragment();
		// pid and from are set before the transaction so the fragment has them when it starts.
		// courseCode and fromSource are read in createContentView and must already hold their
		// values here.
		listFragment.pid=courseCode;
		listFragment.from=fromSource;
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Replaces the fragment the framework restores after a recreation.
		transaction.replace(4097,
				listFragment);
		transaction.commit();
		// Runs the commit at once instead of later, so the fragment is attached by the time
		// onCreate returns.
		getSupportFragmentManager().executePendingTransactions();
	}
}
