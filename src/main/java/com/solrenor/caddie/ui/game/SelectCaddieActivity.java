/*
 * Shows a paged list of caddies for one course, lets the user tick caddies, mirrors the ticked
 * ones as a row of avatars at the bottom, and returns them when the confirm button is pressed. The
 * course id and the selection limit come from the launching Intent. onCreate requests page 1, and
 * each load-more from the list calls onRefreshComplete, which advances the page before requesting
 * again. The returned selection is rebuilt from the isChecked flags in the caddies list, so
 * whatever fills that list must keep those flags current.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.CaddieBean;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.request.GetCaddieRequest;
import com.solrenor.caddie.response.GetCaddieResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.widget.OnRefreshCompleteCallback;
import com.solrenor.caddie.widget.RefreshListView;

import java.util.ArrayList;

public class SelectCaddieActivity extends BaseTitleActivity implements OnRefreshCompleteCallback {

	RefreshListView listView;

	CaddieListAdapter adapter;

	/**
	 * 已选择的球童布局
	 */
	RelativeLayout bottomSelectedCaddieLayout;

	/**
	 * 选择球童布局，用来包围头像的
	 */
	LinearLayout selectedCoverLayout;

	/**
	 * 最多选择人数
	 */
	TextView maxTipsText;

	/**
	 * 确认按钮
	 */
	Button confirmButton;

	/**
	 * 只能选择四个人
	 */
	int maxCount = 4;

	/**
	 * 球童列表
	 */
	ArrayList<CaddieBean> caddies = new ArrayList<CaddieBean>();

	/**
	 * 已选择的球童
	 */
	ArrayList<CaddieBean> selectedCaddies = new ArrayList<CaddieBean>();

	/**
	 * 当前页
	 */
	int page = 1;

	/**
	 * 每页行数
	 */
	int pageSize = 20;

	private String courseId;

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		setTitleTextString("选择球童");

		// Replaces the empty list set on the field with the caller's extra; getSerializableExtra
		// returns null when the extra is absent.
		selectedCaddies = (ArrayList<CaddieBean>) getIntent().getSerializableExtra("selectCaddies");
		courseId = getIntent().getStringExtra("courseid");
		// Falls back to 4 when the caller passes no limit; the value is shown in the tip below,
		// e.g. a limit of 2 reads "最多可以选择2位".
		maxCount = getIntent().getIntExtra("maxcount", 4);

		View view = getLayoutInflater().inflate(R.layout.select_caddie_layout, null);
		listView = (RefreshListView) view.findViewById(R.id.select_caddie_listview);
		bottomSelectedCaddieLayout = (RelativeLayout) view.findViewById(R.id.select_caddie_bottom_selected_caddie);
		selectedCoverLayout = (LinearLayout) view.findViewById(R.id.select_caddie_bottom_selected_cover);
		maxTipsText = (TextView) view.findViewById(R.id.select_caddie_bottom_max_tips);
		confirmButton = (Button) view.findViewById(R.id.select_caddie_bottom_confirm_btn);
		confirmButton.setOnClickListener(this);

		adapter = new CaddieListAdapter(this);
		// The activity itself is the load-more listener, so reaching the end of the list ends up
		// in onRefreshComplete.
		listView.setonLoadMoreListener(this);
		listView.setAdapter(adapter);
		maxTipsText.setText("最多可以选择" + maxCount + "位");
		return view;
	}

	@Override
	public void onRefreshComplete() {
		// Page numbers start at 1, so the first load-more asks for page 2, i.e. rows 21 to 40 with
		// the page size of 20.
		page += 1;
		requestCaddies();
	}

	/**
	 * 更新选择球童的头像
	 */
	void updateSelectedCover(CaddieBean caddie) {
		if (caddie.isChecked) {
			for (int i = 0; i < selectedCoverLayout.getChildCount(); i++) {
				View child = selectedCoverLayout.getChildAt(i);
				// Each avatar view carries the caddie id as its tag; scanning the tags keeps one
				// avatar per id, so checking the same caddie twice adds nothing.
				if (child != null && child.getTag() != null && child.getTag() instanceof Integer) {
					int tag = (Integer) child.getTag();
					if (caddie.id == tag) {
						// 已经被选中的球童，不重复添加
						return;
					}
				}
			}

			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 40),
					DensityUtils.dip2px(this, 40));
			params.rightMargin = DensityUtils.dip2px(this, 3);
			ImageLoader.display(imageView, caddie.user_picurl, R.drawable.defuserlogo);
			selectedCoverLayout.addView(imageView, params);
			// The tag set here is what both the duplicate check above and the removal branch below
			// match on.
			imageView.setTag(caddie.id);
		} else {
			for (int i = 0; i < selectedCoverLayout.getChildCount(); i++) {
				// The cast assumes every child of the avatar row is an ImageView, as the add
				// branch only inserts ImageViews.
				ImageView imageView = (ImageView) selectedCoverLayout.getChildAt(i);
				if (imageView.getTag() != null) {
					int id = (Integer) imageView.getTag();
					if (id == caddie.id) {
						selectedCoverLayout.removeView(imageView);
						break;
					}
				}
			}
		}
	}

	/**
	 * 获取选择的球童列表
	 */
	public ArrayList<CaddieBean> getSelectedCaddies() {
		// Builds the result from the isChecked flags in caddies, not from selectedCaddies; an
		// empty list is returned when nothing is ticked.
		ArrayList<CaddieBean> list = new ArrayList<CaddieBean>();
		for (int i = 0; i < caddies.size(); i++) {
			CaddieBean caddie = caddies.get(i);
			if (caddie.isChecked) {
				list.add(caddie);
			}
		}
		return list;
	}

	/**
	 * 获取已经选择的球童数量
	 */
	public int getSelectedCount() {
		int count = 0;
		for (int i = 0; i < caddies.size(); i++) {
			CaddieBean caddie = caddies.get(i);
			if (caddie.isChecked) {
				count += 1;
			}
		}
		return count;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.select_caddie_bottom_confirm_btn: {
			Intent data = new Intent();
			// The result uses the same "selectCaddies" key the caller supplies on launch.
			data.putExtra("selectCaddies", getSelectedCaddies());
			setResult(RESULT_OK, data);
			finish();
			break;
		}
		}
	}

	/**
	 * 请求球童数据
	 */
	private void requestCaddies() {
		GetCaddieRequest request = new GetCaddieRequest();
		request.courseid = courseId;
		request.idx = page;
		request.size = pageSize;
		request.setSavetime(1000);
		mGolfApi.request(request, GetCaddieResponse.class, new CaddieListCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestCaddies reads courseId, which is set in createContentView, so this request
		// depends on that method having run before this line.
		requestCaddies();
	}
}
