/*
 * Builds and keeps a golf scorecard made of three parts: a fixed player column (userLayout), a
 * hole grid that scrolls sideways (scoringView) and a per-player totals column (totalLayout).
 * setData fills all three from a list of ScoreComplexBean rows. Row 0 carries the hole headers,
 * and each later row carries one player's items in p1..p19, with p20 or p11 as that player's
 * totals item. Every grid cell keeps its ScoreComplexItemBean as its view tag, and the row-0 and
 * column-0 tags are read back to find par, hole, court and user for any cell. showScorePicker
 * edits one cell through wheel pickers, applyUploadedScore writes incoming scores into cells, and
 * refreshTotals recomputes the sums from the tags.
 */
package com.solrenor.caddie.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.GameScoreUploadItemBean;
import com.solrenor.caddie.bean.ScoreComplexBean;
import com.solrenor.caddie.bean.ScoreComplexItemBean;
import com.solrenor.caddie.database.GolfDataStore;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.ui.BaseFragmentActivity;
import com.solrenor.caddie.util.AppLogger;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.LocationHelper;

import java.util.ArrayList;

/**
 * The child views are looked up in onFinishInflate, so this layout must be inflated from XML that
 * contains those ids before setData or any cell method runs.
 */
public class ScoringLayout extends FrameLayout {

	ScoreUserLayout userLayout;
	ScoreTotalLayout totalLayout;
	ScoringView scoringView;
	MyHorizontalScrollView scrollView;

	/**
	 * Index 0 is the header row; index i (i >= 1) is grid row i, the same row in userLayout, and
	 * row i in totalLayout.
	 */
	private ArrayList<ScoreComplexBean> scoreBeans;

	/**
	 * Set by setData when the header row has no p20. The grid then has 10 columns instead of 19,
	 * and the totals item comes from p11.
	 */
	private boolean useBackNine = false;
	String gameId;
	String groupId;
	int scoringMode;
	BaseFragmentActivity activity;
	LocationHelper locationHelper;
	/**
	 * Called at the end of every refreshTotals, including those triggered from setData and
	 * applyUploadedScore.
	 */
	private ActionListener scoreChangeListener;

	public ScoringLayout(Context context) {
		this(context, null);
	}

