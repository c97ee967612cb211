/*
 * Shows the account's phone number and one action row whose meaning depends on whether WeiXin auth
 * info is saved in UserSession. With that info, the row reads as bound and does nothing when
 * tapped. Without it, the row opens ModifyPasswordActivity. The saved info is parsed from JSON
 * when the screen is created and again on each tap.
 */
package com.solrenor.caddie.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.WeiXinAuthBean;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.StringUtils;

public class SafeCenterActivity extends BaseTitleActivity {

    private TextView mobileStatus;
    private View modifyPwdOrWeixinView;

    private TextView leftText;
    private TextView rightText;

    @SuppressLint("InflateParams")
    @Override
    public View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.safe_center_layout, null);
        setTitleText(R.string.safe_center_text);
        setRightButtonVisible(false);
        mobileStatus = (TextView) contentView.findViewById(R.id.safe_center_mobile_status);
        modifyPwdOrWeixinView = contentView.findViewById(R.id.safe_center_modifypwd_or_weixin);
        // The only view wired to onClick, so the switch below has just this one case.
        modifyPwdOrWeixinView.setOnClickListener(this);
        leftText = (TextView) contentView.findViewById(R.id.safe_center_modifypwd_or_weixin_left);
        rightText = (TextView) contentView.findViewById(R.id.safe_center_modifypwd_or_weixin_right);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.safe_center_modifypwd_or_weixin: {
                WeiXinAuthBean weiXinAuthBean = JsonUtils.fromJson(
                        UserSession.getWeixinAuthInfo(getApplicationContext()), WeiXinAuthBean.class);
                // A null parse result means there is no WeiXin binding, and only then is password
                // change offered. With a binding, intent stays null and the tap is ignored.
                if (weiXinAuthBean == null) {
                    intent = new Intent(this, ModifyPasswordActivity.class);
                }
                break;
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and uses mobileStatus from createContentView. When no mobile
        // is stored, the status text keeps its value from the layout.
        if (!StringUtils.isEmpty(UserSession.getMobile(this))) {

            // The number is wrapped in HTML font tags so the label and the number get two shades
            // of grey, and Html.fromHtml turns this into styled text shown at 12sp.
            String firstLine = "<font color='#666666'>您当前手机号</font>&nbsp;&nbsp;<font color='#999999'>"
                    + UserSession.getMobile(this) + "</font>";
            mobileStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mobileStatus.setText(Html.fromHtml(firstLine));
        }
        WeiXinAuthBean weiXinAuthBean = JsonUtils.fromJson(
                UserSession.getWeixinAuthInfo(getApplicationContext()), WeiXinAuthBean.class);
        // Makes the same check as onClick, so the label and the tap behaviour agree as long as the
        // session does not change while the screen is open.
        if (weiXinAuthBean != null) {
            leftText.setText("微信号");
            rightText.setText("已绑定");
        } else {
            leftText.setText("修改密码");
            rightText.setText("");
        }

    }
}
