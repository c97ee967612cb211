/*
 * Paged list of game invitations. Each load sends page and pageSize, and InviteMessagesCallback
 * merges the result into messages, clearing it first when page is 1. Pull-down resets to page 1
 * and load-more advances the page. Rows call acceptInvite, rejectInvite or openGame. Leaving
 * through back or the left title button sets the stored "invitation_num" count to 0.
 */
package com.solrenor.caddie.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.InvitaMsgItemBean;
import com.solrenor.caddie.request.AcceptGameRequest;
import com.solrenor.caddie.request.InvitaMessageRequest;
import com.solrenor.caddie.response.InvitaMessageResponse;
import com.solrenor.caddie.ui.game.GameScoreActivity;
import com.solrenor.caddie.widget.OnHeaderRefreshCallback;
import com.solrenor.caddie.widget.OnRefreshCompleteCallback;
import com.solrenor.caddie.widget.RefreshListView;

import java.util.ArrayList;

public class InviteMessageActivity extends BaseTitleActivity implements OnRefreshCompleteCallback, OnHeaderRefreshCallback {
	
	RefreshListView listView;
	InviteMessageAdapter adapter;
	/**
	 * InviteMessagesCallback clears and fills this list, and the adapter displays it.
	 */
	ArrayList<InvitaMsgItemBean> messages = new ArrayList<InvitaMsgItemBean>();
	/**
	 * page starts at 1. InviteMessagesCallback compares a page's size against pageSize (15) to
	 * decide whether another page may exist.
	 */
	int page = 1, pageSize = 15;
	/**
	 * Set in onCreate so the onResume that follows does not send a second request on top of the
	 * first load.
	 */
	boolean firstLoad;
	
	void acceptInvite(InvitaMsgItemBean msgBean) {
		AcceptGameRequest request = new AcceptGameRequest();
		request.gameid = msgBean.gameid;
		request.groupid = msgBean.groupid;
		// Accepting and rejecting both use AcceptGameRequest; key 1 accepts, and rejectInvite
		// sends 0.
		request.key = 1;
		mGolfApi.request(request, new AcceptGameCallback(this, msgBean));
	}
	
	void rejectInvite(InvitaMsgItemBean msgBean) {
		AcceptGameRequest request = new AcceptGameRequest();
		request.gameid = msgBean.gameid;
		request.groupid = msgBean.groupid;
		request.key = 0;
		mGolfApi.request(request, new InviteIgnoreCallback(this, msgBean));
	}
	
	void openGame(InvitaMsgItemBean msgBean) {
		Intent intent = new Intent(InviteMessageActivity.this, GameScoreActivity.class);
		intent.putExtra("gameid", msgBean.gameid);
		intent.putExtra("groupid", msgBean.groupid);
		startActivity(intent);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		setTitleTextString("邀请消息");
		
		final View contentView = getLayoutInflater().inflate(R.layout.refresh_listview_layout, null);
		listView = (RefreshListView) contentView.findViewById(R.id.refresh_listview_layout);
		// This activity is both the pull-down and the load-more listener; onHeaderRefresh and
		// onRefreshComplete handle the two cases.
		listView.setonRefreshListener(this);
		listView.setonLoadMoreListener(this);
		adapter = new InviteMessageAdapter(this);
		listView.setAdapter(adapter);

		return contentView;
	}
	
	private void loadMessages(boolean showProgress) {
		InvitaMessageRequest request = new InvitaMessageRequest();
		request.idx = page;
		request.size = pageSize;
		mGolfApi.dispatch(request, InvitaMessageResponse.class, new InviteMessagesCallback(this, showProgress));
	}
	
	@Override
	public void onRefreshComplete() {
		// Used for load-more: the page number grows before the request, so the callback appends
		// results instead of replacing the list.
		page++;
		loadMessages(false);
	}

	@Override
	public void onHeaderRefresh() {
		page = 1;
		loadMessages(false);
	}
	
	@Override
	public void onBackPressed() {
		PrefsHelper.putInt(InviteMessageActivity.this, "invitation_num", 0);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftbutton) {
			PrefsHelper.putInt(InviteMessageActivity.this, "invitation_num", 0);
			finish();
		} else
			super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		firstLoad = true;
		loadMessages(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes, such as returning from a screen opened here, reload the current page
		// without a progress dialog.
		if (firstLoad)
			firstLoad = false;
		else
			loadMessages(false);
	}

}
