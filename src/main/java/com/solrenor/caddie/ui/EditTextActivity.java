/*
 * Edits a single line of text passed in through the Intent. The "title" extra sets the screen
 * title, "content" prefills the field and a positive "type" replaces its input type. Saving
 * returns the text under "result" with RESULT_OK and finishes.
 */
package com.solrenor.caddie.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solrenor.caddie.R;

public class EditTextActivity extends BaseTitleActivity {
	EditText editText;
	private int inputType;
	
	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		// A missing "type" reads as 0, and in that case the layout's own input type is kept.
		inputType = getIntent().getIntExtra("type", 0);
		
		setTitleTextString(getIntent().getStringExtra("title"));
		setRightButtonText(R.string.save_text);
		
		View rootView = getLayoutInflater().inflate(R.layout.edit_text_layout, null);
		
		editText = (EditText) rootView.findViewById(R.id.edit_text_id);
		editText.setText(getIntent().getStringExtra("content"));
		// Moves the cursor after the prefilled text.
		editText.setSelection(editText.getText().toString().length());
		
		if (inputType > 0) {
			editText.setInputType(inputType);
		}

		return rootView;
	}
	
	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		final String text = editText.getText().toString();
		Intent data = new Intent();
		data.putExtra("result", text);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
