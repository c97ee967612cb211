/*
 * Lists the games running on the course and lets the user open a game's groups or return to a game
 * being scored. loadGames sends a CourseRunningGameRequest whose reply ScoreGameListCallback
 * handles; the first load shows a progress dialog and a pull-to-refresh does not. The scoring
 * button depends on a CurrentGameBean stored as JSON under the "invita_current_game" preference.
 * It is shown only when that JSON yields a bean, and a click reads it again to open
 * GameScoreActivity with its gameid and groupid.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.R;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.CurrentGameBean;
import com.solrenor.caddie.bean.GameListItemBean;
import com.solrenor.caddie.request.CourseRunningGameRequest;
import com.solrenor.caddie.response.RecordGameListResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.widget.OnHeaderRefreshCallback;
import com.solrenor.caddie.widget.RefreshListView;

import java.util.ArrayList;

public class SelectScoreActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, OnHeaderRefreshCallback
{
    private View scoringButton;

    RefreshListView listView;
    ScoreGameAdapter adapter;
    ArrayList<GameListItemBean> games = new ArrayList<GameListItemBean>();
    
    final void updateScoringButton()
    {
    	// When parsing gives null the button is set to GONE and made unclickable, so it neither
    	// shows nor takes space.
    	CurrentGameBean currentGame = JsonUtils.fromJson(PrefsHelper.getString(this, "invita_current_game", ""), CurrentGameBean.class);
    	if(currentGame != null)
    	{
    		scoringButton.setVisibility(View.VISIBLE);
    		scoringButton.setClickable(true);
    	}
    	else
    	{
    		scoringButton.setVisibility(View.GONE);
    		scoringButton.setClickable(false);
    	}
    }

    private void loadGames(boolean showProgress)
    {
        CourseRunningGameRequest req = new CourseRunningGameRequest();
        mGolfApi.request(req, RecordGameListResponse.class, new ScoreGameListCallback(this, showProgress));
    }

    @SuppressLint("InflateParams")
	@Override
    protected View createContentView()
    {
        setTitleTextString("选择比赛记分");

        View rootView = getLayoutInflater().inflate(R.layout.select_socre_game_layout, null);
        scoringButton = rootView.findViewById(R.id.scoring_btn);
        listView = (RefreshListView) rootView.findViewById(R.id.refresh_listview_layout);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(this);
        
        // adapter
        adapter = new ScoreGameAdapter(this);
        listView.setAdapter(adapter);

        scoringButton.setOnClickListener(this);

        return rootView;
    }
    
    @Override
    public void onHeaderRefresh()
    {
        // Pull-to-refresh reloads without the progress dialog, unlike the first load in onCreate.
        loadGames(false);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.scoring_btn:
            	// Read again at click time rather than cached, so the game opened is the one
            	// stored now; a null result does nothing.
            	CurrentGameBean currentGame = JsonUtils.fromJson(PrefsHelper.getString(this, "invita_current_game", ""), CurrentGameBean.class);
            	if(currentGame != null)
            	{
            		Intent intent = new Intent(SelectScoreActivity.this, GameScoreActivity.class);
                    intent.putExtra("gameid", currentGame.gameid);
                    intent.putExtra("groupid", currentGame.groupid);
                    startActivity(intent);
            	}
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadGames(true);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row id, not the position, indexes games, and only ids 0 to games.size()-1 are used:
        // with three games, ids 0, 1 and 2 open GameGroupsActivity, while -1 or 3 are ignored.
        int gameIndex = (int)id;
        if(gameIndex >= 0 && gameIndex <= games.size() - 1)
        {
            GameListItemBean match = games.get(gameIndex);

            Intent intent = new Intent(SelectScoreActivity.this, GameGroupsActivity.class);
            intent.putExtra("gameid", match.gameid);
            startActivity(intent);
        }
    }
}
