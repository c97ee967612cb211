/*
 * While the layout has no tag, opens caddie selection for the game's course with a maxcount of 3.
 * It passes the caddies already chosen, minus the signed-in user, and the result comes back under
 * request code 5.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.CaddieBean;

class SelectCaddieClickListener implements View.OnClickListener {
	
	final CreateGameActivity activity;
	private final LinearLayout layout;

	SelectCaddieClickListener(CreateGameActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		// 选择球童
		if (layout.getTag() == null) {

			Intent intent = new Intent(activity, SelectCaddieActivity.class);
			intent.putExtra("courseid", activity.courseId);

			// 从已选球童的副本中移除当前用户
			ArrayList<CaddieBean> selectCaddies = new ArrayList<CaddieBean>(activity.caddies);
			for (int i = selectCaddies.size() - 1; i >= 0; i--) {

				if (selectCaddies.get(i).id == UserSession
						.getUid(activity.getApplicationContext())) {
					selectCaddies.remove(i);
				}
			}

			intent.putExtra("selectCaddies", selectCaddies);

			intent.putExtra("maxcount", 3);

			activity.startActivityForResult(intent, 5);
		}
	}

}
