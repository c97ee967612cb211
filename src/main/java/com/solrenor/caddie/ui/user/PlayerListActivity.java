/*
 * Searches for players by keyword, one page at a time. The key comes from the "search_key" extra,
 * is URL-encoded as UTF-8 and is sent with idx and size. No request is sent while the key is
 * empty. Tapping a row opens PlayerDetailActivity with its add button. When that screen returns
 * RESULT_OK with data under code 256, this activity passes the same result on to its own caller
 * and closes.
 */
package com.solrenor.caddie.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.PlayerBean;
import com.solrenor.caddie.request.SearchPlayersRequest;
import com.solrenor.caddie.response.SearchPlayerResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.widget.OnRefreshCompleteCallback;
import com.solrenor.caddie.widget.RefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 按关键字分页查询球员列表
 */
public class PlayerListActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener,
        OnRefreshCompleteCallback {

    RefreshListView listView;
    PlayerListAdapter adapter;
    ArrayList<PlayerBean> players = new ArrayList<PlayerBean>();
    private String searchKey = null;
    /**
     * First page is 1. Each load-more raises it by one before the request.
     */
    int pageIndex = 1;
    int pageSize = 20;

    /**
     * Both the first load and load-more go through this check, so no request is sent while the key
     * is empty.
     */
    private void searchIfNeeded() {
        if (!StringUtils.isEmpty(searchKey)) {
            requestPlayers();
        }
    }

    private void requestPlayers() {
        SearchPlayersRequest request = new SearchPlayersRequest();
        try {
            // UTF-8 is always supported on Java platforms, so the catch branch only logs.
            request.key = URLEncoder.encode(searchKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.idx = pageIndex;
        request.size = pageSize;
        mGolfApi.sendRequest(request, SearchPlayerResponse.class, new PlayerSearchCallback(this));
    }

    @Override
    @SuppressLint("InflateParams")
    protected View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.refresh_listview_layout, null);
        listView = (RefreshListView) contentView.findViewById(R.id.refresh_listview_layout);
        adapter = new PlayerListAdapter(this);
        listView.setAdapter(adapter);
        listView.setonLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        return contentView;
    }

    @Override
    public void onRefreshComplete() {
        // The page is raised first, so the first load-more after page 1 asks for idx 2.
        pageIndex += 1;
        searchIfNeeded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 256 is the detail screen, whose data carries the chosen player under "result".
        if (resultCode == RESULT_OK && requestCode == 256 && data != null) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchKey = getIntent().getStringExtra("search_key");
        searchIfNeeded();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the index into players, so the adapter's ids must match positions
        // in that list.
        PlayerBean player = players.get((int) id);
        Intent intent = new Intent(this, PlayerDetailActivity.class);
        intent.putExtra("friendBean", player);
        // Forces the add button on, so the detail screen can return the player.
        intent.putExtra("isshowadd", true);
        startActivityForResult(intent, 256);
    }
}
