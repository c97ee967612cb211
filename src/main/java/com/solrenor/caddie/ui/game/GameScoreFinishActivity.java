/*
 * Shows the result screen after scoring ends: it loads the game's end-of-game player lists and
 * renders two stacked sections inside a scroll view. The upper section lists
 * caddie_register_users_info_list, each row with a phone field and a send button that can lead to
 * sendToPhone. The lower section lists players_info_list with handicap, sign and total score under
 * a one-line note. loadEndPlayers runs from onCreate, and renderPlayers reads endPlayers, so that
 * field must hold the response first.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.EndGamePlayerInfo;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.request.GameEndPlayerListRequest;
import com.solrenor.caddie.request.SendGameToPhoneRequest;
import com.solrenor.caddie.response.GameEndPlayerListResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.StringUtils;

public class GameScoreFinishActivity extends BaseTitleActivity {

	private LinearLayout newUserContainer;
	private LinearLayout playerContainer;
	GameEndPlayerListResponse endPlayers;
	private String gameId;

	/**
	 * 发送到手机
	 */
	final void sendToPhone(String playerid, String mobile) {
		SendGameToPhoneRequest request = new SendGameToPhoneRequest();
		request.gameid = gameId;
		request.playerid = playerid;
		request.mobile = mobile;
		// Sends the game id, the player id and the entered mobile number; InviteSendHandler
		// receives the reply.
		mGolfApi.sendRequest(request, new InviteSendHandler(this));
	}

	/**
	 * 参赛球员
	 */
	private void loadEndPlayers() {
		GameEndPlayerListRequest request = new GameEndPlayerListRequest();
		request.gameid = gameId;
		mGolfApi.sendRequest(request, GameEndPlayerListResponse.class,
				new GameEndPlayerListHandler(this));
	}

	/**
	 * 渲染
	 */
	@SuppressLint("InflateParams")
	final void renderPlayers() {
		// Each list is checked for null separately, so either section may be empty while the other
		// renders. Rows are appended without clearing the containers, so every call adds to what
		// an earlier call added.
		if (endPlayers.caddie_register_users_info_list != null) {
			for (int i = 0; i < endPlayers.caddie_register_users_info_list
					.size(); i++) {
				final EndGamePlayerInfo info = endPlayers.caddie_register_users_info_list
						.get(i);
				View item = getLayoutInflater().inflate(
						R.layout.game_score_finish_item_newuser_layout, null);
				ImageView coverView = (ImageView) item.findViewById(R.id.cover);
				TextView nickNameView = (TextView) item
						.findViewById(R.id.nickname);
				TextView totalScoreView = (TextView) item
						.findViewById(R.id.total_score);
				EditText phoneView = (EditText) item
						.findViewById(R.id.phone_edit_view);
				Button button = (Button) item.findViewById(R.id.send_btn);
				ImageLoader.display(coverView, info.user_picurl,
						R.drawable.defuserlogo);
				nickNameView.setText(info.nickname);
				// Concatenating with an empty string turns the total into text, so a numeric value
				// is not taken by setText as a resource id.
				totalScoreView.setText(info.user_game_gross_sum + "");
				phoneView.setText(info.mobile);
				// The listener is given this row's own phone field and player info.
				button.setOnClickListener(new AddPhoneClickListener(this,
						phoneView, info));
				newUserContainer.addView(item, new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
				// Separators go only between rows: n rows get n - 1 one-dip lines, indented 15dp
				// on the left.
				if (i < endPlayers.caddie_register_users_info_list.size() - 1) {
					View split = new View(this);
					split.setBackgroundColor(getResources().getColor(
							R.color.color_dddcdc));
					LayoutParams lp = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							DensityUtils.dip2px(this, 1.0f));
					lp.leftMargin = DensityUtils
							.dip2px(getApplicationContext(), 15.0f);
					newUserContainer.addView(split, lp);
				}
			}
		}
		if (endPlayers.players_info_list != null) {
			for (int i = 0; i < endPlayers.players_info_list.size(); i++) {
				EndGamePlayerInfo info = endPlayers.players_info_list.get(i);
				View item = getLayoutInflater()
						.inflate(
								R.layout.game_score_finish_item_brotheruser_layout,
								null);
				ImageView coverView = (ImageView) item.findViewById(R.id.cover);
				TextView nickNameView = (TextView) item
						.findViewById(R.id.nickname);
				TextView chaDianView = (TextView) item.findViewById(R.id.chadian);
				TextView signView = (TextView) item.findViewById(R.id.sign);
				TextView totalScoreView = (TextView) item
						.findViewById(R.id.total_score);
				ImageLoader.display(coverView, info.user_picurl,
						R.drawable.defuserlogo);
				nickNameView.setText(info.nickname);
				totalScoreView.setText(info.user_game_gross_sum + "");
				// An empty handicap hides its view entirely instead of showing blank text.
				if(StringUtils.isEmpty(info.handicap)){
					chaDianView.setVisibility(View.GONE);	
				}else{
					chaDianView.setVisibility(View.VISIBLE);
					chaDianView.setText(info.handicap);
				}
				signView.setText(info.sign);
				// The note is added once, just before the first player, so it appears only when
				// players_info_list has at least one entry.
				if (i == 0) {
					TextView tv = new TextView(this);
					int padding = DensityUtils.dip2px(this, 15.0f);
					tv.setPadding(padding, padding, padding, padding);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tv.setTextColor(getResources()
							.getColor(R.color.color_999999));
					tv.setText("打球成绩已保存到各自的 “果岭之友” 帐号上");
					playerContainer.addView(tv, new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.MATCH_PARENT));
				}
				playerContainer.addView(item, new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
				if (i < endPlayers.players_info_list.size() - 1) {
					View split = new View(this);
					split.setBackgroundColor(getResources().getColor(
							R.color.color_dddcdc));
					LayoutParams lp = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							DensityUtils.dip2px(this, 1.0f));
					lp.leftMargin = DensityUtils
							.dip2px(getApplicationContext(), 15.0f);
					playerContainer.addView(split, lp);
				}
			}
		}
	}

	@Override
	protected View createContentView() {
		setTitleText(R.string.confirm_score_text);
		ScrollView scrollView = new ScrollView(this);
		playerContainer = new LinearLayout(this);
		playerContainer.setOrientation(LinearLayout.VERTICAL);
		newUserContainer = new LinearLayout(this);
		newUserContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// The new-user section is added before the player section, which fixes their vertical
		// order.
		contentLayout.addView(newUserContainer);
		contentLayout.addView(playerContainer);
		scrollView.addView(contentLayout);
		return scrollView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// gameId must be read before loadEndPlayers, which puts it in the request.
		gameId = getIntent().getStringExtra("gameid");
		loadEndPlayers();
	}
}
