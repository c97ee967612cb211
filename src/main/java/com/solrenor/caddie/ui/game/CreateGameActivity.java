/*
 * Collects the settings for a new game on the user's current course: half courts, players and
 * caddies shown in four slots each, start time, public and rule options, and a remark. The user is
 * put first in the caddie list. Each row opens a picker with its own request code (1 courts, 2
 * public option, 3 rule, 4 players, 5 caddies). onActivityResult writes each pick back into the
 * fields and redraws the rows. The confirm button runs startGame, which checks courts, players and
 * caddies and then hands everything to SelectTlandActivity as intent extras.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.CaddieBean;
import com.solrenor.caddie.bean.CreateGamePlayerInfoBean;
import com.solrenor.caddie.bean.HalfPlaceBean;
import com.solrenor.caddie.bean.ItemBean;
import com.solrenor.caddie.bean.PlayerBean;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;
import com.solrenor.caddie.widget.ListItem1Layout;
import com.solrenor.caddie.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class CreateGameActivity extends BaseTitleActivity {

	TextView courseNameView;
	ListItem1Layout startTimeItem;
	MessageDialog timeDialog;
	DatePicker datePicker;
	TimePicker timePicker;
	/**
	 * Start time in epoch milliseconds. createContentView sets it to the moment the screen is
	 * built, and startGame passes it on.
	 */
	long startTime;

	private View playerLayout;
	private LinearLayout playerContainer;
	private View caddieLayout;
	private LinearLayout caddieContainer;

	/**
	 * Index into the gamematchisopen string array, used for the default label. It is later
	 * replaced by the numeric key the open-state picker returns.
	 */
	private int openStatus = 2;
	/**
	 * Plays the same role for the gamematchrule array; 0 selects its first entry as the default
	 * rule.
	 */
	private int ruleStatus = 0;

	ArrayList<PlayerBean> players = new ArrayList<PlayerBean>();
	/**
	 * Holds the current user at index 0 once createContentView has run, followed by the caddies
	 * chosen in the picker.
	 */
	ArrayList<CaddieBean> caddies = new ArrayList<CaddieBean>();

	String courseId;
	/**
	 * Comma-separated ids of the chosen half courts. It stays null until a pick arrives, and
	 * startGame refuses to continue while it is empty.
	 */
	private String courtIds;
	private String mark;

	private ListItem1Layout markItem;
	private ListItem1Layout courtItem;
	private ListItem1Layout openStateItem;
	private ListItem1Layout ruleStateItem;
	private Button confirmBtn;

	private View timeView;

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		setTitleText(R.string.immediately_score_text);

		View mainView = getLayoutInflater().inflate(
				R.layout.create_game_layout, null);

		courseNameView = (TextView) mainView
				.findViewById(R.id.create_game_course_name);
		courtItem = (ListItem1Layout) mainView
				.findViewById(R.id.create_game_select_court);

		playerLayout = mainView
				.findViewById(R.id.create_game_select_player_layout);
		playerContainer = (LinearLayout) mainView
				.findViewById(R.id.create_game_select_player_content);

		caddieLayout = mainView
				.findViewById(R.id.create_game_select_caddie_layout);
		caddieContainer = (LinearLayout) mainView
				.findViewById(R.id.create_game_select_caddie_content);
		startTimeItem = (ListItem1Layout) mainView
				.findViewById(R.id.create_game_start_time);
		openStateItem = (ListItem1Layout) mainView
				.findViewById(R.id.create_game_open_state);
		ruleStateItem = (ListItem1Layout) mainView
				.findViewById(R.id.create_game_rule_state);
		markItem = (ListItem1Layout) mainView
				.findViewById(R.id.create_game_mark);

		confirmBtn = (Button) mainView
				.findViewById(R.id.create_game_confirm_btn);

		confirmBtn.setOnClickListener(this);

		// Both course lines read the session course, so a course must be stored before this screen
		// opens.
		courseId = UserSession.getCourse(this).courseid;
		courseNameView.setText(UserSession.getCourse(this).name);

		courtItem.setItemData("选择半场", null, "请选择打球的半场", false, false, true);

		startTimeItem.setItem("开球时间", "请选择开球时间");
		/* 设置默认时间为当前时间 */
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		// Calendar.MONTH is zero-based, so for March startTimeText receives the value 2.
		startTimeItem.setContent(GameTimeClickListener.startTimeText(year, month, day, hour, minute));
		startTime = c.getTimeInMillis();

		openStateItem.setItem("是否公开", null);
		ruleStateItem.setItem("打球规则", null);
		String[] openStrings = getResources()
				.getStringArray(R.array.gamematchisopen);
		// With openStatus 2 the row shows the third entry of the array, which therefore needs at
		// least three items.
		String isopen = openStrings[openStatus];
		openStateItem.setContent(isopen);
		String[] ruleStrings = getResources().getStringArray(
				R.array.gamematchrule);
		String rule = ruleStrings[ruleStatus];
		ruleStateItem.setContent(rule);

		markItem.setItemData("备注", null, "写点备注吧!", false, true, false);

		courtItem.setOnClickListener(this);
		playerLayout.setOnClickListener(this);
		caddieLayout.setOnClickListener(this);
		startTimeItem.setOnClickListener(this);
		openStateItem.setOnClickListener(this);
		ruleStateItem.setOnClickListener(this);
		markItem.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);

		timeView = getLayoutInflater().inflate(R.layout.selecttime, null);
		datePicker = (DatePicker) timeView.findViewById(R.id.datePicker);
		timePicker = (TimePicker) timeView.findViewById(R.id.timePicker);
		// The time picker shows a 12-hour clock with AM and PM.
		timePicker.setIs24HourView(false);

		timeDialog = new MessageDialog(this).setTitle("请选择时间")
				.setCustomView(timeView)
				.setPositiveButton("确定", new GameTimeClickListener(this))
				.setNegativeButton("取消", null).self();

		// An empty list draws four add placeholders. The user is then put into the caddie list and
		// drawn in the first caddie slot.
		fillPlayers(new ArrayList<PlayerBean>());
		addSelfCaddie();
		fillCaddies(caddies);

		return mainView;
	}

	private void fillPlayers(ArrayList<PlayerBean> players) {
		playerContainer.removeAllViews();
		// Always draws four slots, whatever the list size. players.size() - 1 >= i is the same as
		// i < size, so with two players, slots 0 and 1 show them and slots 2 and 3 show the add
		// picture.
		for (int i = 0; i < 4; i++) {
			LinearLayout player_view = new LinearLayout(this);
			player_view.setOrientation(LinearLayout.VERTICAL);
			player_view.setGravity(Gravity.CENTER_HORIZONTAL);

			ImageView user_head = new ImageView(this);
			user_head.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int user_head_wh = DensityUtils.dip2px(this, 45);
			player_view.addView(user_head, new LinearLayout.LayoutParams(user_head_wh,
					user_head_wh));
			TextView user_name = new TextView(this);
			user_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			user_name.setTextColor(getResources().getColor(R.color.color_666666));
			user_name.setGravity(Gravity.CENTER_HORIZONTAL);
			user_name.setSingleLine();
			user_name.setEllipsize(TextUtils.TruncateAt.END);
			player_view.addView(user_name);

			if (players.size() - 1 >= i
					&& players.get(i) != null) {
				user_name.setText(players.get(i).nickname);

				String cover = players.get(i).cover;
				ImageLoader.display(user_head, cover,
						R.drawable.defuserlogo);
				// Only filled slots carry their bean as the tag; empty slots have none.
				player_view.setTag(players.get(i));
			} else {
				user_head.setImageResource(R.drawable.addpicselector);
			}

			// Each slot is 50dp wide with a 10dp gap on the right, around a 45dp square avatar.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtils.dip2px(this, 50), ViewGroup.LayoutParams.WRAP_CONTENT);
			params.rightMargin = DensityUtils.dip2px(this, 10);

			playerContainer.addView(player_view, params);

			player_view.setOnClickListener(new SelectPlayerClickListener(this,
					player_view));
		}
	}

	private void fillCaddies(ArrayList<CaddieBean> caddies) {
		caddieContainer.removeAllViews();
		// Uses the same four-slot layout as fillPlayers, but takes the avatar from user_picurl
		// instead of cover. With only the user in the list, slot 0 shows them and the other slots
		// show the add picture.
		for (int i = 0; i < 4; i++) {
			LinearLayout caddie_view = new LinearLayout(this);
			caddie_view.setOrientation(LinearLayout.VERTICAL);
			caddie_view.setGravity(Gravity.CENTER_HORIZONTAL);

			ImageView user_head = new ImageView(this);
			user_head.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int user_head_wh = DensityUtils.dip2px(this, 45);
			caddie_view.addView(user_head, new LinearLayout.LayoutParams(user_head_wh,
					user_head_wh));
			TextView user_name = new TextView(this);
			user_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			user_name.setTextColor(getResources().getColor(R.color.color_666666));
			user_name.setGravity(Gravity.CENTER_HORIZONTAL);
			user_name.setSingleLine();
			user_name.setEllipsize(TextUtils.TruncateAt.END);
			caddie_view.addView(user_name);

			if (caddies.size() - 1 >= i
					&& caddies.get(i) != null) {
				user_name.setText(caddies.get(i).nickname);

				String cover = caddies.get(i).user_picurl;
				ImageLoader.display(user_head, cover,
						R.drawable.defuserlogo);
				caddie_view.setTag(caddies.get(i));
			} else {
				user_head.setImageResource(R.drawable.addpicselector);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtils.dip2px(this, 50),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.rightMargin = DensityUtils.dip2px(this, 10);

			caddieContainer.addView(caddie_view, params);

			caddie_view.setOnClickListener(new SelectCaddieClickListener(this,
					caddie_view));
		}
	}

	/**
	 * Builds the current user's caddie entry from the session, marked as checked, and inserts it
	 * at index 0 so that it leads the list ahead of any picked caddies.
	 */
	private void addSelfCaddie() {
		CaddieBean caddie = new CaddieBean();
		caddie.id = UserSession.getUid(this);
		caddie.nickname = UserSession.getNickname(this);
		caddie.isChecked = true;
		caddie.sno = UserSession.getSno(this);
		caddie.user_picurl = UserSession.getCover(getApplicationContext());
		caddies.add(0, caddie);
	}

	private void startGame() {
		// The checks run in the order courts, players, caddies; the first failure shows its toast
		// and stops the start.
		if (StringUtils.isEmpty(courtIds)) {
			ToastUtils.show(this, "请选择打球半场");
		} else if (players.size() == 0) {
			ToastUtils.show(this, "请选择比赛球手");
		} else if (caddies.size() == 0) {
			ToastUtils.show(this, "请选择球童");
		} else {
			Intent intent = new Intent(this, SelectTlandActivity.class);
			intent.putExtra("courseid", courseId);
			ArrayList<CreateGamePlayerInfoBean> gamePlayers = new ArrayList<CreateGamePlayerInfoBean>();
			for (int i = 0; i < players.size(); i++) {
				PlayerBean player = players.get(i);
				CreateGamePlayerInfoBean playerinfo = new CreateGamePlayerInfoBean();
				// index records the player's position in the chosen order, starting at 0.
				playerinfo.index = i;
				playerinfo.uid = player.id + "";

				playerinfo.nickname = player.nickname;
				// Picture and phone are copied only when non-empty, so blank values stay at the
				// bean's defaults.
				if (!StringUtils.isEmpty(player.cover)) {
					playerinfo.user_picurl = player.cover;
				}
				if (!StringUtils.isEmpty(player.mobile)) {
					playerinfo.mobile = player.mobile;
				}
				gamePlayers.add(playerinfo);
			}
			String caddiesId = "";
			if (caddies != null) {
				// Joins the caddie ids with commas and no trailing comma. For the user with id 7
				// and a picked caddie 12, this gives "7,12".
				for (int i = 0; i < caddies.size(); i++) {
					caddiesId += caddies.get(i).id
							+ (i == caddies.size() - 1 ? "" : ",");
				}
				// Redraws the caddie row from the same list before leaving.
				fillCaddies(caddies);
			}
			intent.putExtra("groupusers", gamePlayers);
			intent.putExtra("caddies", caddiesId);
			intent.putExtra("courtInfo", courtIds);
			// The remark is read at submit time, so whatever text the row holds then is sent as it
			// stands.
			mark = markItem.getContent();
			intent.putExtra("mark", mark);
			intent.putExtra("openStatus", openStatus);
			intent.putExtra("ruleStatus", ruleStatus);
			intent.putExtra("startTime", startTime);
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.create_game_select_court: {
			Intent intent = new Intent(this, SelectGameHalfPlaceActivity.class);
			intent.putExtra("courseid", courseId);
			intent.putExtra("coursename", courseNameView.getText().toString());
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.create_game_select_player_layout: {
			Intent intent = new Intent(this, SelectPlayerActivity.class);
			// The current player list is passed under the same key the picker's result is later
			// read from.
			intent.putExtra("selectPlayer", players);
			startActivityForResult(intent, 4);
			break;
		}

		case R.id.create_game_select_caddie_layout: {

			Intent intent = new Intent(this, SelectCaddieActivity.class);
			intent.putExtra("courseid", courseId);
			// Walks backwards so removing an item does not skip the next one. The current user is
			// taken out of a copy so the picker only sees other caddies, and a cancelled picker
			// leaves this list as it was. maxcount 3 plus the user makes up the four slots.
			ArrayList<CaddieBean> selectCaddies = new ArrayList<CaddieBean>(caddies);
			for (int i = selectCaddies.size() - 1; i >= 0; i--) {
				if (selectCaddies.get(i).id == UserSession
						.getUid(getApplicationContext())) {
					selectCaddies.remove(i);
				}
			}
			intent.putExtra("selectCaddies", selectCaddies);
			intent.putExtra("maxcount", 3);
			startActivityForResult(intent, 5);
			break;
		}
		case R.id.create_game_start_time:
			// GameTimeClickListener handles the dialog's confirm button.
			timeDialog.show();
			break;
		case R.id.create_game_open_state: {
			Intent intent = new Intent(this, SelectItemActivity.class);
			// The picker gets the array resource, the row's current label and a from tag. Its
			// result comes back with request code 2.
			intent.putExtra("resId", R.array.gamematchisopen);
			intent.putExtra("curitem", openStateItem.getContent());
			intent.putExtra("titlename", "是否公开");
			intent.putExtra("from", "isopen");
			startActivityForResult(intent, 2);
			break;
		}
		case R.id.create_game_rule_state: {
			Intent intent = new Intent(this, SelectItemActivity.class);
			intent.putExtra("resId", R.array.gamematchrule);
			intent.putExtra("curitem", ruleStateItem.getContent());
			intent.putExtra("titlename", "选择规则");
			intent.putExtra("from", "gamerule");
			startActivityForResult(intent, 3);
			break;
		}
		case R.id.create_game_confirm_btn:
			startGame();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles court picks. An empty or missing list leaves the earlier choice in place.
		if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
			@SuppressWarnings("unchecked")
			ArrayList<HalfPlaceBean> teeingplaces = (ArrayList<HalfPlaceBean>) data
					.getSerializableExtra("selecthalfplace");
			if (teeingplaces != null && teeingplaces.size() != 0) {
				StringBuffer ids = new StringBuffer();
				StringBuffer names = new StringBuffer();
				for (int i = 0; i < teeingplaces.size(); i++) {
					ids.append(teeingplaces.get(i).courtid + ",");
					names.append(teeingplaces.get(i).courtname + ",");
				}
				// Each id and name is written with a trailing comma, and the last character is
				// then cut off. For example, ids 3 and 5 build "3,5," and keep "3,5".
				courtIds = ids.substring(0, ids.length() - 1);
				courtItem.setContent(names.substring(0, names.length() - 1));
			}
		} else if (resultCode == RESULT_OK && data != null && requestCode == 3) {
			ItemBean item = (ItemBean) data.getSerializableExtra("selectItem");
			ruleStateItem.setContent(item.value);
			// The picked item's key is parsed as the new status number. A key that is not a whole
			// number makes Integer.valueOf throw NumberFormatException.
			ruleStatus = Integer.valueOf(item.key);
		} else if (resultCode == RESULT_OK && data != null && requestCode == 2) {
			ItemBean item = (ItemBean) data.getSerializableExtra("selectItem");
			openStateItem.setContent(item.value);
			openStatus = Integer.valueOf(item.key);
		} else if (resultCode == Activity.RESULT_OK && data != null
				&& requestCode == 4) {
			@SuppressWarnings("unchecked")
			ArrayList<PlayerBean> players = (ArrayList<PlayerBean>) data
					.getSerializableExtra("selectPlayer");
			if (players != null) {
				// The returned list replaces the field and is redrawn. The local players variable
				// shadows the field.
				this.players = players;
				fillPlayers(players);
			} else {
				this.players = new ArrayList<PlayerBean>();
			}
		} else if (resultCode == Activity.RESULT_OK && data != null
				&& requestCode == 5) {
			// Empties the old list before the field is pointed at the returned one.
			caddies.clear();
			@SuppressWarnings("unchecked")
			ArrayList<CaddieBean> caddies = (ArrayList<CaddieBean>) data
					.getSerializableExtra("selectCaddies");
			if (caddies != null) {
				this.caddies = caddies;
				// The local caddies variable shadows the field, but after this.caddies = caddies
				// both refer to the same list. The user added here at index 0 is therefore also
				// drawn: a pick of A and B becomes self, A, B.
				addSelfCaddie();
				fillCaddies(caddies);
			} else {
				this.caddies = new ArrayList<CaddieBean>();
				addSelfCaddie();
			}

		}
	}
}
