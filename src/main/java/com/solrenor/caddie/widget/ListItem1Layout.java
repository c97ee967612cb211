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

/**
 * Row with a title, a content field that is either editable or read-only, an arrow and a divider.
 * Children are looked up in onFinishInflate, so every setter needs the layout inflated first.
 */
public class ListItem1Layout extends RelativeLayout {
	private EditText editView;
	private ImageView arrowView;
	private View dividerView;
	private TextView contentTextView;
	private TextView currentView;
	private TextView titleView;

	public ListItem1Layout(Context paramContext) {
		this(paramContext, null);
	}

	public ListItem1Layout(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public ListItem1Layout(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * Read-only row with divider and arrow shown, no content, only a hint.
	 */
	public void setItem(String paramString1, String paramString2) {
		setItemData(paramString1, null, paramString2, true, false, true);
	}

	/**
	 * paramString1 is the title, paramString2 the content and paramString3 the hint. paramBoolean1
	 * shows the divider, paramBoolean2 picks the EditText over the TextView, and paramBoolean3
	 * shows the arrow.
	 */
	public void setItemData(String paramString1, String paramString2,
			String paramString3, boolean paramBoolean1, boolean paramBoolean2,
			boolean paramBoolean3) {
		// 0 is VISIBLE, 4 INVISIBLE and 8 GONE, so a hidden arrow or divider keeps its space.
		int j = 4;
		if (!paramBoolean2) {
			currentView = contentTextView;
			editView.setVisibility(8);
			contentTextView.setVisibility(0);
		} else {
			currentView = editView;
			contentTextView.setVisibility(8);
			editView.setVisibility(0);
		}
		ImageView localImageView = arrowView;
		int i;
		if (paramBoolean3) {
			i = 0;
		} else {
			i = 4;
		}
		localImageView.setVisibility(i);
		View localView = dividerView;
		if (paramBoolean1) {
			j = 0;
		}
		localView.setVisibility(j);
		// The active field must be chosen before content and hint are set, because both go to
		// currentView.
		setTitle(paramString1);
		setContent(paramString2);
		currentView.setHint(paramString3);
	}

	 /**
	  * Reads only the active field, so setItemData must have run first.
	  */
	 public String getContent() {
		return currentView.getText().toString();
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		setPadding(DensityUtils.dip2px(getContext(), 15.0F), 0, 0, 0);
		titleView = ((TextView) findViewById(R.id.list_item_title));
		editView = ((EditText) findViewById(R.id.list_item_content_edit));
		contentTextView = ((TextView) findViewById(R.id.list_item_content_text));
		dividerView = findViewById(R.id.list_item_line);
		arrowView = ((ImageView) findViewById(R.id.list_item_arrow));
	}

	public void setContent(String paramString) {
		currentView.setText(paramString);
	}

	public void setDriverVisible(boolean paramBoolean) {
		View localView = dividerView;
		int i;
		if (paramBoolean) {
			i = 0;
		} else {
			i = 4;
		}
		localView.setVisibility(i);
	}

	public void setInputType(int paramInt) {
		editView.setInputType(paramInt);
	}

	public void setTitle(String paramString) {
		titleView.setText(paramString);
	}
}
