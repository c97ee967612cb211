/*
 * Hosts the score-entry screen for one group of a game: it takes gameid and groupid from the
 * intent, places a GameScoreFragment into a FrameLayout built in code, and offers a menu of
 * scoring actions from the title bar. It forwards activity results to the fragment and, for
 * request 1, invites the caddies picked on another screen to help score. A broadcast receiver
 * stays registered for the activity's whole life, from onCreate to onDestroy.
 */
package com.solrenor.caddie.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.CaddieBean;
import com.solrenor.caddie.request.InviteCaddieSocreRequest;
import com.solrenor.caddie.request.UpdateGameStatusRequest;
import com.solrenor.caddie.response.UpdateGameStatusResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.DropdownPopup;
import com.solrenor.caddie.util.PopupItem;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.widget.MessageDialog;

import java.util.ArrayList;

/**
 * 比赛记分
 */
public class GameScoreActivity extends BaseTitleActivity {

	private FragmentManager fragmentManager;
	FrameLayout container;
	private PushReceiver scoreReceiver;
	/**
	 * This fixed view id is given to the code-built container so the fragment transaction in
	 * onStart can target it.
	 */
	private int containerId = 0x0101;
	GameScoreFragment scoreFragment;
	public String gameId;
	public String groupId;

	/**
	 * 设置记分状态
	 */
	void updateGameStatus(boolean isComplete) {
		UpdateGameStatusRequest updateGameStatusRequest = new UpdateGameStatusRequest();
		updateGameStatusRequest.gameid = gameId;
		updateGameStatusRequest.groupid = groupId;
		// Sends key 1 when scoring is being completed and 0 otherwise; ScoreConfirmHandler
		// receives the outcome.
		updateGameStatusRequest.key = isComplete ? 1 : 0;
		mGolfApi.sendRequest(updateGameStatusRequest, UpdateGameStatusResponse.class,
				new ScoreConfirmHandler(this));
	}

	@Override
	protected View createContentView() {
		setTitleText(R.string.score_text);
		showRightImageButton(R.drawable.common_nav_more);
		fragmentManager = getSupportFragmentManager();
		gameId = getIntent().getStringExtra("gameid");
		groupId = getIntent().getStringExtra("groupid");
		container = new FrameLayout(this);
		container.setId(containerId);
		return container;
	}

	public void showFinishConfirm() {
		String message = "";
		// The prompt asks for a plain confirmation when every hole is scored and otherwise warns
		// that some holes have no score yet; the confirm button gets ScoreResetConfirmListener
		// together with the dialog.
		if (scoreFragment.isScoringFinished()) {
			message = "您确定完成记分吗？";
		} else {
			message = "您还有球洞未录入成绩，您确定要继续吗？";
		}
		MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setTitle("提示");
		messageDialog.setMessage(message);
		messageDialog.setNegativeButton("取消", null);
		messageDialog.setPositiveButton("确定",
				new ScoreResetConfirmListener(this, messageDialog));
		messageDialog.show();
	}

	@Override
	protected void onRightImageButtonClick() {
		super.onRightImageButtonClick();
		// 邀请球童、完成记分、取消记分、查看成绩卡
		ArrayList<PopupItem> itemsList = new ArrayList<PopupItem>();
		// Invite, finish and cancel are offered only once the fragment's response is loaded,
		// caddie_score_status is 1 and the group status is 3; viewing the score card and the
		// cancel entry are always listed.
		if (scoreFragment != null && scoreFragment.response != null
				&& scoreFragment.response.caddie_score_status == 1 && scoreFragment.group.group_start_status == 3) {
			itemsList.add(new PopupItem(1, "邀请其他球童"));
			itemsList.add(new PopupItem(2, "完成记分"));
			itemsList.add(new PopupItem(3, "取消记分"));
		}		
		itemsList.add(new PopupItem(4, "查看成绩卡"));
		itemsList.add(new PopupItem(5, "取消"));
		DropdownPopup popup = new DropdownPopup(this, itemsList,
				Gravity.BOTTOM);
		popup.setListener(new GameScoreActionListener(this));
		popup.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (scoreFragment != null && scoreFragment.isAdded()
				&& !scoreFragment.isDetached()) {
			// The fragment is given the result first, while it is still attached, so its own
			// requests are handled regardless of the invite check below.
			scoreFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
			@SuppressWarnings("unchecked")
			ArrayList<CaddieBean> selectedCaddies = (ArrayList<CaddieBean>) data
					.getSerializableExtra("selectCaddies");
			String bangmangCaddieIds = "";
			if (selectedCaddies != null) {
				for (int i = 0; i < selectedCaddies.size(); i++) {
					// Joins caddie ids with commas and no trailing comma, e.g. ids 12, 34, 56 give
					// 12,34,56; an empty or missing selection leaves the string empty and no
					// invite is sent.
					bangmangCaddieIds += selectedCaddies.get(i).id
							+ (i == selectedCaddies.size() - 1 ? "" : ",");
				}
			}
			if (!StringUtils.isEmpty(bangmangCaddieIds)) {
				InviteCaddieSocreRequest request = new InviteCaddieSocreRequest();
				request.gameid = gameId;
				request.groupid = groupId;
				request.caddies = bangmangCaddieIds;
				mGolfApi.sendRequest(request, new InviteHandler(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scoreReceiver = new PushReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.solrenor.caddie.read.message.action");
		registerReceiver(scoreReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This must match the registerReceiver call in onCreate; the receiver stays registered
		// even while the activity is stopped.
		unregisterReceiver(scoreReceiver);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The fragment is created once and reused across restarts, and it is added only if not
		// already attached.
		if (scoreFragment == null) {
			scoreFragment = new GameScoreFragment();
			scoreFragment.gameId = gameId;
			scoreFragment.groupId = groupId;
		}
		if (scoreFragment != null && !scoreFragment.isAdded()) {
			FragmentTransaction fTransaction = fragmentManager
					.beginTransaction();
			fTransaction.add(containerId, scoreFragment);
			fTransaction.commit();
			// Runs the add at once, so the fragment is attached when onStart returns rather than
			// at some later point.
			fragmentManager.executePendingTransactions();
		}
	}
}
