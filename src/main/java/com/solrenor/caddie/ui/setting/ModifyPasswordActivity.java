/*
 * Collects the old and new password and sends them as a ResetPasswordRequest.
 * ModifyPasswordCallback shows progress, closes the screen on success, or shows the server's
 * message in alertText.
 */
package com.solrenor.caddie.ui.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.request.ResetPasswordRequest;
import com.solrenor.caddie.ui.BaseTitleActivity;

public class ModifyPasswordActivity extends BaseTitleActivity {

    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    /**
     * Package-visible so that ModifyPasswordCallback can show the server's error text here.
     */
    TextView alertText;
    private Button modifyButton;

    @Override public View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.modify_password, null, false);
        setTitleText(R.string.modify_pwd);
        // There is no title-bar action here; the modify button inside the layout is the only way
        // to submit.
        setRightButtonVisible(false);
        oldPwdEdit = (EditText) contentView.findViewById(R.id.oldpwd);
        newPwdEdit = (EditText) contentView.findViewById(R.id.newpwd);
        alertText = (TextView) contentView.findViewById(R.id.modify_pwd_alert);
        modifyButton = (Button) contentView.findViewById(R.id.modify);
        // Clicks go to this activity's onClick, which calls the base handler before checking the
        // id.
        modifyButton.setOnClickListener(this);
        return contentView;
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.modify: {
                String oldPwd = oldPwdEdit.getText().toString();
                String newPwd = newPwdEdit.getText().toString();
                // If either field is empty, the click is dropped without a message; nothing else
                // about the passwords is checked before sending.
                if (oldPwd.isEmpty() || newPwd.isEmpty()) {
                    break;
                }
                ResetPasswordRequest request = new ResetPasswordRequest();
                request.oldpwd = oldPwd;
                request.newpwd = newPwd;
                mGolfApi.sendRequest(request, new ModifyPasswordCallback(this));
                break;
            }
            default:
                break;
        }
    }

}
