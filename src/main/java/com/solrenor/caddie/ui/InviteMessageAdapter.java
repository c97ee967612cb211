/*
 * Feeds the activity's messages list to a list view, one row per invitation. getView reuses rows
 * through InviteViewHolder, formats the add time and picks the visible widgets from the bean's
 * status: accept and ignore buttons for 0, a score button plus label for 1, a label alone for 2 to
 * 5, and nothing for any other value. Each button or row click gets a small listener that holds
 * the adapter and the bean and calls back into the activity.
 */
package com.solrenor.caddie.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.InvitaMsgItemBean;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.util.DateUtils;
import com.solrenor.caddie.util.NumberParser;

import java.util.Date;

class InviteMessageAdapter extends BaseAdapter {
	/**
	 * The data lives in activity.messages and the adapter keeps no copy, so any change there needs
	 * notifyDataSetChanged.
	 */
	final InviteMessageActivity activity;

	InviteMessageAdapter(InviteMessageActivity activity) {
		this.activity = activity;
	}

	/**
	 * For type 0 it splits the text on spaces into a date part and a time part, turns the date's
	 * first '-' into 年 and the rest into 月, then appends 日 and a 上午 or 下午 hour:minute. Type 1
	 * defers to DateUtils.formatRelativeDate. Any other type, or a type-0 string that does not
	 * split into exactly two parts, gives an empty string.
	 */
	String formatTime(int type, String time) {
		String result;
		// Null or empty input yields 未知.
		if (TextUtils.isEmpty(time)) {
			result = "未知";
			return result;
		}
		String[] parts = time.split(" ");
		String datePart;
		String[] timeParts;
		if (type == 0) {
			if (parts.length == 2) {
				datePart = parts[0];
				timeParts = parts[1].split(":");
				result = "";
				// If the time part does not have exactly three colon-separated fields, result
				// stays empty and the output ends with 日 followed by a space.
				if (timeParts.length == 3) {
					// Hours below 12 get 上午 and the rest get 下午; the hour keeps its 24-hour form,
					// so 14:05:00 becomes 下午14:05. A non-numeric hour throws
					// NumberFormatException.
					if (Integer.parseInt(timeParts[0]) < 12) {
						result = "上午" + timeParts[0] + ":" + timeParts[1];
						// A date part such as YYYY-MM-DD becomes YYYY年MM月DD日.
						return datePart.replaceFirst("-", "年").replace("-", "月") + "日" + " " + result;
					}
					result = "下午" + timeParts[0] + ":" + timeParts[1];

				}
				return datePart.replaceFirst("-", "年").replace("-", "月") + "日" + " " + result;
			}
		} else if (type == 1) {
			return DateUtils.formatRelativeDate(time);
		}
		result = "";

		return result;
	}

	@Override
	public int getCount() {
		return activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteViewHolder holder;
		// A row is inflated only when no recycled view is offered; otherwise the holder stored as
		// the tag returns the same child views.
		if (convertView == null) {
			holder = new InviteViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.invite_message_item_layout, null);
			holder.avatar = ((ImageView) convertView.findViewById(R.id.invite_message_item_user_image));
			holder.titleText = ((TextView) convertView.findViewById(R.id.invite_message_item_title));
			holder.timeText = ((TextView) convertView.findViewById(R.id.invite_message_item_time));
			holder.courseText = ((TextView) convertView.findViewById(R.id.invite_message_item_course));
			holder.scoreButton = ((Button) convertView.findViewById(R.id.invite_message_item_score));
			holder.statusText = ((TextView) convertView.findViewById(R.id.invite_message_item_game_status));
			holder.actionLayout = ((LinearLayout) convertView
					.findViewById(R.id.invite_message_item_accept_or_ignore_layout));
			holder.acceptButton = ((Button) convertView.findViewById(R.id.invite_message_item_accept_btn));
			holder.ignoreButton = ((Button) convertView.findViewById(R.id.invite_message_item_ignore_btn));
			convertView.setTag(holder);
		} else {
			holder = (InviteViewHolder) convertView.getTag();
		}
		final InvitaMsgItemBean bean = activity.messages.get(position);
		ImageLoader.display(holder.avatar, bean.user_picurl, R.drawable.defuserlogo);
		holder.titleText.setText(bean.username + " 邀请你记分");
		// addtime is parsed as a long and used as milliseconds for Date, then formatted and passed
		// through formatTime with type 0.
		String dateStr = DateUtils.formatDateTime(new Date(NumberParser.parseLong(bean.addtime)));
		String formattedTime = formatTime(0, dateStr);
		holder.timeText.setText(formattedTime);
		// The court name is shown in parentheses before the course name.
		String courseinfo = "(" + bean.court_name + ")" + bean.course_name;
		holder.courseText.setText(courseinfo);
		// 判断不同的邀请状态
		if (bean.status == 0) { // 有交互
			holder.scoreButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
			holder.actionLayout.setVisibility(View.VISIBLE);
			// New listeners are bound on every call, so a recycled row always acts on the bean it
			// now shows.
			holder.acceptButton.setOnClickListener(new InviteAcceptClickListener(this, bean));
			holder.ignoreButton.setOnClickListener(new InviteIgnoreClickListener(this, bean));
			convertView.setOnClickListener(null);
		} else if (bean.status == 1) {// 比赛未完成
			holder.scoreButton.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.actionLayout.setVisibility(View.GONE);
			holder.statusText.setText("记分中");
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.color_ff3300));
			holder.scoreButton.setOnClickListener(new InviteScoreClickListener(this, bean));
			convertView.setOnClickListener(null);
		} else if (bean.status == 2) { // 已经忽略
			holder.scoreButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.actionLayout.setVisibility(View.GONE);
			holder.statusText.setText("已忽略");
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.color_999999));
			convertView.setOnClickListener(null);
		} else if (bean.status == 3) { // 完成记分
			holder.scoreButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.actionLayout.setVisibility(View.GONE);
			holder.statusText.setText("完成记分");
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.color_00ccff));
			// Only finished games make the whole row clickable. Branches 0, 1, 2, 4, 5 and the
			// fallback clear it so a recycled row doesn't keep it.
			convertView.setOnClickListener(new ScoreDetailClickListener(this, bean));
		} else if (bean.status == 4) { // 已取消
			holder.scoreButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.actionLayout.setVisibility(View.GONE);
			holder.statusText.setText("已取消");
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.color_999999));
			convertView.setOnClickListener(null);
		} else if (bean.status == 5) { // 已过期
			holder.scoreButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.actionLayout.setVisibility(View.GONE);
			holder.statusText.setText("已过期");
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.color_999999));
			convertView.setOnClickListener(null);
		} else {
			// An unknown status hides the score button, the label and the action buttons.
			holder.scoreButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
			holder.actionLayout.setVisibility(View.GONE);
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
}
