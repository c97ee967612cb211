/*
 * One screen for three phone-number flows, chosen by the "from" extra. "register" creates an
 * account with mobile, password and SMS code. "bind" attaches a mobile number with just the code.
 * "reset" sets a new password. createContentView sets the title, password field and button text
 * from the extra, and onClick dispatches the next button on it again. Leaving the bind flow by
 * back or the left title button clears the stored login data and the WeChat auth info.
 */
package com.solrenor.caddie.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.request.BindMobileRequest;
import com.solrenor.caddie.request.FindPwdRequest;
import com.solrenor.caddie.request.IdentifyCodeRequest;
import com.solrenor.caddie.request.RegistRequest;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;

/**
 * 注册绑定手机号码
 */
public class RegistBingMobileActivity extends BaseTitleActivity {

    TextView sendCodeText;
    EditText mobileEdit;
    EditText codeEdit;
    EditText pwdEdit;
    Button nextBtn;
    /**
     * Set only for "register", "bind" and "reset", matching fromExtra, and sent as befrom with
     * code requests.
     */
    String fromType;
    /**
     * The raw "from" extra, read in createContentView, onBackPressed and onClick.
     */
    String fromExtra;

    /**
     * Created with the no-argument constructor during class initialization, so it posts to the
     * looper of whichever thread first initializes this class, and all instances share it.
     */
    private static Handler handler = new Handler();
    /**
     * Seconds left before a new code can be requested. It is reset to 120 at each countdown start.
     */
    int countdown = 120;

    /**
     * 绑定手机号码
     */
    private void bindMobile() {
        // Bind needs only the mobile and the code. The password field is hidden in this flow.
        String mobile = mobileEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (!StringUtils.isMobileNumber(mobile)) {
            ToastUtils.show(this, R.string.mobile_error_tips);
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show(this, R.string.identify_code_null_tips);
            return;
        }
        BindMobileRequest request = new BindMobileRequest();
        request.mobile = mobile;
        request.code = code;
        mGolfApi.sendRequest(request, new BindMobileCallback(this));
    }

    /**
     * 更新用户密码
     */
    private void resetPassword() {
        String mobile = mobileEdit.getText().toString();
        String password = pwdEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // Checks run in order (mobile, password, code), and the first failure shows its toast and
        // stops.
        if (!StringUtils.isMobileNumber(mobile)) {
            ToastUtils.show(this, R.string.mobile_error_tips);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(this, R.string.password_null_tips);
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show(this, R.string.identify_code_null_tips);
            return;
        }
        FindPwdRequest request = new FindPwdRequest();
        // The mobile is the account name, and the new password goes in newpwd.
        request.name = mobile;
        request.code = code;
        request.newpwd = password;
        mGolfApi.sendRequest(request, new ResetPasswordCallback(this));
    }

    /**
     * 注册通行证
     */
    private void registerAccount() {
        String mobile = mobileEdit.getText().toString();
        String password = pwdEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (!StringUtils.isMobileNumber(mobile)) {
            ToastUtils.show(this, R.string.mobile_error_tips);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(this, R.string.password_null_tips);
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show(this, R.string.identify_code_null_tips);
            return;
        }
        RegistRequest request = new RegistRequest();
        request.name = mobile;
        request.password = password;
        request.code = code;
        // The response is parsed as PersonalInfo. RegistBindCallback also receives the mobile and
        // password.
        mGolfApi.sendRequest(request, PersonalInfo.class, new RegistBindCallback(this, mobile, password));
    }

    private void sendIdentifyCode() {
        String mobile = mobileEdit.getText().toString();
        if (!StringUtils.isMobileNumber(mobile)) {
            ToastUtils.show(this, R.string.mobile_error_tips);
            return;
        }
        IdentifyCodeRequest request = new IdentifyCodeRequest();
        request.name = mobile;
        // Tells the server which flow the code is for. It stays null when "from" was none of the
        // three values.
        request.befrom = fromType;
        // BindMobileHandler receives the response for all three flows.
        mGolfApi.sendRequest(request, new BindMobileHandler(this));
    }

    /**
     * 验证码重发倒计时
     */
    final void startCountdown() {
        // Each run starts again at 120 and makes the send link unclickable until the resend task
        // runs.
        countdown = 120;
        sendCodeText.setClickable(false);
        // Thread.sleep blocks the caller for up to 120 seconds, so this must run off the UI
        // thread. Each pass posts one tick task and sleeps one second, so a full run posts 120
        // ticks. The loop stops early once the activity is finishing.
        while (countdown >= 1 && !isFinishing()) {
            handler.post(new SmsCountdownTask(this));
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The count drops only after each one-second sleep.
            countdown -= 1;
        }
        // Posted once the loop ends, whether the count reached zero or the activity began
        // finishing.
        handler.post(new SmsResendTask(this));
    }

