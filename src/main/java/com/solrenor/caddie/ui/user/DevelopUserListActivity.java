/*
 * Shows a paged list of developed players. onCreate asks for page 1, and each load-more signal
 * from the list raises pageIndex and asks for the next page of pageSize rows. Each request hands
 * its response to a DevelopUserListCallback built with this activity.
 */
package com.solrenor.caddie.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.PlayerBean;
import com.solrenor.caddie.request.DevelopUserListRequest;
import com.solrenor.caddie.response.DevelopUserListResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.widget.OnRefreshCompleteCallback;
import com.solrenor.caddie.widget.RefreshListView;

import java.util.ArrayList;

public class DevelopUserListActivity extends BaseTitleActivity implements OnRefreshCompleteCallback {

    DevelopUserListAdapter adapter;
    RefreshListView refreshListView;
    ArrayList<PlayerBean> players = new ArrayList<PlayerBean>();
    /**
     * Page number sent as the request idx. It starts at 1 and goes up by one before each load-more
     * request, so the first load-more sends idx 2 and the second sends idx 3.
     */
    int pageIndex = 1;
    /**
     * Row count sent as size on every request, first page and load-more alike.
     */
    int pageSize = 20;

    private void loadPlayers() {
        DevelopUserListRequest request = new DevelopUserListRequest();
        request.idx = pageIndex;
        request.size = pageSize;
        mGolfApi.sendRequest(request, DevelopUserListResponse.class, new DevelopUserListCallback(this));
    }

    @Override
    @SuppressLint("InflateParams")
    protected View createContentView() {
        setTitleTextString("发展的球员");
        View contentView = getLayoutInflater().inflate(R.layout.refresh_listview_layout, null);
        refreshListView = (RefreshListView) contentView.findViewById(R.id.refresh_listview_layout);
        refreshListView.setonLoadMoreListener(this);
        adapter = new DevelopUserListAdapter(this);
        refreshListView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onRefreshComplete() {
        // The index is raised before the request, so the call asks for the page after the last one
        // requested.
        pageIndex += 1;
        loadPlayers();
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial request: page 1 with 20 rows.
        loadPlayers();
    }
}
