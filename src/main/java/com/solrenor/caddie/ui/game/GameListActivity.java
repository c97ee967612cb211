/*
 * Lists the games the user has scored, paging them from the server with pageIndex and pageSize,
 * and opens a game's score card when a row is tapped. The first load in onCreate shows a dialog;
 * pulling the header reloads page 1 and the load-more callback fetches the next page, both without
 * a dialog.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.GameListItemBean;
import com.solrenor.caddie.request.RecordGameListRequest;
import com.solrenor.caddie.response.RecordGameListResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.widget.OnHeaderRefreshCallback;
import com.solrenor.caddie.widget.OnRefreshCompleteCallback;
import com.solrenor.caddie.widget.RefreshListView;

import java.util.ArrayList;

/**
 * 我的记分比赛
 */
public class GameListActivity extends BaseTitleActivity implements
		OnItemClickListener, OnRefreshCompleteCallback, OnHeaderRefreshCallback {

	RefreshListView listView;
	GameListAdapter listAdapter;
	ArrayList<GameListItemBean> gameList = new ArrayList<GameListItemBean>();
	/**
	 * Page numbers start at 1; onHeaderRefresh resets to it and each load-more adds one.
	 */
	int pageIndex = 1;
	int pageSize = 15;

	// 加载我的记分比赛
	private void loadGames(boolean showDialog) {
		RecordGameListRequest recordGameListRequest = new RecordGameListRequest();
		recordGameListRequest.idx = pageIndex;
		recordGameListRequest.size = pageSize;
		mGolfApi.sendRequest(recordGameListRequest, RecordGameListResponse.class,
				new GameListHandler(this, showDialog));
	}

	@Override
	protected View createContentView() {
		setTitleText(R.string.my_record_game_text);
		View view = getLayoutInflater().inflate(
				R.layout.refresh_listview_layout, null);
		listView = (RefreshListView) view
				.findViewById(R.id.refresh_listview_layout);
		listView.setonRefreshListener(this);
		listView.setonLoadMoreListener(this);
		listView.setOnItemClickListener(this);
		listAdapter = new GameListAdapter(this);
		listView.setAdapter(listAdapter);
		return view;
	}

	@Override
	public void onRefreshComplete() {
		// Registered as the load-more listener, it advances to the next page before requesting it,
		// e.g. from page 2 to page 3 with 15 rows each.
		pageIndex++;
		loadGames(false);
	}

	@Override
	public void onHeaderRefresh() {
		pageIndex = 1;
		loadGames(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadGames(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id rather than the position indexes gameList, so ids outside 0..size-1, such as
		// a negative one, are ignored instead of throwing.
		int index = (int) id;
		if (index < 0 || index > gameList.size() - 1) {
			return;
		}
		GameListItemBean gameListItemBean = gameList.get(index);
		Intent intent=new Intent(this, ScoreDetailActivity.class);
		intent.putExtra("gameid", gameListItemBean.gameid);
		startActivity(intent);
	}

}
