/*
 * Shows the half-courses (courts) of one course twice, once as the front-nine choice and once as
 * the back-nine choice, and collects a front half plus an optional back half. Without score data
 * from the caller it works as a plain picker and returns the chosen halves as its result. When the
 * caller supplies the game's court_info it runs in modify mode: it pre-selects the current halves,
 * checks that something changed, and asks for confirmation before the change is submitted through
 * submitCourts. Courts are read from the local GolfDataStore when DeviceUtils.networkType is 0 and
 * requested from the server otherwise. frontHalf, backHalf and selectedHalves are the selection
 * state shared by the dialog, the validation and the submission.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.HalfPlaceBean;
import com.solrenor.caddie.bean.ScoreComplexBean;
import com.solrenor.caddie.bean.ScoreComplexItemBean;
import com.solrenor.caddie.database.GolfDataStore;
import com.solrenor.caddie.request.CourtUpdateRequest;
import com.solrenor.caddie.request.HalfPlaceRequest;
import com.solrenor.caddie.response.GameScoreResponse;
import com.solrenor.caddie.response.HalfPlaceResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.DeviceUtils;
import com.solrenor.caddie.util.NumberParser;
import com.solrenor.caddie.util.ToastUtils;
import com.solrenor.caddie.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改半场场地
 */
public class SelectGameHalfPlaceActivity extends BaseTitleActivity {

	/**
	 * 球场名称
	 */
	private TextView titleText;

	/**
	 * 前半场
	 */
	LinearLayout beforeContainer;

	/**
	 * 后半场
	 */
	LinearLayout afterContainer;

	/**
	 * 比赛成绩
	 */
	private GameScoreResponse scoreData;

	/**
	 * 修改前半场
	 */
	HalfPlaceBean frontHalf;

	/**
	 * 修改后半场
	 */
	HalfPlaceBean backHalf;

	/**
	 * 选中的球场ID
	 */
	private String courseId;

	/**
	 * 当前球场名字
	 */
	private String courseName;

	/**
	 * 比赛ID
	 */
	private String gameId;

	/**
	 * 取决于位置是从比赛流程过来的还是从发起比赛那儿跳转过来的
	 */
	private boolean isModify;

	/**
	 * Holds the front half at index 0 and the back half at index 1; it starts as the game's
	 * current halves and is rebuilt from frontHalf and backHalf on every confirm.
	 */
	private ArrayList<HalfPlaceBean> selectedHalves = new ArrayList<>();

	@SuppressLint("InflateParams")
	@Override
	public View createContentView() {
		View view = getLayoutInflater().inflate(R.layout.halfplace, null);
		titleText = (TextView) view.findViewById(R.id.half_place_course_content);
		beforeContainer = (LinearLayout) view.findViewById(R.id.halp_place_court_before_container);
		afterContainer = (LinearLayout) view.findViewById(R.id.halp_place_court_after_container);
		return view;
	}

	/**
	 * 消除容器中的所有已被选中的item
	 */
	void clearSelected(LinearLayout layout) {
		// The cast assumes the container holds only the TextViews added by fillContainer.
		for (int i = 0; i < layout.getChildCount(); i++) {
			TextView tv = (TextView) layout.getChildAt(i);
			tv.setSelected(false);
		}
	}

	/**
	 * 填充数据
	 */
	void fillContainers(List<HalfPlaceBean> courts) {
		titleText.setText(courseName);
		// Both containers get the same list of courts, so any court can be chosen as either the
		// front or the back half.
		fillContainer(courts, beforeContainer);
		fillContainer(courts, afterContainer);
	}

