/*
 * Shows one ranking list chosen by the "type" and "title" extras that RankMenuActivity sends.
 * loadRanking maps type 1, 2 or 3 to a request and passes the RankListResponse to
 * RankListCallback. The list is loaded once, from onCreate. The two refresh callbacks are empty
 * and are not registered on the list.
 */
package com.solrenor.caddie.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicRequest;
import com.solrenor.caddie.bean.RankItemBean;
import com.solrenor.caddie.request.DevelopPlayerRankRequest;
import com.solrenor.caddie.request.MoneyRewardRankRequest;
import com.solrenor.caddie.request.RecordGameRankRequest;
import com.solrenor.caddie.response.RankListResponse;
import com.solrenor.caddie.widget.OnHeaderRefreshCallback;
import com.solrenor.caddie.widget.OnRefreshCompleteCallback;
import com.solrenor.caddie.widget.RefreshListView;

import java.util.ArrayList;

public class RankActivity extends BaseTitleActivity implements OnRefreshCompleteCallback, OnHeaderRefreshCallback {
	
	/**
	 * RankListCallback fills this list and the adapter displays it.
	 */
	ArrayList<RankItemBean> rankItems = new ArrayList<RankItemBean>();
	RankListAdapter adapter;
	private RefreshListView listView;
	private int rankType, page = 1, pageSize = 30;
	private String title;

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		// When the extra is missing, type defaults to 1.
		rankType = getIntent().getIntExtra("type", 1);
		title = getIntent().getStringExtra("title");
		setTitleTextString(title);
		
	    View contentView = getLayoutInflater().inflate(R.layout.refresh_listview_layout, null);
	    
	    listView = (RefreshListView) contentView.findViewById(R.id.refresh_listview_layout);
	    
	    adapter = new RankListAdapter(this);
	    listView.setAdapter(adapter);
		
		return contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loadRanking();
	}

	@Override
	public void onRefreshComplete() {
	}
	
	private void loadRanking() {
		BasicRequest request = null;
		
		// Any type other than 1, 2 or 3 leaves request null, so nothing is sent and the list stays
		// empty.
		if (rankType == 1)
			request = new DevelopPlayerRankRequest();
		else if (rankType == 2)
			request = new RecordGameRankRequest();
		else if (rankType == 3)
			request = new MoneyRewardRankRequest();

		if (request != null)
			mGolfApi.dispatch(request, RankListResponse.class, new RankListCallback(this));
	}

	@Override
	public void onHeaderRefresh() {
	}

}
