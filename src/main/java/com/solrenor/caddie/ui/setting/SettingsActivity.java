/*
 * Settings menu. Four rows all send their clicks to onClick, which opens the safety center, the
 * feedback form, an About page in WebViewActivity, or a logout confirmation.
 */
package com.solrenor.caddie.ui.setting;

import android.content.Intent;
import android.view.View;

import com.solrenor.caddie.R;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.ui.WebViewActivity;
import com.solrenor.caddie.widget.MessageDialog;

public class SettingsActivity extends BaseTitleActivity {

    View safeCenterButton;
    View feedbackButton;
    View aboutButton;
    View logoutButton;

    @Override protected View createContentView() {
        setTitleText(R.string.user_settings_text);
        View contentView = getLayoutInflater().inflate(R.layout.settings_layout, null);
        safeCenterButton = contentView.findViewById(R.id.settings_safe_center_btn);
        feedbackButton = contentView.findViewById(R.id.settings_feedback_btn);
        aboutButton = contentView.findViewById(R.id.settings_about_btn);
        logoutButton = contentView.findViewById(R.id.settings_logout_btn);

        // Each row uses this activity as its listener, so any new row also needs a case in
        // onClick.
        safeCenterButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        return contentView;
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.settings_safe_center_btn: {
                intent = new Intent(this, SafeCenterActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.settings_feedback_btn: {
                intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.settings_about_btn: {
                intent = new Intent(this, WebViewActivity.class);
                // Passes the page title and the address of an HTML file bundled in the app's
                // assets, as extras named title and url.
                intent.putExtra("title", getResources().getString(R.string.about_app));
                intent.putExtra("url", "file:///android_asset/caddie_aboutus.html");
                startActivity(intent);
                break;
            }
            case R.id.settings_logout_btn: {
                // Nothing is cleared until the positive button is tapped. Both listeners get the
                // dialog so they can dismiss it, and LogoutConfirmListener performs the logout
                // itself.
                final MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle("提示");
                dialog.setMessage("您确定要退出吗？");
                dialog.setPositiveButton("确定", new LogoutConfirmListener(this, dialog));
                dialog.setNegativeButton("取消", new CancelDialogListener(this, dialog));
                dialog.show();
                break;
            }
            default:
                break;
        }
    }
}
