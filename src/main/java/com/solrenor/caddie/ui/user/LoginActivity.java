/*
 * Login screen with two paths. One checks the mobile number and password and posts a LoginRequest.
 * The other starts WeChat authorization through the WeChat SDK. The right title button and the
 * forgot-password link both open RegistBingMobileActivity, and the "from" extra ("register" or
 * "reset") tells that screen which flow to run. createContentView registers every clickable view
 * with this activity, and onClick routes clicks by view id.
 */
package com.solrenor.caddie.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.request.LoginRequest;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 登录
 */
public class LoginActivity extends BaseTitleActivity {

    EditText usernameEdit;
    EditText passwordEdit;
    Button loginBtn;
    Button weixinBtn;
    TextView forgetPwdText;

    /**
     * Checks run in order and stop at the first failure. If both fields are bad, only the mobile
     * error toast shows and nothing is sent.
     */
    private void attemptLogin() {
        String mobile = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (!StringUtils.isMobileNumber(mobile)) {
            ToastUtils.show(getApplicationContext(), R.string.mobile_error_tips);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(getApplicationContext(), R.string.password_null_tips);
            return;
        }
        LoginRequest request = new LoginRequest();
        // The mobile number is sent as the login name.
        request.name = mobile;
        request.password = password;
        // The response is parsed as PersonalInfo, and LoginCallback also receives the typed mobile
        // and password.
        mGolfApi.sendRequest(request, PersonalInfo.class, new LoginCallback(this, mobile, password));
    }

    /**
     * 微信登录认证请求
     */
    private void loginWithWeixin() {
        // The same app id string is used to create the API handle and to register the app.
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        weixinApi.registerApp("YOUR_WECHAT_APP_ID");
        // The request goes out only when the WeChat client is installed and supports the API.
        // Otherwise a toast is shown and nothing is sent.
        if (weixinApi.isWXAppInstalled() && weixinApi.isWXAppSupportAPI()) {
            SendAuth.Req authReq = new SendAuth.Req();
            // Requests the user-info scope. The state value "login" is returned with the
            // authorization response, so the receiver can match it to this request.
            authReq.scope = "snsapi_userinfo";
            authReq.state = "login";
            weixinApi.sendReq(authReq);
        } else {
            ToastUtils.show(this, "您未安装微信，或版本版本过低！");
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected View createContentView() {
        // No back button on this screen. The right title button is used for registration.
        setLeftButtonVisible(false);
        setTitleText(R.string.login_text);
        setRightButtonText(R.string.regist_text);
        View contentView = getLayoutInflater().inflate(R.layout.login_layout, null);
        usernameEdit = (EditText) contentView.findViewById(R.id.login_username_edit);
        Drawable mobileIcon = getResources().getDrawable(R.drawable.mobile_icon);
        // The icon needs explicit 20dp bounds because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, does not draw a drawable that has no bounds.
        mobileIcon.setBounds(0, 0, DensityUtils.dip2px(this, 20.0F), DensityUtils.dip2px(this, 20.0F));
        usernameEdit.setCompoundDrawables(mobileIcon, null, null, null);

        passwordEdit = (EditText) contentView.findViewById(R.id.login_password_edit);
        Drawable passwordIcon = getResources().getDrawable(R.drawable.password_icon);
        passwordIcon.setBounds(0, 0, DensityUtils.dip2px(this, 20.0F), DensityUtils.dip2px(this, 20.0F));
        passwordEdit.setCompoundDrawables(passwordIcon, null, null, null);

        loginBtn = (Button) contentView.findViewById(R.id.login_login_btn);
        weixinBtn = (Button) contentView.findViewById(R.id.login_weixin_btn);
        loginBtn.setOnClickListener(this);
        weixinBtn.setOnClickListener(this);

        forgetPwdText = (TextView) contentView.findViewById(R.id.login_forget_pwd);
        forgetPwdText.setOnClickListener(this);

        return contentView;
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        Intent intent = new Intent(this, RegistBingMobileActivity.class);
        intent.putExtra("from", "register");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. This switch then handles the three views
        // registered in createContentView.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.login_login_btn:
            attemptLogin();
            break;
        case R.id.login_weixin_btn:
            loginWithWeixin();
            break;
        case R.id.login_forget_pwd:
            Intent intent = new Intent(this, RegistBingMobileActivity.class);
            // Opens the same screen as registration, but "reset" makes it show the password field
            // and send a password-reset request instead.
            intent.putExtra("from", "reset");
            startActivity(intent);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