    @Override
    protected View createContentView() {
        fromExtra = getIntent().getStringExtra("from");
        View contentView = getLayoutInflater().inflate(R.layout.regist_mobile_layout, null);
        sendCodeText = (TextView) contentView.findViewById(R.id.regist_mobile_send_identify_code);
        nextBtn = (Button) contentView.findViewById(R.id.regist_mobile_next_btn);
        sendCodeText.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        mobileEdit = (EditText) contentView.findViewById(R.id.regist_mobile_mobile_num_edit);
        Drawable mobileIcon = getResources().getDrawable(R.drawable.mobile_icon);
        mobileIcon.setBounds(0, 0, DensityUtils.dip2px(this, 20.0F), DensityUtils.dip2px(this, 20.0F));
        mobileEdit.setCompoundDrawables(mobileIcon, null, null, null);

        codeEdit = (EditText) contentView.findViewById(R.id.regist_mobile_identify_code_edit);
        Drawable codeIcon = getResources().getDrawable(R.drawable.identify_code_icon);
        codeIcon.setBounds(0, 0, DensityUtils.dip2px(this, 20.0F), DensityUtils.dip2px(this, 20.0F));
        codeEdit.setCompoundDrawables(codeIcon, null, null, null);

        pwdEdit = (EditText) contentView.findViewById(R.id.regist_mobile_pwd_edit);
        // 之前接收到的from，根据定义好的from修改标题，图标样式
        if ("register".equals(fromExtra)) {
            pwdEdit.setVisibility(View.VISIBLE);
            Drawable passwordIcon = getResources().getDrawable(R.drawable.password_icon);
            passwordIcon.setBounds(0, 0, DensityUtils.dip2px(this, 20.0F), DensityUtils.dip2px(this, 20.0F));
            pwdEdit.setCompoundDrawables(passwordIcon, null, null, null);
        } else {
            pwdEdit.setVisibility(View.GONE);
        }

        // If "from" is missing or unknown, fromType stays null, no title is set here, and the
        // password field stays hidden from the block above.
        if ("register".equals(fromExtra)) {
            fromType = "register";
            this.setTitleText(R.string.regist_1_text);
            pwdEdit.setVisibility(View.VISIBLE);
            Drawable passwordIcon = getResources().getDrawable(R.drawable.password_icon);
            passwordIcon.setBounds(0, 0, DensityUtils.dip2px(this, 20.0F), DensityUtils.dip2px(this, 20.0F));
            pwdEdit.setCompoundDrawables(passwordIcon, null, null, null);
        } else if ("bind".equals(fromExtra)) {
            fromType = "bind";
            this.setTitleText(R.string.mobile_yanzheng);
            // Bind has no password field, and its button reads as submit.
            pwdEdit.setVisibility(View.GONE);
            nextBtn.setText(R.string.submit_text);
        } else if ("reset".equals(fromExtra)) {
            fromType = "reset";
            this.setTitleText(R.string.forget_pwd_text);
            pwdEdit.setVisibility(View.VISIBLE);
            Drawable passwordIcon = getResources().getDrawable(R.drawable.password_icon);
            passwordIcon.setBounds(0, 0, DensityUtils.dip2px(this, 20.0F), DensityUtils.dip2px(this, 20.0F));
            pwdEdit.setCompoundDrawables(passwordIcon, null, null, null);
            nextBtn.setText(R.string.modify_pwd);
        }
        return contentView;
    }

    @Override
    public void onBackPressed() {
        // Leaving the bind flow clears the session login data and empties the stored WeChat auth
        // info before the normal back handling.
        if ("bind".equals(fromExtra)) {
            // 取消登录
            UserSession.clearLoginData(getApplicationContext());
            UserSession.setWeixinAuthInfo(this, "");
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // In bind mode the left button does the same cleanup as onBackPressed and finishes
        // directly, without calling super.onClick.
        if (v.getId() == R.id.leftbutton && "bind".equals(fromExtra)) {
            UserSession.clearLoginData(getApplicationContext());
            UserSession.setWeixinAuthInfo(this, "");
            finish();
        } else {
            super.onClick(v);
            switch (v.getId()) {
            case R.id.regist_mobile_send_identify_code:
                sendIdentifyCode();
                break;
            case R.id.regist_mobile_next_btn:
                // If "from" is unknown, the next button does nothing.
                if ("register".equals(fromExtra)) {
                    registerAccount();
                } else if ("bind".equals(fromExtra)) {
                    bindMobile();
                } else if ("reset".equals(fromExtra)) {
                    resetPassword();
                }
                break;
            default:
                break;
            }
        }
    }

}
