/*
 * Shows a game's groups as a list, one inflated row per group with its ordinal label, a status
 * text and a strip of member avatars, and offers buttons to enter scores or watch the score card.
 * onResume asks the server for the game details, and renderGroups then rebuilds every row from
 * gameDetail, so gameDetail must be set before it runs. While rendering, it also records the group
 * flagged as containing the caddie in groupId. That value decides whether the score-entry button
 * is shown and is passed to GameScoreActivity together with gameId.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.GroupUser;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.request.GameDetailResquest;
import com.solrenor.caddie.response.GameDetailResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.StringUtils;

import java.util.ArrayList;

/**
 * 比赛分组
 */
public class GameGroupsActivity extends BaseTitleActivity {

	String gameId;
	private String groupId;
	GameDetailResponse gameDetail;
	private LinearLayout groupContainer;
	private View operateLayout;
	private View toScoreView;
	private View watchScoreView;

	// 加载比赛详情
	private void loadGameDetail() {
		GameDetailResquest gameDetailRequest = new GameDetailResquest();
		gameDetailRequest.setSavetime(1000);
		gameDetailRequest.gameid=gameId;
		// The response goes to GameGroupsDetailHandler, which is given a reference to this
		// activity; the request carries only the game id read from the launching intent.
		mGolfApi.sendRequest(gameDetailRequest, GameDetailResponse.class,
				new GameGroupsDetailHandler(this));
	}

	/**
	 * 渲染
	 */
	@SuppressLint("InflateParams")
	final void renderGroups() {
		// Rows are rebuilt from scratch on every render; without clearing, each reload from
		// onResume would append a second copy of every group.
		groupContainer.removeAllViews();
		// Reset so that a groupId from an earlier render does not survive when the caddie is no
		// longer in any group.
		groupId = null;
		for (int i = 0; i < gameDetail.group_info.size(); i++) {
			// If several groups carry the flag, the last one in list order wins.
			if (gameDetail.group_info.get(i).is_caddie_ingroup == 1) {
				groupId = gameDetail.group_info.get(i).groupid;
			}
			View item = getLayoutInflater().inflate(
					R.layout.game_group_item_layout, null);
			TextView numText = (TextView) item
					.findViewById(R.id.game_group_item_num);
			TextView statusText = (TextView) item
					.findViewById(R.id.game_group_item_status);
			ImageView redView = (ImageView) item
					.findViewById(R.id.game_group_item_redpoint);
			LinearLayout membersContainer = (LinearLayout) item
					.findViewById(R.id.game_group_item_member_layout);
			numText.setText("第" + StringUtils.toChineseNumber(i + 1) + "组");
			// A status below 3 reads as not started, 3 as in progress, 4 as ended and above 4 as
			// cancelled.
			if (gameDetail.group_info.get(i).group_start_status < 3) {
				statusText.setText("没开始");
			} else if (gameDetail.group_info.get(i).group_start_status == 3) {
				statusText.setText("进行中");
			} else if (gameDetail.group_info.get(i).group_start_status == 4) {
				statusText.setText("已结束");
			}else if (gameDetail.group_info.get(i).group_start_status > 4) {
				statusText.setText("已取消");
			}

			ArrayList<GroupUser> groupUsers = (ArrayList<GroupUser>) gameDetail.group_info.get(i).group_user;
			for (int j = 0; j < groupUsers.size(); j++) {
				final GroupUser user = groupUsers.get(j);
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);

				ImageView coverView = new ImageView(this);
				coverView.setScaleType(ScaleType.FIT_XY);
				ImageLoader.display(coverView, user.user_picurl, R.drawable.defuserlogo);
				coverView.setOnClickListener(new PlayerDetailClickListener(this,
						user));

				TextView textView = new TextView(this);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(getResources().getColor(
						R.color.color_666666));
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setSingleLine();
				textView.setEllipsize(TruncateAt.MIDDLE);
				textView.setText(user.nickname);

				// Four avatars share the width left after 150dp and four 10dp right margins; for
				// example, with screenWidth 1080 and dip2px giving 450 and 30, (1080 - 450 - 120)
				// / 4 = 127 after integer division.
				int coverWidth = (screenWidth
						- DensityUtils.dip2px(this, 150.0f)-4*DensityUtils.dip2px(this, 10.0f)   )
						/ 4;
				layout.addView(coverView, new LayoutParams(coverWidth,
						coverWidth));
				layout.addView(textView,
						new LayoutParams(coverWidth, LayoutParams.WRAP_CONTENT));
				LayoutParams layoutParams = new LayoutParams(coverWidth,
						LayoutParams.WRAP_CONTENT);
				layoutParams.rightMargin = DensityUtils.dip2px(this, 10.0f);
				membersContainer.addView(layout, layoutParams);
			}
			groupContainer.addView(item, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			// The row's click listener gets the group's position i, which matches the order of
			// gameDetail.group_info.
			item.setOnClickListener(new GroupStartClickListener(this, i));
		}

		groupContainer.requestLayout();

		operateLayout.setVisibility(View.VISIBLE);
		// The score-entry button appears only when some group is flagged as the caddie's, so
		// GameScoreActivity is opened with a groupId taken from that group.
		if(!StringUtils.isEmpty(groupId)){
			toScoreView.setVisibility(View.VISIBLE);
		}else{
			toScoreView.setVisibility(View.GONE);
		}
		watchScoreView.setVisibility(View.VISIBLE);
	}

	@Override
	protected View createContentView() {
		gameId=getIntent().getStringExtra("gameid");
		setTitleTextString("比赛分组");
		View view = getLayoutInflater()
				.inflate(R.layout.game_group_layout, null);
		groupContainer = (LinearLayout) view
				.findViewById(R.id.game_group_container_layout);
		operateLayout=view.findViewById(R.id.game_group_bottom_operate_layout);
		toScoreView=view.findViewById(R.id.game_group_bottom_operate_to_score);
		watchScoreView=view.findViewById(R.id.game_group_bottom_operate_watch_score);
		toScoreView.setOnClickListener(this);
		watchScoreView.setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent=null;
		switch (v.getId()) {
		case R.id.game_group_bottom_operate_to_score:
			intent=new Intent(this,GameScoreActivity.class);
			intent.putExtra("gameid", gameId);
			intent.putExtra("groupid", groupId);
			break;
		case R.id.game_group_bottom_operate_watch_score:
			intent=new Intent(this,ScoreDetailActivity.class);
			intent.putExtra("gameid", gameId);
			break;
		default:
			break;
		}
		// Ids other than the two bottom buttons leave intent null, so nothing is started.
		if(intent!=null)startActivity(intent);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes group status and membership after returning from the
		// screens this one opens.
		loadGameDetail();
	}
}
