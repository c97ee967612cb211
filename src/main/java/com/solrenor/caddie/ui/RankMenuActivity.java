/*
 * Menu of three ranking buttons; each click opens RankActivity with a type number and a title. The
 * numbers 1, 2 and 3 here have to match the request choice in RankActivity.loadRanking.
 */
package com.solrenor.caddie.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.solrenor.caddie.R;

public class RankMenuActivity extends BaseTitleActivity {
	
	View developPlayersBtn, recordGameBtn, getMoneyBtn;

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		setTitleText(R.string.ranking_text);
		
		final View contentView = getLayoutInflater().inflate(R.layout.ranking_menu_layout, null);
		developPlayersBtn = contentView.findViewById(R.id.ranking_menu_develop_players_btn);
		recordGameBtn = contentView.findViewById(R.id.ranking_menu_record_game_num_btn);
		getMoneyBtn = contentView.findViewById(R.id.ranking_menu_get_money_btn);
		
		developPlayersBtn.setOnClickListener(this);
		recordGameBtn.setOnClickListener(this);
		getMoneyBtn.setOnClickListener(this);
		
		return contentView;
	}
	
	@Override
	public void onClick(View v) {
		// The base click handler runs first for every view. Ids other than the three buttons leave
		// intent null, so nothing is started here.
		super.onClick(v);
		Intent intent = null;
		
		switch (v.getId()) {
		case R.id.ranking_menu_develop_players_btn :
			intent = new Intent(RankMenuActivity.this, RankActivity.class);
			// Type 1 selects DevelopPlayerRankRequest in RankActivity, 2 selects
			// RecordGameRankRequest and 3 selects MoneyRewardRankRequest.
			intent.putExtra("type", 1);
			intent.putExtra("title", "发展球员数排行");
			break;
		case R.id.ranking_menu_record_game_num_btn :
			intent = new Intent(RankMenuActivity.this, RankActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("title", "记录成绩场次总数排行");
			break;
		case R.id.ranking_menu_get_money_btn :
			intent = new Intent(RankMenuActivity.this, RankActivity.class);
			intent.putExtra("type", 3);
			intent.putExtra("title", "获取奖励排行");
			break;
		}
		
		if (intent != null) {
			startActivity(intent);
		}
	}

}
