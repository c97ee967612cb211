/*
 * Stand-in for the QR camera screen com.zxing.client.CaptureActivity. A plain text field takes the
 * place of the camera: confirm returns the entered text as the scanned text, under "result" with
 * RESULT_OK, as SelectPlayerActivity reads it.
 */
package com.zxing.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeEdit = new EditText(this);
		layout.addView(codeEdit);
		Button confirmButton = new Button(this);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("result", codeEdit.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(confirmButton);
		setContentView(layout);
	}
}
