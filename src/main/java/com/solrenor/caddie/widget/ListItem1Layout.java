/*
 * A list row with a title, a content field, an arrow and a divider. The content field is either an
 * EditText or a TextView. The child views are looked up in onFinishInflate, so the row must be
 * inflated from a layout that contains those ids. setItemData must run before getContent or
 * setContent, because it chooses currentView, which those methods read and write.
 */
package com.solrenor.caddie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.util.DensityUtils;

public class ListItem1Layout extends RelativeLayout {
	private EditText editView;
	private ImageView arrowView;
	private View dividerView;
	private TextView contentTextView;
	private TextView currentView;
	private TextView titleView;

	public ListItem1Layout(Context context) {
		this(context, null);
	}

	public ListItem1Layout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListItem1Layout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shortcut for a non-editable row with no content, a visible divider and a visible arrow, so
	 * the hint lands on the TextView.
	 */
	public void setItem(String title, String hint) {
		setItemData(title, null, hint, true, false, true);
	}

	/**
	 * showDivider shows the divider, editable picks the EditText over the TextView, and showArrow
	 * shows the arrow.
	 */
	public void setItemData(String title, String content,
			String hint, boolean showDivider, boolean editable,
			boolean showArrow) {
		// A hidden arrow or divider is INVISIBLE, not GONE, so it keeps its space.
		int dividerVisibility = View.INVISIBLE;
		if (!editable) {
			// currentView keeps this choice until the next setItemData call, so content and hint
			// always go to whichever field is visible.
			currentView = contentTextView;
			editView.setVisibility(View.GONE);
			contentTextView.setVisibility(View.VISIBLE);
		} else {
			currentView = editView;
			contentTextView.setVisibility(View.GONE);
			editView.setVisibility(View.VISIBLE);
		}
		int arrowVisibility;
		if (showArrow) {
			arrowVisibility = View.VISIBLE;
		} else {
			arrowVisibility = View.INVISIBLE;
		}
		arrowView.setVisibility(arrowVisibility);
		if (showDivider) {
			dividerVisibility = View.VISIBLE;
		}
		dividerView.setVisibility(dividerVisibility);
		setTitle(title);
		setContent(content);
		currentView.setHint(hint);
	}

	 public String getContent() {
		return currentView.getText().toString();
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		// Sets a 15dp left padding converted to pixels, and resets the other three sides to zero.
		setPadding(DensityUtils.dip2px(getContext(), 15.0F), 0, 0, 0);
		titleView = ((TextView) findViewById(R.id.list_item_title));
		editView = ((EditText) findViewById(R.id.list_item_content_edit));
		contentTextView = ((TextView) findViewById(R.id.list_item_content_text));
		dividerView = findViewById(R.id.list_item_line);
		arrowView = ((ImageView) findViewById(R.id.list_item_arrow));
	}

	public void setContent(String content) {
		currentView.setText(content);
	}

	public void setDividerVisible(boolean visible) {
		int visibility;
		if (visible) {
			visibility = View.VISIBLE;
		} else {
			// A hidden divider stays INVISIBLE here too, matching setItemData, so the row keeps
			// its height.
			visibility = View.INVISIBLE;
		}
		dividerView.setVisibility(visibility);
	}

	/**
	 * Only the edit field is affected, so this has no visible effect while the row is
	 * non-editable.
	 */
	public void setInputType(int type) {
		editView.setInputType(type);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
