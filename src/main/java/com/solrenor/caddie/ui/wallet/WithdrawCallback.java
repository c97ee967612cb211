/*
 * Handles the response to a withdrawal submit. A positive error_code shows a success dialog whose
 * single button, through ConfirmClickListener, dismisses the dialog and finishes the activity. Any
 * other code toasts the server's error_descr, and a network failure toasts a generic request
 * error. The activity field is package-visible so that ConfirmClickListener can reach it.
 */
package com.solrenor.caddie.ui.wallet;

import android.graphics.BitmapFactory;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ToastUtils;
import com.solrenor.caddie.widget.MessageDialog;

class WithdrawCallback extends ResponseCallback {
    final WithDrawActivity activity;

    WithdrawCallback(WithDrawActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int statusCode, String content) {
        ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
    }

    public void onSuccess(int statusCode, Object data) {
        BasicResponse response = (BasicResponse) data;
        if (response.error_code > 0) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setImage(BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.ok_tip_icon));
            dialog.setTitleWithLine("提交成功", false);
            dialog.setTitleColor(activity.getResources().getColor(
                    R.color.color_48dc6b));
            dialog.setMessage("提现将直接发放到您的微信零钱，我们将在1-2个工作日内及时给您发放并通知您");
            // The listener gets this callback rather than the activity, and reads the activity
            // through its field.
            dialog.setSingleButton("我知道了", new ConfirmClickListener(this, dialog));
            dialog.show();
            // Returning here means the error toast below runs only for codes that are not
            // positive.
            return;
        }
        ToastUtils.show(activity.getApplicationContext(), response.error_descr);
    }
}
