/*
 * Handles a tap on one group of the game groups screen, reading the activity's gameDetail for the
 * group at groupIndex. A group whose start status is below 3 goes to tee selection, but only when
 * the game has a non-empty court_info. Its users are copied into CreateGamePlayerInfoBean objects
 * and sent along with the course, game and group ids. A status of exactly 3 opens the score screen
 * for that group instead, and any higher status does nothing.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;
import android.view.View;

import com.solrenor.caddie.bean.CreateGamePlayerInfoBean;
import com.solrenor.caddie.bean.GroupUser;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;

import java.util.ArrayList;

class GroupStartClickListener implements View.OnClickListener {

	final GameGroupsActivity activity;
	private final int groupIndex;
	
	GroupStartClickListener(GameGroupsActivity activity, int groupIndex) {
		this.activity = activity;
		this.groupIndex = groupIndex;
	}

	@Override
	public void onClick(View v) {

		// 当前分组状态不是完成状态
		if (activity.gameDetail.group_info.get(groupIndex).group_start_status < 3) {

			if (activity.gameDetail.game_info.court_info != null
					&& activity.gameDetail.game_info.court_info.size() > 0) {
				Intent intent = new Intent(activity, SelectTlandActivity.class);

				intent.putExtra("courseid", activity.gameDetail.game_info.courseid);
				ArrayList<CreateGamePlayerInfoBean> groupUsers = new ArrayList<CreateGamePlayerInfoBean>();

				// 转化成通用的用户对象
				ArrayList<GroupUser> gUsers = (ArrayList<GroupUser>) activity.gameDetail.group_info
						.get(groupIndex).group_user;

				for (int i = 0; i < gUsers.size(); i++) {
					GroupUser gu = gUsers.get(i);
					CreateGamePlayerInfoBean player = new CreateGamePlayerInfoBean();
					// Example: the third group user becomes a player with index 2, whose uid is
					// its numeric user id written as text.
					player.index = i;
					player.uid = String.valueOf(gu.userid);
					player.nickname = gu.nickname;
					// An empty picture url is not copied, so the bean keeps whatever value it
					// starts with.
					if (!StringUtils.isEmpty(gu.user_picurl)) {
						player.user_picurl = gu.user_picurl;
					}

					groupUsers.add(player);
				}

				intent.putExtra("groupusers", groupUsers);

				intent.putExtra("gameid", activity.gameDetail.game_info.gameid);
				intent.putExtra("groupid",
						activity.gameDetail.group_info.get(groupIndex).groupid);

				activity.startActivity(intent);
			} else {
				ToastUtils.show(activity.getApplicationContext(), "本场比赛还没有选择半场");
			}

		} else if (activity.gameDetail.group_info.get(groupIndex).group_start_status == 3) { // 当前分组状态是完成状态

			// 打开比赛结果信息
			Intent intent = new Intent(activity, GameScoreActivity.class);
			intent.putExtra("gameid", activity.gameId);
			intent.putExtra("groupid",
					activity.gameDetail.group_info.get(groupIndex).groupid);
			// The status, which is 3 in this branch, travels with the intent so the score screen
			// receives it.
			intent.putExtra("gamestatus",
					activity.gameDetail.group_info.get(groupIndex).group_start_status);

			activity.startActivity(intent);
		}

	}

}
