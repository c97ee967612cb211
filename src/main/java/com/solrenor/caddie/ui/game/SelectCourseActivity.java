/*
 * Lets the user pick a golf course either from a nearby list or by province, shown as two radio
 * tabs over a pager, with a search button that leads to a separate course list. onCreate sizes and
 * builds the tabs and requests the first 20 courses. initPager then gives the nearby fragment the
 * loaded courses and passes the caller's "from" value to both fragments. A course chosen through
 * search comes back through onActivityResult and is forwarded unchanged as this activity's own
 * result.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.CourseBean;
import com.solrenor.caddie.request.SelectCourseRequest;
import com.solrenor.caddie.response.SelectCourseResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择球场Activity，有附近球场和根据省份来选择
 */
public class SelectCourseActivity extends BaseTitleActivity {

	public static String[] tabNames = { "附近", "省份" };

	HorizontalScrollView tabScrollView;

	RadioGroup tabGroup;

	ImageView indicatorView;

	/**
	 * 内容Pager
	 */
	MyViewPager contentPager;

	CoursePagerAdapter pagerAdapter;

	CourseListFragment nearbyFragment;

	SelectLocationFragment provinceFragment;

	int tabWidth;

	private String from;

	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Adds the nearby fragment and then the province fragment, in tab order, so pager position 0
	 * matches tab id 0 ("附近") and position 1 matches "省份".
	 */
	void initPager(List<CourseBean> courses) {
		nearbyFragment = new CourseListFragment();
		provinceFragment = new SelectLocationFragment();
		nearbyFragment.courses = courses;
		nearbyFragment.from = from;
		provinceFragment.from = from;
		fragments.add(nearbyFragment);
		fragments.add(provinceFragment);

		pagerAdapter = new CoursePagerAdapter(this, getSupportFragmentManager(), contentPager, fragments);
		contentPager.setAdapter(pagerAdapter);
		pagerAdapter.setPageListener(new CoursePageChangeListener(this));
	}

	/**
	 * 请求球场数据
	 */
	private void requestCourses() {
		SelectCourseRequest request = new SelectCourseRequest();
		// Only the first page of 20 courses is requested.
		request.idx = 1;
		request.size = 20;
		request.setSavetime(300000);
		mGolfApi.request(request, SelectCourseResponse.class, new CourseListCallback(this));
	}

	private void initTabs() {
		tabGroup.removeAllViews();
		for (int i = 0; i < tabNames.length; i++) {
			RadioButton tab = (RadioButton) getLayoutInflater().inflate(R.layout.select_course_tab_indicator_layout,
					null);
			// Tab ids are the array indexes 0 and 1, which lets the check listener map a checked
			// id to a pager page.
			tab.setId(i);
			tab.setText(tabNames[i]);
			tab.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			tabGroup.addView(tab);
		}
		tabGroup.setOnCheckedChangeListener(new CourseTabCheckListener(this));
	}

	@Override
	protected View createContentView() {
		setTitleTextString("选择球场");
		setRightButtonTextString("搜索");
		View view = getLayoutInflater().inflate(R.layout.select_course_layout, null);
		tabScrollView = (HorizontalScrollView) view.findViewById(R.id.select_course_tabwidget_scrollview_layout);
		tabGroup = (RadioGroup) view.findViewById(R.id.select_course_tabwidget_tabs_layout);
		indicatorView = (ImageView) view.findViewById(R.id.select_course_tabwidget_indicator_layout);
		contentPager = (MyViewPager) view.findViewById(R.id.select_course_tab_content_layout);
		return view;
	}

	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		Intent intent = new Intent(this, CourseListActivity.class);
		// "from" is only forwarded when present, so the search screen gets no extra rather than an
		// empty one.
		if (!StringUtils.isEmpty(from)) {
			intent.putExtra("from", from);
		}
		// 0x100 is the request code matched in onActivityResult.
		startActivityForResult(intent, 0x100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and a non-null data Intent are required, so a cancelled search
		// leaves this screen open.
		if (resultCode == RESULT_OK && data != null && requestCode == 0x100) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		from = getIntent().getStringExtra("from");
		// Splits the screen width evenly between the tabs, e.g. 1080 px over two tabs gives 540 px
		// each, and the indicator is made the width of one tab.
		tabWidth = screenWidth / tabNames.length;
		// Dereferences indicatorView, so the views from createContentView must be set by the time
		// super.onCreate returns.
		indicatorView.getLayoutParams().width = tabWidth;
		initTabs();
		requestCourses();
	}
}