	/**
	 * 填充数据到容器中去
	 */
	private void fillContainer(List<HalfPlaceBean> courts, LinearLayout layout) {
		layout.removeAllViews();
		for (int i = 0; i < courts.size(); i++) {
			final HalfPlaceBean court = courts.get(i);
			TextView tv = new TextView(this);

			// 设置字体大小
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

			// 设置字体颜色
			tv.setTextColor(getResources().getColor(R.color.text_color_black_white));

			// 设置对齐方式
			tv.setGravity(Gravity.CENTER);

			// 设置球场名称
			tv.setText(court.courtname);

			// 设置选中样式
			tv.setBackgroundResource(R.drawable.white_blue_btn_bg);

			// 设置padding
			int padding = DensityUtils.dip2px(getApplicationContext(), 10);
			tv.setPadding(padding, padding, padding, padding);

			// 设置宽高
			int width = (screenWidth - DensityUtils.dip2px(this, 10) * 4) / 2;
			// Fits two cells per row after 40 dp of margins, with a height of one third of the
			// width; e.g. screenWidth 1080 at density 3 gives (1080 - 120) / 2 = 480 px wide and
			// 160 px high.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, width / 3);
			params.topMargin = DensityUtils.dip2px(this, 5);
			layout.addView(tv, params);

			// 是否默认选中
			if (selectedHalves != null && selectedHalves.size() > 0) {
				// The two containers are told apart by view id, so they must have different ids in
				// the layout.
				if (layout.getId() == beforeContainer.getId()) {
					// Index 0 of selectedHalves pre-selects a cell in the front container and
					// index 1 one in the back container; a game with one half leaves the back
					// container unselected.
					if (selectedHalves.get(0).courtid.equals(court.courtid)) {
						tv.setSelected(true);
					}
				} else if (layout.getId() == afterContainer.getId()) {
					if (selectedHalves.size() > 1) {
						if (selectedHalves.get(1).courtid.equals(court.courtid)) {
							tv.setSelected(true);
						}
					}
				}
			}

			// 点击事件
			tv.setOnClickListener(new HalfPlaceClickListener(this, layout, tv, court));
		}
	}

	final List<HalfPlaceBean> loadLocalHalfPlaces() {
		GolfDataStore dataStore = new GolfDataStore(getApplicationContext());
		// The course id arrives as a String extra and is parsed to an int for the local store
		// lookup.
		return dataStore.getCourts(NumberParser.parseInt(courseId));
	}

	void showConfirmDialog(final boolean isConfirmed) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle("提示");
		String message = null;

		boolean hasFrontScore = false;
		boolean hasBackScore = false;
		ScoreComplexBean complex = null;
		ScoreComplexItemBean itemInfo = null;
		// Scanning starts at index 1, so the entry at index 0 of score_complex is never inspected.
		int groupindex = 1;
		if (scoreData != null && scoreData.score_complex != null && scoreData.score_complex.size() > 0) {
			for (int i = groupindex; i < scoreData.score_complex.size(); i++) {
				complex = scoreData.score_complex.get(i);
				if (null == complex)
					continue;
				// Holes are read by reflection from public fields p2 to p19, and a missing or
				// unreadable field is skipped. p2 to p10 count toward the front nine and p11 to
				// p19 toward the back nine, and a hole counts as recorded only when gross is above
				// zero.
				for (int j = 2; j <= 19; j++) {
					String field = "p" + j;
					try {
						itemInfo = (ScoreComplexItemBean) complex.getClass().getField(field).get(complex);
					} catch (Exception e) {
						continue;
					}
					if (itemInfo == null || itemInfo.gross <= 0) {
						continue;
					}
					if (j <= 10) {
						if (itemInfo != null && itemInfo.gross > 0) {
							// 前半场已经被记录成绩了
							hasFrontScore = true;
						}
					} else {
						if (itemInfo != null && itemInfo.gross > 0) {
							// 后半场已经被记录成绩了
							hasBackScore = true;
						}
					}
				}
			}
		}