	public ScoringLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScoringLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor ends here, so the context must be a BaseFragmentActivity; any other
		// context fails this cast with a ClassCastException.
		activity = (BaseFragmentActivity) context;
		locationHelper = new LocationHelper(activity);
		scoreDao = new GolfDataStore(activity);
		// Field initializers run before this body, so this true replaces the false given at the
		// field's declaration. The flag turns on both the per-cell caching in updateScoreCell and
		// the replay-and-upload step in setData.
		saveLocally = true;
	}

	/**
	 * Returns the strings "0" up to limit-1; for example, limit 3 gives "0","1","2". A limit of
	 * zero or below gives an empty list, which the picker wheels receive for very small gross
	 * values.
	 */
	final ArrayList<String> buildNumberList(int limit) {
		ArrayList<String> items = new ArrayList<String>();
		for (int value = 0; value < limit; value++) {
			items.add(String.valueOf(value));
		}
		return items;
	}

	// Labels for the gross wheel: each stroke count with its name relative to par
	private ArrayList<String> buildParLabels(int par) {
		ArrayList<String> items = new ArrayList<String>();
		// Builds 19 entries so that the wheel index equals the stroke count: index 0 is a reset
		// entry and indexes 1..18 are strokes. The checks run in order, so index 1 always gets its
		// own label even when it is also par minus 1, 2 or 3.
		for (int index = 0; index < 19; index++) {
			String label;
			if (index == 0) {
				label = "\u91cd\u7f6e";
			} else if (index == 1) {
				label = "\u4e00\u6746\u8fdb";
			} else if (par - index == 1) {
				label = "\u535a\u8482";
			} else if (par - index == 2) {
				label = "\u8001\u9e70";
			} else if (par - index == 3) {
				label = "\u4fe1\u5929\u7fc1";
			} else if (par - index == 0) {
				label = "\u6807\u51c6\u6746";
			} else {
				// Reached when no earlier case matches, mainly when strokes exceed par; for
				// example, par 4 and index 6 give "+2" followed by the label and then " 6".
				label = "+" + (index - par) + "\u67cf\u5fcc";
			}
			// Index 0 gets no number, so only the reset entry is shown without a stroke count.
			if (index > 0) {
				label = label + " " + index;
			}
			items.add(label);
		}
		return items;
	}

	/**
	 * Finds the cell's overlay image, shows it and fades it from opaque to transparent. It does
	 * nothing when the cell or the image is missing.
	 */
	void playBlinkAnimation(int column, int row) {
		View cell = scoringView.findChildAt(column, row);
		if (cell == null) {
			return;
		}
		ImageView blinkView = (ImageView) cell.findViewById(R.id.score_mid_content_item_anim_image);
		if (blinkView == null) {
			return;
		}
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(1000L);
		// A repeat count of 2 plays the one-second fade three times in all, each time restarting
		// from fully opaque.
		animation.setRepeatCount(2);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setRepeatMode(Animation.RESTART);
		blinkView.setImageResource(R.drawable.add_score_anim_image);
		blinkView.setVisibility(View.VISIBLE);
		animation.setAnimationListener(new HideImageAnimationListener(this, blinkView));
		blinkView.startAnimation(animation);
	}

	@SuppressLint("InflateParams")
	private void updateHeaderCell(int column, int row, ScoreComplexItemBean bean) {
		LinearLayout cell = (LinearLayout) scoringView.findChildAt(column, row);
		if (cell == null) {
			cell = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.score_top_layout, null);
			ScoringLayoutParams params = new ScoringLayoutParams(column, row, bean == null ? ScoringView.leftOffset
					: ScoringView.itemWidth, ScoringView.itemWidth);
			scoringView.addView(cell, params);
		}
		TextView holeTitle = (TextView) cell.findViewById(R.id.score_top_hole_title);
		TextView parValue = (TextView) cell.findViewById(R.id.score_top_par_num);
		// A null bean leaves the title and par texts as the layout defines them.
		if (bean != null) {
			holeTitle.setVisibility(View.VISIBLE);
			holeTitle.setText(bean.holename);
			parValue.setText(String.valueOf(bean.par));
			cell.setTag(bean);
		}
	}

	@SuppressLint("InflateParams")
	private void updateLeftCell(int column, int row, ScoreComplexItemBean bean) {
		LinearLayout cell = (LinearLayout) scoringView.findChildAt(column, row);
		if (cell == null) {
			cell = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.score_left_layout, null);
			ScoringLayoutParams params = new ScoringLayoutParams(column, row, ScoringView.leftOffset,
					ScoringView.itemWidth);
			scoringView.addView(cell, params);
		}
		TextView teeLabel = (TextView) cell.findViewById(R.id.score_left_timage);
		// setCompoundDrawables uses the bounds as given, so each tee icon needs an explicit 15dp
		// square. A tland that matches none of the five colours, or is null, leaves the label
		// unchanged.
		Rect bounds = new Rect(0, 0, DensityUtils.dip2px(activity, 15.0F), DensityUtils.dip2px(activity, 15.0F));
		if ("BLACK".equals(bean.tland)) {
			Drawable icon = getResources().getDrawable(R.drawable.rt_black);
			icon.setBounds(bounds);
			teeLabel.setCompoundDrawables(null, icon, null, null);
			teeLabel.setText("T\u9ed1");
		} else if ("BLUE".equals(bean.tland)) {
			Drawable icon = getResources().getDrawable(R.drawable.rt_blue);
			icon.setBounds(bounds);
			teeLabel.setCompoundDrawables(null, icon, null, null);
			teeLabel.setText("T\u84dd");
		} else if ("GOLD".equals(bean.tland)) {
			Drawable icon = getResources().getDrawable(R.drawable.rt_gold);
			icon.setBounds(bounds);
			teeLabel.setCompoundDrawables(null, icon, null, null);
			teeLabel.setText("T\u91d1");
		} else if ("RED".equals(bean.tland)) {
			Drawable icon = getResources().getDrawable(R.drawable.rt_red);
			icon.setBounds(bounds);
			teeLabel.setCompoundDrawables(null, icon, null, null);
			teeLabel.setText("T\u7ea2");
		} else if ("WHITE".equals(bean.tland)) {
			Drawable icon = getResources().getDrawable(R.drawable.rt_white);
			icon.setBounds(bounds);
			teeLabel.setCompoundDrawables(null, icon, null, null);
			teeLabel.setText("T\u767d");
		}
		cell.setTag(bean);
	}

	/**
	 * Pushes the players' names left as the grid scrolls. The scroll offset is clamped to [0,
	 * 60dp] and used as each name's right margin; for example, at density 2 (60dp = 120px), a
	 * scroll of 100px gives a margin of 100 and a scroll of 200px gives 120.
	 */
	final void syncScrollMargins() {
		for (int index = 0; index < userLayout.getChildCount(); index++) {
			View container = userLayout.getChildAt(index);
			TextView nameView = (TextView) container.findViewById(R.id.score_user_list_item_name);
			if (nameView == null) {
				continue;
			}
			int scrollX = scrollView.getScrollX();
			if (scrollX <= 0) {
				scrollX = 0;
			} else if (scrollX >= DensityUtils.dip2px(activity, 60.0F)) {
				scrollX = DensityUtils.dip2px(activity, 60.0F);
			}
			// The margin is rewritten only when it lies within range and differs from the clamped
			// scroll, so requestLayout is not called on every scroll event.
			int currentMargin = ((LinearLayout.LayoutParams) nameView.getLayoutParams()).rightMargin;
			if (nameView != null && currentMargin >= 0 && currentMargin <= DensityUtils.dip2px(activity, 60.0F)
					&& currentMargin != scrollX) {
				((LinearLayout.LayoutParams) nameView.getLayoutParams()).rightMargin = scrollX;
				nameView.requestLayout();
			}
		}
		// showDivider is switched around the 60dp threshold, and userLayout is invalidated only
		// when the flag actually changes.
		if (scrollView.getScrollX() >= DensityUtils.dip2px(activity, 60.0F) && !userLayout.showDivider) {
			userLayout.showDivider = true;
			userLayout.invalidate();
		} else if (scrollView.getScrollX() <= DensityUtils.dip2px(activity, 60.0F) && userLayout.showDivider) {
			userLayout.showDivider = false;
			userLayout.invalidate();
		}
	}

	@SuppressLint("InflateParams")
	final void updateScoreCell(int column, int row, ScoreComplexItemBean bean) {
		View cell = scoringView.findChildAt(column, row);
		if (cell == null) {
			cell = LayoutInflater.from(getContext()).inflate(R.layout.score_mid_content_item_layout, null);
			ScoringLayoutParams params = new ScoringLayoutParams(column, row, ScoringView.itemWidth,
					ScoringView.itemWidth);
			scoringView.addView(cell, params);
		}
		TextView firstScore = (TextView) cell.findViewById(R.id.score_mid_content_item_gross_score);
		TextView secondScore = (TextView) cell.findViewById(R.id.score_mid_content_item_push_score);
		TextView thirdScore = (TextView) cell.findViewById(R.id.score_mid_content_item_penalty_score);
		ImageView blinkView = (ImageView) cell.findViewById(R.id.score_mid_content_item_anim_image);
		// A reused cell may still be blinking from playBlinkAnimation, so the overlay is stopped
		// and removed before redrawing.
		if (blinkView != null && blinkView.getVisibility() != View.GONE) {
			blinkView.clearAnimation();
			blinkView.setVisibility(View.GONE);
		}
		// A gross of zero or below means no score yet. INVISIBLE hides the three numbers but keeps
		// their space, so the cell size stays the same.
		if (bean.gross <= 0) {
			firstScore.setVisibility(View.INVISIBLE);
			secondScore.setVisibility(View.INVISIBLE);
			thirdScore.setVisibility(View.INVISIBLE);
		} else {
			firstScore.setVisibility(View.VISIBLE);
			secondScore.setVisibility(View.VISIBLE);
			thirdScore.setVisibility(View.VISIBLE);
		}
		// The hole's par, id and court come from the row-0 tag in this column, and the user comes
		// from the column-0 tag in this row.
		View headerCell = scoringView.findChildAt(column, 0);
		View leftCell = scoringView.findChildAt(0, row);
		ScoreComplexItemBean headerBean = null;
		if (headerCell != null && headerCell.getTag() != null
				&& (headerCell.getTag() instanceof ScoreComplexItemBean)) {
			headerBean = (ScoreComplexItemBean) headerCell.getTag();
		}
		ScoreComplexItemBean leftBean = null;
		if (leftCell != null && leftCell.getTag() != null && (leftCell.getTag() instanceof ScoreComplexItemBean)) {
			leftBean = (ScoreComplexItemBean) leftCell.getTag();
		}
		// Store an entered score locally unless it is stored already
		if (bean.gross > 0 && saveLocally) {
			// The court comes from the column: columns 1..9 give 1 and columns 10..18 give 2, so
			// column 12 looks up court 2. A result with _id below zero is treated as not yet
			// stored; it is then filled from the bean and saved.
			GameScoreUploadItemBean storedScore = scoreDao.getScore(
					String.valueOf(leftBean.userid),
					String.valueOf(headerBean.holeid),
					String.valueOf(column <= 9 ? 1 : 2));
			if (storedScore._id < 0) {
				storedScore.direction = bean.direction;
				storedScore.gameid = gameId;
				storedScore.gross = bean.gross;
				storedScore.groupid = groupId;
				storedScore.holeid = headerBean.holeid;
				storedScore.courtno = bean.courtno;
				storedScore.penalty = bean.penalty;
				storedScore.push = bean.push;
				storedScore.sandball = bean.sandball;
				storedScore.userid = leftBean.userid;
				scoreDao.saveScore(storedScore);
			}
		}
		// Without a header tag, par stays 0, so the difference below equals the gross itself.
		int par = 0;
		if (headerBean != null) {
			par = headerBean.par;
		}
		firstScore.setText(String.valueOf(bean.gross));
		secondScore.setText(String.valueOf(bean.push));
		// The value shown third and kept in poorBar is gross minus par; for example, gross 5 on
		// par 4 gives 1. An empty cell (gross 0) gives 0 rather than minus par, so it adds nothing
		// to the poorBar total.
		int penalty = 0;
		if (bean.gross == 0) {
			penalty = 0;
		} else {
			penalty = bean.gross - par;
		}
		bean.poorBar = penalty;
		thirdScore.setText(String.valueOf(penalty));
		// Shades by gross minus par: -2, -1, +1, +2 and above +2 each have their own colour, and
		// anything at -3 or lower shares one colour. The "> -par" check keeps gross 0 out of that
		// lowest band; for example, par 5 with gross 2 gives -3 and takes color_ffc29a, while
		// gross 0 stays white.
		int backgroundColorRes = R.color.white;
		if (bean.gross - par < -2 && bean.gross - par > -par) {
			backgroundColorRes = R.color.color_ffc29a;
		} else if (bean.gross - par == -2) {
			backgroundColorRes = R.color.color_ffe1cd;
		} else if (bean.gross - par == -1) {
			backgroundColorRes = R.color.color_fff7f2;
		} else if (bean.gross - par == 1) {
			backgroundColorRes = R.color.color_e6e6e6;
		} else if (bean.gross - par == 2) {
			backgroundColorRes = R.color.color_cecece;
		} else if (bean.gross - par > 2) {
			backgroundColorRes = R.color.color_b5b5b5;
		}
		cell.setBackgroundColor(getResources().getColor(backgroundColorRes));
		// The stroke text is color_00ccff at par, color_ff6600 under par and black otherwise.
		int textColorRes = R.color.black;
		if (bean.gross - par == 0) {
			textColorRes = R.color.color_00ccff;
		} else if (bean.gross - par < 0) {
			textColorRes = R.color.color_ff6600;
		}
		firstScore.setTextColor(getResources().getColor(textColorRes));
		// Re-tagging keeps the totals and completeness checks working from the latest bean. The
		// click listener gets this row.
		cell.setTag(bean);
		cell.setOnClickListener(new ScoreVoteClickListener(this, row));
	}

	/**
	 * Total i belongs to grid row i+1, because getUserTotalScore skips header row 0.
	 */
	final void refreshTotals() {
		ArrayList<ScoreComplexItemBean> totals = getUserTotalScore();
		for (int index = 0; index < totals.size(); index++) {
			updateTotalCell(index + 1, totals.get(index));
		}
		if (scoreChangeListener != null) {
			scoreChangeListener.onAction();
		}
	}

	@SuppressLint("InflateParams")
	private void updateTotalCell(int row, ScoreComplexItemBean bean) {
		LinearLayout cell;
		if (totalLayout.findCell(0, row) == null) {
			cell = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.score_right_layout, null);
			ScoreLayoutParams params = new ScoreLayoutParams(0, row, DensityUtils.dip2px(activity, 60.0F),
					ScoreTotalLayout.rowHeight);
			totalLayout.addView(cell, params);
		} else {
			cell = (LinearLayout) totalLayout.findCell(0, row);
		}
		TextView grossView = (TextView) cell.findViewById(R.id.score_right_total_score);
		TextView pushView = (TextView) cell.findViewById(R.id.score_right_push_score);
		TextView penaltyView = (TextView) cell.findViewById(R.id.score_right_penalty_score);
		grossView.setText(bean == null ? "0" : String.valueOf(bean.gross));
		pushView.setText(bean == null ? "0" : String.valueOf(bean.push));
		penaltyView.setText(bean == null ? "0" : String.valueOf(bean.poorBar));
	}

	@SuppressLint("InflateParams")
	void showScorePicker(View cell) {
		ScoreComplexItemBean scoreBean = new ScoreComplexItemBean();
		ScoringLayoutParams params = (ScoringLayoutParams) cell.getLayoutParams();
		View headerCell = scoringView.findChildAt(params.column, 0);
		View leftCell = scoringView.findChildAt(0, params.row);
		ScoreComplexItemBean headerBean = null;
		if (headerCell != null && headerCell.getTag() != null) {
			headerBean = (ScoreComplexItemBean) headerCell.getTag();
		}
		ScoreComplexItemBean leftBean = null;
		if (leftCell != null && leftCell.getTag() != null) {
			leftBean = (ScoreComplexItemBean) leftCell.getTag();
		}
		if (leftBean == null || headerBean == null) {
			return;
		}
		Object cellTag = cell.getTag();
		ScoreComplexItemBean existingScore = null;
		// When the cell already holds a bean, its values preselect the wheels below.
		if (cellTag != null && (cellTag instanceof ScoreComplexItemBean)) {
			existingScore = (ScoreComplexItemBean) cellTag;
		}
		scoreBean.holeid = headerBean.holeid;
		scoreBean.holename = headerBean.holename;
		// Same column-to-court rule as in updateScoreCell: columns up to 9 give court 1, later
		// columns court 2.
		scoreBean.courtno = params.column <= 9 ? 1 : 2;
		scoreBean.par = headerBean.par;
		scoreBean.tland = leftBean.tland;
		scoreBean.userid = leftBean.userid;
		PopupWindow popupWindow = new PopupWindow(activity);
		View pickerView = LayoutInflater.from(activity).inflate(R.layout.game_score_device_layout, null);
		TextView holeNameView = (TextView) pickerView.findViewById(R.id.game_score_device_holename);
		TextView maView = (TextView) pickerView.findViewById(R.id.game_score_device_ma);
		TextView standardBarView = (TextView) pickerView.findViewById(R.id.game_score_device_standard_bar);
		TextView tlandView = (TextView) pickerView.findViewById(R.id.game_score_device_tland);
		ImageView userCoverView = (ImageView) pickerView.findViewById(R.id.game_score_device_usercover);
		TextView usernameView = (TextView) pickerView.findViewById(R.id.game_score_device_username);
		TextView grossTitleView = (TextView) pickerView.findViewById(R.id.game_score_device_gross_title);
		TextView pushTitleView = (TextView) pickerView.findViewById(R.id.game_score_device_push_title);
		TextView directionTitleView = (TextView) pickerView.findViewById(R.id.game_score_device_direction_title);
		TextView sandTitleView = (TextView) pickerView.findViewById(R.id.game_score_device_sand_title);
		TextView punishTitleView = (TextView) pickerView.findViewById(R.id.game_score_device_punish_title);
		WheelView grossWheel = (WheelView) pickerView.findViewById(R.id.game_score_device_gross_wheel);
		WheelView pushWheel = (WheelView) pickerView.findViewById(R.id.game_score_device_push_wheel);
		WheelView directionWheel = (WheelView) pickerView.findViewById(R.id.game_score_device_direction_wheel);
		WheelView sandWheel = (WheelView) pickerView.findViewById(R.id.game_score_device_sand_wheel);
		WheelView penaltyWheel = (WheelView) pickerView.findViewById(R.id.game_score_device_punish_wheel);
		ImageView cancelButton = (ImageView) pickerView.findViewById(R.id.game_score_device_cancle);
		ImageView confirmButton = (ImageView) pickerView.findViewById(R.id.game_score_device_confirm);
		ViewGroup.LayoutParams confirmLayoutParams = confirmButton.getLayoutParams();
		ViewGroup.LayoutParams cancelLayoutParams = cancelButton.getLayoutParams();
		// Each button takes half the screen width, and its height keeps a 320:98 ratio to that
		// half; for example, a 720px screen gives 360px wide and (int)(360/320*98) = 110px high.
		int halfScreenWidth = activity.screenWidth / 2;
		cancelLayoutParams.width = halfScreenWidth;
		confirmLayoutParams.width = halfScreenWidth;
		confirmLayoutParams = confirmButton.getLayoutParams();
		cancelLayoutParams = cancelButton.getLayoutParams();
		int buttonHeight = (int) (activity.screenWidth / 2.0F / 320.0F * 98.0F);
		cancelLayoutParams.height = buttonHeight;
		confirmLayoutParams.height = buttonHeight;
		// The gross column takes 35% of the width and the other four wheels split the remaining
		// 65%; on 720px that is 252px and (int)(720*0.65/4) = 117px.
		int grossTitleWidth = (int) (activity.screenWidth * 0.35F);
		int sideRowWidth = (int) (activity.screenWidth * 0.65F / 4.0F);
		int titleHeight = DensityUtils.dip2px(activity, 25.0F);
		int wheelHeight = DensityUtils.dip2px(activity, 150.0F);
		ViewGroup.LayoutParams grossTitleParams = grossTitleView.getLayoutParams();
		grossTitleParams.width = grossTitleWidth;
		ViewGroup.LayoutParams pushTitleParams = pushTitleView.getLayoutParams();
		ViewGroup.LayoutParams directionTitleParams = directionTitleView.getLayoutParams();
		ViewGroup.LayoutParams sandTitleParams = sandTitleView.getLayoutParams();
		ViewGroup.LayoutParams penaltyTitleParams = punishTitleView.getLayoutParams();
		penaltyTitleParams.width = sideRowWidth;
		sandTitleParams.width = sideRowWidth;
		directionTitleParams.width = sideRowWidth;
		pushTitleParams.width = sideRowWidth;
		grossTitleParams = grossTitleView.getLayoutParams();
		pushTitleParams = pushTitleView.getLayoutParams();
		directionTitleParams = directionTitleView.getLayoutParams();
		sandTitleParams = sandTitleView.getLayoutParams();
		penaltyTitleParams = punishTitleView.getLayoutParams();
		penaltyTitleParams.height = titleHeight;
		sandTitleParams.height = titleHeight;
		directionTitleParams.height = titleHeight;
		pushTitleParams.height = titleHeight;
		grossTitleParams.height = titleHeight;
		ViewGroup.LayoutParams grossWheelParams = grossWheel.getLayoutParams();
		grossWheelParams.width = grossTitleWidth;
		ViewGroup.LayoutParams pushWheelParams = pushWheel.getLayoutParams();
		ViewGroup.LayoutParams directionWheelParams = directionWheel.getLayoutParams();
		ViewGroup.LayoutParams sandWheelParams = sandWheel.getLayoutParams();
		ViewGroup.LayoutParams penaltyWheelParams = penaltyWheel.getLayoutParams();
		penaltyWheelParams.width = sideRowWidth;
		sandWheelParams.width = sideRowWidth;
		directionWheelParams.width = sideRowWidth;
		pushWheelParams.width = sideRowWidth;
		grossWheelParams = grossWheel.getLayoutParams();
		pushWheelParams = pushWheel.getLayoutParams();
		directionWheelParams = directionWheel.getLayoutParams();
		sandWheelParams = sandWheel.getLayoutParams();
		penaltyWheelParams = penaltyWheel.getLayoutParams();
		penaltyWheelParams.height = wheelHeight;
		sandWheelParams.height = wheelHeight;
		directionWheelParams.height = wheelHeight;
		pushWheelParams.height = wheelHeight;
		grossWheelParams.height = wheelHeight;
		if (headerBean != null) {
			holeNameView.setText(String.valueOf(headerBean.holename));
			standardBarView.setText(String.valueOf(headerBean.par));
		}
		if (leftBean != null) {
			String teeName = "";
			int teeImageRes = 0;
			String teeScoreText = "";
			// Chooses the tee name, icon and the existing score's field for that tee colour.
			// Without an existing score the tee value shows "0", and an unknown tland leaves an
			// empty name and resource 0, which means no icon.
			if ("BLACK".equals(leftBean.tland)) {
				teeName = "\u9ed1\u8272\u53d1\u7403\u53f0";
				teeScoreText = existingScore != null ? String.valueOf(existingScore.black)
						: "0";
				teeImageRes = R.drawable.rt_black;
			} else if ("BLUE".equals(leftBean.tland)) {
				teeName = "\u84dd\u8272\u53d1\u7403\u53f0";
				teeImageRes = R.drawable.rt_blue;
				teeScoreText = existingScore != null ? String.valueOf(existingScore.blue)
						: "0";
			} else if ("GOLD".equals(leftBean.tland)) {
				teeName = "\u91d1\u8272\u53d1\u7403\u53f0";
				teeImageRes = R.drawable.rt_gold;
				teeScoreText = existingScore != null ? String.valueOf(existingScore.gold)
						: "0";
			} else if ("RED".equals(leftBean.tland)) {
				teeName = "\u7ea2\u8272\u53d1\u7403\u53f0";
				teeImageRes = R.drawable.rt_red;
				teeScoreText = existingScore != null ? String.valueOf(existingScore.red)
						: "0";
			} else if ("WHITE".equals(leftBean.tland)) {
				teeName = "\u767d\u8272\u53d1\u7403\u53f0";
				teeImageRes = R.drawable.rt_white;
				teeScoreText = existingScore != null ? String.valueOf(existingScore.white)
						: "0";
			}
			maView.setText(teeScoreText);
			tlandView.setText(teeName);
			tlandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, teeImageRes, 0);
			ImageLoader.display(userCoverView, leftBean.user_picurl, R.drawable.defuserlogo);
			usernameView.setText(leftBean.nickname);
		}
		grossWheel.setOnWheelViewListener(new WheelLinkedSelectionListener(this, pushWheel, grossWheel, sandWheel,
				penaltyWheel));
		grossWheel.setTextSize(16);
		grossWheel.setText2Size(30);
		// Because buildParLabels puts strokes at their own index, selecting an index selects that
		// stroke count. With no score yet the wheel starts at par, so par 4 selects index 4.
		grossWheel.setItems(buildParLabels(headerBean.par));
		if (existingScore != null && existingScore.gross > 0) {
			grossWheel.setSeletion(existingScore.gross);
		} else {
			grossWheel.setSeletion(headerBean.par);
		}
		pushWheel.setOnWheelViewListener(new WheelResetSelectionListener(this, sandWheel, grossWheel, pushWheel,
				penaltyWheel));
		pushWheel.setTextSize(32);
		// Push options depend on the current gross index: gross 5 gives "0".."4". The default is 2
		// when at least three options exist, otherwise 0.
		pushWheel.setItems(buildNumberList(grossWheel.getSeletedIndex()));
		if (existingScore != null && existingScore.push > 0) {
			pushWheel.setSeletion(existingScore.push);
		} else if (pushWheel.getItemCount() >= 3) {
			pushWheel.setSeletion(2);
		} else {
			pushWheel.setSeletion(0);
		}
		directionWheel.setOnWheelViewListener(new ScoringLayoutWheelListener(this));
		directionWheel.setTextSize(25);
		// Entry order matches the direction codes used here: FAR is 0, NORMAL is 1, RIGHT is 2.
		// Anything else, or no existing score, selects the middle entry.
		directionWheel.setItems(getArrayDirection());
		if (existingScore != null && "FAR".equals(existingScore.direction)) {
			directionWheel.setSeletion(0);
		} else if (existingScore != null && "NORMAL".equals(existingScore.direction)) {
			directionWheel.setSeletion(1);
		} else if (existingScore != null && "RIGHT".equals(existingScore.direction)) {
			directionWheel.setSeletion(2);
		} else {
			directionWheel.setSeletion(1);
		}
		sandWheel.setOnWheelViewListener(new ScoringLayoutWheelListener(this));
		sandWheel.setTextSize(32);
		// Sand and penalty options shrink with gross: gross 5 gives sand "0".."3" and penalty
		// "0".."2". Gross 1 leaves both lists empty.
		sandWheel.setItems(buildNumberList(grossWheel.getSeletedIndex() - 1));
		if (existingScore != null && existingScore.sandball > 0) {
			sandWheel.setSeletion(existingScore.sandball);
		}
		penaltyWheel.setOnWheelViewListener(new ScoringSelectionListener(this));
		penaltyWheel.setTextSize(32);
		penaltyWheel.setItems(buildNumberList(grossWheel.getSeletedIndex() - 2));
		if (existingScore != null && existingScore.penalty > 0) {
			penaltyWheel.setSeletion(existingScore.penalty);
		}
		// Both buttons receive the popup so their listeners can act on it.
		cancelButton.setOnClickListener(new PopupCloseClickListener(this, popupWindow));
		confirmButton.setOnClickListener(new ScoreConfirmClickListener(this, scoreBean, grossWheel, pushWheel,
				directionWheel, sandWheel, penaltyWheel, params, existingScore, popupWindow));
		// The picker is wrapped in a frame and pinned to the bottom with gravity, so the rest of
		// the full-height popup shows only the tinted background.
		FrameLayout contentFrame = new FrameLayout(activity);
		FrameLayout.LayoutParams pickerLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		pickerLayoutParams.gravity = Gravity.BOTTOM;
		contentFrame.addView(pickerView, pickerLayoutParams);
		pickerView.setBackgroundColor(getResources().getColor(R.color.white));
		popupWindow.setContentView(contentFrame);
		// The popup covers the window with the tinted background while the picker sits at the
		// bottom. Making it focusable gives it key and touch input.
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.black_20_drawable));
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Copies the entered fields and this layout's gameId and groupId into a new upload bean, then
	 * hands it to a LocationReceivedCallback passed with a location request. No location value is
	 * read in this method.
	 */
	void uploadScore(ScoreComplexItemBean bean) {
		GameScoreUploadItemBean uploadBean = new GameScoreUploadItemBean();
		uploadBean.direction = bean.direction;
		uploadBean.gameid = gameId;
		uploadBean.gross = bean.gross;
		uploadBean.groupid = groupId;
		uploadBean.holeid = bean.holeid;
		uploadBean.courtno = bean.courtno;
		uploadBean.penalty = bean.penalty;
		uploadBean.push = bean.push;
		uploadBean.sandball = bean.sandball;
		uploadBean.userid = bean.userid;
		locationHelper.requestLocation(new LocationReceivedCallback(this, uploadBean));
	}

	/**
	 * Three entries whose indexes 0, 1 and 2 line up with the FAR, NORMAL and RIGHT preselection
	 * in showScorePicker.
	 */
	private ArrayList<String> getArrayDirection() {
		ArrayList<String> items = new ArrayList<String>();
		for (int index = 0; index < 3; index++) {
			if (index == 0) {
				items.add("\u5de6");
			} else if (index == 1) {
				items.add("\u4e2d");
			} else if (index == 2) {
				items.add("\u53f3");
			}
		}
		return items;
	}

	/**
	 * For each player row, sums gross, push and poorBar over the tagged cells in columns 1 to
	 * countX-1. The sums are written into that row's own totals bean (p11 in nine-hole mode, else
	 * p20), so scoreBeans is changed in place; a new bean is used only when that field is null.
	 * Example: gross 4 and 5 on two par-4 holes give gross 9 and poorBar 1.
	 */
	private ArrayList<ScoreComplexItemBean> getUserTotalScore() {
		ArrayList<ScoreComplexItemBean> totals = new ArrayList<ScoreComplexItemBean>();
		ScoreComplexBean complexBean;
		for (int rowIndex = 1; rowIndex < scoreBeans.size(); rowIndex++) {
			complexBean = scoreBeans.get(rowIndex);
			ScoreComplexItemBean total;
			if (useBackNine) {
				if (complexBean.p11 == null) {
					total = new ScoreComplexItemBean();
				} else {
					total = complexBean.p11;
				}
			} else if (complexBean.p20 == null) {
				total = new ScoreComplexItemBean();
			} else {
				total = complexBean.p20;
			}
			int poorBarTotal = 0;
			int pushTotal = 0;
			int grossTotal = 0;
			for (int columnIndex = 1; columnIndex < scoringView.getCountX(); columnIndex++) {
				View cell = scoringView.findChildAt(columnIndex, rowIndex);
				if (cell != null) {
					Object cellTag = cell.getTag();
					if (cellTag != null && (cellTag instanceof ScoreComplexItemBean)) {
						ScoreComplexItemBean scoreItem = (ScoreComplexItemBean) cellTag;
						grossTotal += scoreItem.gross;
						pushTotal += scoreItem.push;
						poorBarTotal += scoreItem.poorBar;
					}
				}
			}
			total.gross = grossTotal;
			total.push = pushTotal;
			total.poorBar = poorBarTotal;
			totals.add(total);
		}
		return totals;
	}

	@SuppressLint("InflateParams")
	public void setData(ArrayList<ScoreComplexBean> scores, String gameId, String groupId, int scoringMode) {
		this.scoreBeans = scores;
		this.gameId = gameId;
		this.groupId = groupId;
		this.scoringMode = scoringMode;
		userLayout.setCount(1, scoreBeans.size());
		totalLayout.setCount(1, scoreBeans.size());
		View headerView;
		if (userLayout.findChildAt(0, 0) == null) {
			headerView = activity.getLayoutInflater().inflate(R.layout.score_left_right_top_layout, null);
			ScoreUserLayoutParams params = new ScoreUserLayoutParams(0, 0, ScoringView.leftOffset,
					ScoreUserLayout.rowHeight);
			userLayout.addView(headerView, params);
		} else {
			headerView = userLayout.findChildAt(0, 0);
		}
		TextView fieldNameView = (TextView) headerView.findViewById(R.id.scoring_left_right_top_title);
		// Both top-left texts come from the header row's p1, so scores must contain at least that
		// header row.
		fieldNameView.setText(scoreBeans.get(0).p1.holetext);
		fieldNameView = (TextView) headerView.findViewById(R.id.scoring_left_right_top_content);
		fieldNameView.setText(scoreBeans.get(0).p1.par_text);
		fieldNameView = (TextView) headerView.findViewById(R.id.scoring_left_right_top_content);
		fieldNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// A header row without p20 switches to nine-hole mode. The totals header then reads its
		// title and total_par from p11.
		ScoreComplexItemBean statsItem = scoreBeans.get(0).p20;
		if (statsItem == null) {
			useBackNine = true;
			statsItem = scoreBeans.get(0).p11;
		}
		View totalHeaderView;
		if (totalLayout.findCell(0, 0) == null) {
			totalHeaderView = activity.getLayoutInflater().inflate(R.layout.score_left_right_top_layout, null);
			ScoreLayoutParams params = new ScoreLayoutParams(0, 0, DensityUtils.dip2px(activity, 60.0F),
					ScoreTotalLayout.rowHeight);
			totalLayout.addView(totalHeaderView, params);
		} else {
			totalHeaderView = totalLayout.findCell(0, 0);
		}
		TextView totalTitle = (TextView) totalHeaderView.findViewById(R.id.scoring_left_right_top_title);
		totalTitle.setText(statsItem.title);
		TextView totalContent = (TextView) totalHeaderView.findViewById(R.id.scoring_left_right_top_content);
		totalContent.setText(String.valueOf(statsItem.total_par));
		// 19 columns are the label column plus 18 holes, and 10 are the label column plus 9 holes.
		// The row count includes the header row.
		scoringView.setCount(useBackNine ? 10 : 19, scoreBeans.size());
		ScoreComplexBean scoreRow;
		ScoreUserLayoutParams userParams;
		LinearLayout userRow;
		for (int rowIndex = 1; rowIndex < scoreBeans.size(); rowIndex++) {
			scoreRow = scoreBeans.get(rowIndex);
			userRow = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.score_user_list_item_layout,
					null);
			ImageView userIcon = (ImageView) userRow.findViewById(R.id.score_user_list_item_cover);
			ImageView confirmedIcon = (ImageView) userRow.findViewById(R.id.score_user_list_item_confirm);
			TextView userName = (TextView) userRow.findViewById(R.id.score_user_list_item_name);
			userName.setText(scoreRow.p1.nickname);
			// The confirm mark is shown for any non-zero score_confirm_vote.
			confirmedIcon.setVisibility(scoreRow.p1.score_confirm_vote == 0 ? View.INVISIBLE : View.VISIBLE);
			ImageLoader.display(userIcon, scoreRow.p1.user_picurl, R.drawable.defuserlogo);
			userParams = new ScoreUserLayoutParams(0, rowIndex, ScoringView.leftOffset, ScoreUserLayout.rowHeight);
			userLayout.addView(userRow, userParams);
			userIcon.setOnClickListener(new PlayerClickListener(this, scoreRow, gameId));
			// Shows the stored totals first; refreshTotals at the end replaces them with sums from
			// the cells.
			if (useBackNine) {
				updateTotalCell(rowIndex, scoreRow.p11);
			} else {
				updateTotalCell(rowIndex, scoreRow.p20);
			}
		}
		syncScrollMargins();
		// Column 0 of the header row gets no bean, so it has the wide leftOffset width and no tag,
		// and tag searches skip it.
		updateHeaderCell(0, 0, null);
		updateHeaderCell(1, 0, scoreBeans.get(0).p2);
		updateHeaderCell(2, 0, scoreBeans.get(0).p3);
		updateHeaderCell(3, 0, scoreBeans.get(0).p4);
		updateHeaderCell(4, 0, scoreBeans.get(0).p5);
		updateHeaderCell(5, 0, scoreBeans.get(0).p6);
		updateHeaderCell(6, 0, scoreBeans.get(0).p7);
		updateHeaderCell(7, 0, scoreBeans.get(0).p8);
		updateHeaderCell(8, 0, scoreBeans.get(0).p9);
		updateHeaderCell(9, 0, scoreBeans.get(0).p10);
		if (!useBackNine) {
			updateHeaderCell(10, 0, scoreBeans.get(0).p11);
			updateHeaderCell(11, 0, scoreBeans.get(0).p12);
			updateHeaderCell(12, 0, scoreBeans.get(0).p13);
			updateHeaderCell(13, 0, scoreBeans.get(0).p14);
			updateHeaderCell(14, 0, scoreBeans.get(0).p15);
			updateHeaderCell(15, 0, scoreBeans.get(0).p16);
			updateHeaderCell(16, 0, scoreBeans.get(0).p17);
			updateHeaderCell(17, 0, scoreBeans.get(0).p18);
			updateHeaderCell(18, 0, scoreBeans.get(0).p19);
		}
		for (int rowIndex = 1; rowIndex < scoreBeans.size(); rowIndex++) {
			scoreRow = scoreBeans.get(rowIndex);
			updateLeftCell(0, rowIndex, scoreRow.p1);
			updateScoreCell(1, rowIndex, scoreRow.p2);
			updateScoreCell(2, rowIndex, scoreRow.p3);
			updateScoreCell(3, rowIndex, scoreRow.p4);
			updateScoreCell(4, rowIndex, scoreRow.p5);
			updateScoreCell(5, rowIndex, scoreRow.p6);
			updateScoreCell(6, rowIndex, scoreRow.p7);
			updateScoreCell(7, rowIndex, scoreRow.p8);
			updateScoreCell(8, rowIndex, scoreRow.p9);
			updateScoreCell(9, rowIndex, scoreRow.p10);
			if (!useBackNine) {
				updateScoreCell(10, rowIndex, scoreRow.p11);
				updateScoreCell(11, rowIndex, scoreRow.p12);
				updateScoreCell(12, rowIndex, scoreRow.p13);
				updateScoreCell(13, rowIndex, scoreRow.p14);
				updateScoreCell(14, rowIndex, scoreRow.p15);
				updateScoreCell(15, rowIndex, scoreRow.p16);
				updateScoreCell(16, rowIndex, scoreRow.p17);
				updateScoreCell(17, rowIndex, scoreRow.p18);
				updateScoreCell(18, rowIndex, scoreRow.p19);
			}
		}
		// Cached scores are applied with onlyUpdateExisting set to true, so each one fills only a
		// cell that has no gross yet. Values already in the bean data keep priority over the
		// cache.
		if (saveLocally) {
			ArrayList<GameScoreUploadItemBean> pendingScores = scoreDao.getScores(gameId, groupId, false);
			if (pendingScores != null && pendingScores.size() > 0) {
				for (int index = 0; index < pendingScores.size(); index++) {
					GameScoreUploadItemBean pendingScore = pendingScores.get(index);
					applyUploadedScore(true, pendingScore);
					AppLogger.info("uploadItemBean courtno = "
							+ pendingScore.courtno
							+ " holeid = "
							+ pendingScore.holeid
							+ " userid = "
							+ pendingScore.userid
							+ " gross = "
							+ pendingScore.gross);
				}
			}
			new Thread(new UploadScoreByIdRunnable(this, gameId, groupId)).start();
		}
		scoringView.requestLayout();
		refreshTotals();
	}

	/**
	 * Finds the column whose header tag matches the item's court and hole id, and the row whose
	 * player tag matches its user id; it returns if either is not found. When onlyUpdateExisting
	 * is false it always overwrites the cell, and when true it writes only into a cell whose gross
	 * is zero or below. It then redraws that cell and refreshes the totals.
	 */
	public void applyUploadedScore(boolean onlyUpdateExisting, GameScoreUploadItemBean uploadItem) {
		String targetUserId = String.valueOf(uploadItem.userid);
		int targetCourt = uploadItem.courtno;
		int targetHoleId = uploadItem.holeid;
		int targetColumn = -1;
		int targetRow = -1;
		for (int columnIndex = 0; columnIndex < scoringView.getCountX(); columnIndex++) {
			View headerCell = scoringView.findChildAt(columnIndex, 0);
			Object headerTag = headerCell.getTag();
			// A court of zero or below never matches, so such items are ignored. The tagless
			// header in column 0 is skipped by the null check.
			if (headerTag != null && targetCourt > 0 && targetCourt == ((ScoreComplexItemBean) headerTag).courtno
					&& targetHoleId == ((ScoreComplexItemBean) headerTag).holeid) {
				targetColumn = columnIndex;
				break;
			}
		}
		for (int rowIndex = 0; rowIndex < scoringView.getCountY(); rowIndex++) {
			View leftCell = scoringView.findChildAt(0, rowIndex);
			Object leftTag = leftCell.getTag();
			if (leftTag != null
					&& targetUserId.equals(String.valueOf(((ScoreComplexItemBean) leftTag).userid))) {
				targetRow = rowIndex;
				break;
			}
		}
		if (targetColumn == -1 || targetRow == -1) {
			return;
		}
		View scoreCell = scoringView.findChildAt(targetColumn, targetRow);
		if (scoreCell != null && scoreCell.getTag() != null
				&& (scoreCell.getTag() instanceof ScoreComplexItemBean)) {
			ScoreComplexItemBean scoreItem = (ScoreComplexItemBean) scoreCell.getTag();
			// Hole id, court and user id are not copied, because the cell was chosen by matching
			// them.
			if (!onlyUpdateExisting || scoreItem.gross <= 0) {
				scoreItem.penalty = uploadItem.penalty;
				scoreItem.push = uploadItem.push;
				scoreItem.sandball = uploadItem.sandball;
				scoreItem.direction = uploadItem.direction;
				scoreItem.gross = uploadItem.gross;
				updateScoreCell(targetColumn, targetRow, scoreItem);
				refreshTotals();
			}
		}
	}

	/**
	 * Returns false as soon as a finished row contains a tagged cell with gross zero or below; the
	 * outer loop stops at the end of that row. Cells without a bean tag are not counted, so an
	 * empty grid returns true.
	 */
	public boolean allScoresEntered() {
		boolean allEntered = true;
		for (int rowIndex = 1; rowIndex < scoreBeans.size() && allEntered; rowIndex++) {
			for (int columnIndex = 1; columnIndex < scoringView.getCountX(); columnIndex++) {
				View cell = scoringView.findChildAt(columnIndex, rowIndex);
				if (cell != null) {
					Object cellTag = cell.getTag();
					if (cellTag != null && (cellTag instanceof ScoreComplexItemBean)
							&& ((ScoreComplexItemBean) cellTag).gross <= 0) {
						allEntered = false;
					}
				}
			}
		}
		return allEntered;
	}

	// Finds the current user's row, then checks that each of its holes has a score
	public boolean currentUserScoresEntered() {
		// The scan starts on row 1. When column 0 is reached, the inner loop looks for the row
		// whose player tag matches UserSession.getUid and switches currentRow to it, so columns 1
		// onward are checked on that row. If no row matches, row 1 is checked.
		int currentRow = 1;
		for (int columnIndex = 0; columnIndex < scoringView.getCountX(); columnIndex++) {
			View cell = scoringView.findChildAt(columnIndex, currentRow);
			if (cell == null) {
				continue;
			}
			Object cellTag = cell.getTag();
			if (cellTag == null || !(cellTag instanceof ScoreComplexItemBean)) {
				continue;
			}
			ScoreComplexItemBean scoreItem = (ScoreComplexItemBean) cellTag;
			if (columnIndex == 0) {
				for (int rowIndex = 1; rowIndex < scoringView.getCountY(); rowIndex++) {
					View leftCell = scoringView.findChildAt(columnIndex, rowIndex);
					if (leftCell == null || leftCell.getTag() == null
							|| !(leftCell.getTag() instanceof ScoreComplexItemBean)) {
						continue;
					}
					ScoreComplexItemBean leftItem = (ScoreComplexItemBean) leftCell.getTag();
					if (leftItem.userid == UserSession.getUid(activity)) {
						currentRow = rowIndex;
						break;
					}
				}
				continue;
			}
			if (scoreItem.gross <= 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Every detach starts a new background UploadScoreRunnable with this layout, after the
		// superclass has handled the detach.
		new Thread(new UploadScoreRunnable(this)).start();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The four ids must exist in the inflated XML; the casts fail if a view has another type.
		// The scroll listener is attached here, once the scroll view is known.
		userLayout = (ScoreUserLayout) findViewById(R.id.scoring_left_layout);
		totalLayout = (ScoreTotalLayout) findViewById(R.id.scoring_right_layout);
		scoringView = (ScoringView) findViewById(R.id.scoring_mid_layout);
		scrollView = (MyHorizontalScrollView) findViewById(R.id.scoring_mid_hscrollview);
		scrollView.setHorizontalScrollViewListener(new ScoringLayoutScrollListener(this));
	}

	/**
	 * Both fields are assigned again in the constructor after these initializers run, so scoreDao
	 * is set and saveLocally starts true on every constructor path.
	 */
	GolfDataStore scoreDao = null;
	boolean saveLocally = false;

	/**
	 * Holds one listener at a time: a new call replaces the old one, and null stops the
	 * notifications from refreshTotals.
	 */
	public void setOnScoreChangeListener(ActionListener scoreChangeListener) {
		this.scoreChangeListener = scoreChangeListener;
	}
}
