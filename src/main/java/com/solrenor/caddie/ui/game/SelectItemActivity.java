/*
 * Shows a single-choice list of options, picked by the "from" extra, and takes its title and
 * current value from the launching Intent. The list adapter and the item click listener receive
 * this activity and work from its itemNames, itemValues and currentItem.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.ui.BaseTitleActivity;

public class SelectItemActivity extends BaseTitleActivity {

	String currentItem = "";

	public String[] itemNames = null;
	public String[] itemValues = null;

	private String from;

	private ListView listView;

	@Override
	public View createContentView() {
		View view = getLayoutInflater().inflate(R.layout.selectitemactivity,
				null);
		listView = (ListView) view.findViewById(R.id.itemlistview);
		listView.setOnItemClickListener(new SelectItemClickListener(this));
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		final String titlename = intent.getStringExtra("titlename");
		setTitleTextString(titlename);
		currentItem = intent.getStringExtra("curitem");
		from = intent.getStringExtra("from");
		setRightButtonVisible(false);
		if ("gamerule".equals(from)) {
			itemNames = getResources().getStringArray(R.array.gamematchrule);
			// Values are paired with names by index, so the string array resource and this array
			// must line up item for item.
			itemValues = new String[] { "0", "1", "2", "3" };
		} else if ("isopen".equals(from)) {
			itemNames = getResources().getStringArray(R.array.gamematchisopen);
			itemValues = new String[] { "0", "1", "2" };
		}

		// Any other "from" leaves itemNames null, so no adapter is set and the list stays empty.
		if (itemNames != null) {
			if (TextUtils.isEmpty(currentItem)) {
				// With no current value passed in, the first option is treated as the current one.
				currentItem = itemNames[0];
			}
			listView.setAdapter(new SelectItemAdapter(this));
		}
	}
}