		// Recorded scores with an unconfirmed call give a red warning; otherwise a dark message
		// names the halves being swapped.
		if ((hasFrontScore || hasBackScore) && !isConfirmed) {
			if (hasFrontScore) {
				// The back nine is named only when the game has two halves and the back nine has
				// scores; e.g. scores on both nines of a two-half game yield "您前9洞和后9洞已记录成绩…",
				// while a one-half game names only the front.
				message = "您前9洞"
						+ ((scoreData.gameinfo.court_info.size() == 2 && hasBackScore) ? "和后9洞" : "")
						+ "已记录成绩，将把您之前的成绩置换到修改后的半场，您确定要继续吗？";
			} else if (hasBackScore) {
				message = "您后9洞已记录成绩，将把您之前的成绩置换到修改后的半场，您确定要继续吗？";
			}
			dialog.setMessageColor(getResources().getColor(R.color.color_ff3300));
		} else {
			// scoreData is dereferenced here; the caller shown only reaches this in modify mode,
			// which onCreate sets only when scoreData carries court_info.
			if (frontHalf != null && scoreData.gameinfo.court_info.size() == 1
					&& !frontHalf.courtid.equals(scoreData.gameinfo.court_info.get(0).courtid)) {
				message = "修改半场后通知其他参赛成员!您确定要将前9洞" + scoreData.gameinfo.court_info.get(0).courtname + "修改成"
						+ frontHalf.courtname + "吗？";
			} else if (frontHalf != null && backHalf != null && scoreData.gameinfo.court_info.size() == 2) {
				if (frontHalf.courtid.equals(scoreData.gameinfo.court_info.get(0).courtid)
						&& (!backHalf.courtid.equals(scoreData.gameinfo.court_info.get(1).courtid))) {
					message = "修改半场后通知其他参赛成员!您确定要将后9洞" + scoreData.gameinfo.court_info.get(1).courtname + "修改成"
							+ backHalf.courtname + "吗？";
				} else if (!frontHalf.courtid.equals(scoreData.gameinfo.court_info.get(0).courtid)
						&& (!backHalf.courtid.equals(scoreData.gameinfo.court_info.get(1).courtid))) {
					message = "修改半场后通知其他参赛成员!您确定要将前9洞" + scoreData.gameinfo.court_info.get(0).courtname + "修改成"
							+ frontHalf.courtname + "后9洞" + scoreData.gameinfo.court_info.get(1).courtname + "修改成"
							+ backHalf.courtname + "吗？";
				} else if (!frontHalf.courtid.equals(scoreData.gameinfo.court_info.get(0).courtid)
						&& (backHalf.courtid.equals(scoreData.gameinfo.court_info.get(1).courtid))) {
					message = "修改半场后通知其他参赛成员!您确定要将前9洞" + scoreData.gameinfo.court_info.get(0).courtname + "修改成"
							+ frontHalf.courtname + "吗？";
				}
			}
			dialog.setMessageColor(getResources().getColor(R.color.color_333333));
		}
		dialog.setMessage(message);
		// The flag passed on is true when no scores are recorded or the call is already confirmed,
		// so the first warning about recorded scores hands false to the listener.
		dialog.setPositiveButton("确定", new HalfPlaceConfirmListener(this, dialog, !(hasFrontScore
				|| hasBackScore) || isConfirmed));
		dialog.setNegativeButton("取消", new HalfPlaceCancelListener(this, dialog));
		dialog.show();
	}

	final void submitCourts() {
		int size = selectedHalves.size();
		int i = 0;
		String courtIds = "";
		while (i < size) {
			courtIds += selectedHalves.get(i).courtid + ",";
			i++;
		}
		// Drops the trailing comma, e.g. court ids 12 and 15 become "12,15"; selectedHalves must
		// not be empty here, since substring(0, -1) would throw StringIndexOutOfBoundsException.
		courtIds = courtIds.substring(0, courtIds.length() - 1);
		CourtUpdateRequest request = new CourtUpdateRequest();
		request.gameid = gameId;
		request.court_info = courtIds;
		mGolfApi.request(request, new HalfPlaceRequestCallback(this));
	}

	/**
	 * 点击了确定按钮
	 */
	@Override
	protected void onRightButtonClick() {
		// Rebuilds the selection from frontHalf and backHalf: the front half is required and the
		// back half is optional.
		selectedHalves.clear();
		if (frontHalf != null) {
			selectedHalves.add(frontHalf);
		} else {
			ToastUtils.show(getApplicationContext(), "请选择前半场");
			return;
		}
		if (backHalf != null) {
			selectedHalves.add(backHalf);
		}
		if (selectedHalves.size() == 0) {
			ToastUtils.show(getApplicationContext(), "请至少选择一个半场");
			return;
		} else if (selectedHalves.size() > 2) {
			ToastUtils.show(getApplicationContext(), "最多选择两个半场");
			return;
		} else if (isModify && scoreData != null && selectedHalves.size() < scoreData.gameinfo.court_info.size()) {
			ToastUtils.show(getApplicationContext(), "必须选择两个半场");
			return;
		} else if (isModify && scoreData != null && selectedHalves.size() > scoreData.gameinfo.court_info.size()) {
			ToastUtils.show(getApplicationContext(), "只能选择一个半场");
			return;
		} else if (isModify && scoreData != null && selectedHalves.size() == scoreData.gameinfo.court_info.size()) {
			if (selectedHalves.size() == 1 && selectedHalves.get(0).courtid.equals(scoreData.gameinfo.court_info.get(0).courtid)) {
				ToastUtils.show(getApplicationContext(), "请选择您要修改的半场");
				return;
			} else if (selectedHalves.size() == 2 && selectedHalves.get(0).courtid.equals(scoreData.gameinfo.court_info.get(0).courtid) && selectedHalves.get(1).courtid.equals(scoreData.gameinfo.court_info.get(1).courtid)) {
				ToastUtils.show(getApplicationContext(), "请选择您要修改的半场");
				return;
			}
		}
		int size = selectedHalves.size();
		int i = 0;
		String courtIds = "";
		String courtNames = "";
		while (i < size) {
			courtIds += selectedHalves.get(i).courtid + ",";
			courtNames += selectedHalves.get(i).courtname + ",";
			i++;
		}
		courtIds = courtIds.substring(0, courtIds.length() - 1);
		courtNames = courtNames.substring(0, courtNames.length() - 1);
		// Modify mode goes through the confirmation dialog first, with isConfirmed false; a new
		// game returns the list directly under "selecthalfplace".
		if (isModify) {
			// 如果是修改过来的要提示
			showConfirmDialog(false);
		} else {
			Intent data = new Intent();
			data.putExtra("selecthalfplace", selectedHalves);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRightButtonText(R.string.ok);
		Intent data = getIntent();
		courseId = data.getStringExtra("courseid");
		courseName = data.getStringExtra("coursename");
		gameId = data.getStringExtra("gameid");
		scoreData = (GameScoreResponse) data.getSerializableExtra("gameScoreData");
		// court_info decides the mode: a non-empty list means modify mode with the current halves
		// pre-selected, otherwise the user makes a fresh selection.
		ArrayList<HalfPlaceBean> courtInfo = scoreData == null ? null : scoreData.gameinfo.court_info;
		if (courtInfo != null && courtInfo.size() > 0) {
			setTitleText(R.string.game_modify_halfplace);
			selectedHalves.addAll(courtInfo);
			frontHalf = selectedHalves.get(0);
			if (selectedHalves.size() > 1) {
				backHalf = selectedHalves.get(1);
			}
			isModify = true;
		} else {
			setTitleText(R.string.game_select_halfplace);
			isModify = false;
		}
		// 拉取球场列表
		if (DeviceUtils.networkType == 0) {
			List<HalfPlaceBean> courts = loadLocalHalfPlaces();
			fillContainers(courts);
		} else {
			HalfPlaceRequest request = new HalfPlaceRequest(courseId);
			mGolfApi.request(request, HalfPlaceResponse.class, new HalfPlaceCallback(this));
		}
	}
}
