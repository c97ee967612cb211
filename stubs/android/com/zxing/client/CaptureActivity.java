/*
 * Stand-in for the QR camera screen com.zxing.client.CaptureActivity. A plain text field takes the
 * place of the camera and gives the scanned text; confirm turns it into the player through the app's
 * own requests (QRScanRequest gives the user id, PlayerInfoRequest the player) and returns that
 * PlayerBean under "result" with RESULT_OK, as SelectPlayerActivity reads it. A code the server does
 * not know shows the server's message and keeps the screen open.
 */
package com.zxing.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.bean.PlayerBean;
import com.solrenor.caddie.request.PlayerInfoRequest;
import com.solrenor.caddie.request.QRScanRequest;
import com.solrenor.caddie.response.PlayerInfoResponse;
import com.solrenor.caddie.response.QRScanResponse;
import com.solrenor.caddie.util.ToastUtils;

public class CaptureActivity extends Activity {

	private EditText codeEdit;
	private ApiClient api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = new ApiClient(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeEdit = new EditText(this);
		layout.addView(codeEdit);
		Button confirmButton = new Button(this);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanned(codeEdit.getText().toString());
			}
		});
		layout.addView(confirmButton);
		setContentView(layout);
	}

	private void scanned(String text) {
		QRScanRequest request = new QRScanRequest();
		request.qrcode = text;
		api.request(request, QRScanResponse.class, new ResponseCallback() {
			@Override
			public void onFailure(int statusCode, String content) {
				ToastUtils.show(getApplicationContext(), R.string.request_net_err);
			}

			@Override
			public void onSuccess(int statusCode, Object response) {
				QRScanResponse result = (QRScanResponse) response;
				if (result.error_code > 0) {
					loadPlayer(result.userid);
				} else {
					ToastUtils.show(getApplicationContext(), result.error_descr);
				}
			}
		});
	}

	private void loadPlayer(int userid) {
		PlayerInfoRequest request = new PlayerInfoRequest();
		request.id = String.valueOf(userid);
		api.request(request, PlayerInfoResponse.class, new ResponseCallback() {
			@Override
			public void onFailure(int statusCode, String content) {
				ToastUtils.show(getApplicationContext(), R.string.request_net_err);
			}

			@Override
			public void onSuccess(int statusCode, Object response) {
				PlayerInfoResponse result = (PlayerInfoResponse) response;
				if (result.error_code > 0) {
					Intent data = new Intent();
					data.putExtra("result", result.copy(new PlayerBean()));
					setResult(RESULT_OK, data);
					finish();
				} else {
					ToastUtils.show(getApplicationContext(), result.error_descr);
				}
			}
		});
	}
}
