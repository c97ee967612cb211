/*
 * Carries out logout once the user taps the confirm button of the dialog.
 */
package com.solrenor.caddie.ui.setting;

import android.content.Intent;
import android.view.View;

import com.solrenor.caddie.ActivityStack;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.user.LoginActivity;
import com.solrenor.caddie.util.PushHelper;
import com.solrenor.caddie.widget.MessageDialog;

 class LogoutConfirmListener implements View.OnClickListener {

    private final MessageDialog dialog;
    final SettingsActivity host;

    LogoutConfirmListener(SettingsActivity host, MessageDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    /**
     * Push is stopped and login data cleared before the caches are cleared on a new thread. Other
     * activities are finished by class, which leaves the host to start LoginActivity and then
     * finish itself.
     */
    @Override public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(host, LoginActivity.class);
        PushHelper.stopPush(host);
        UserSession.clearLoginData(host);
        new Thread(new ClearCacheTask(this)).start();
        ActivityStack.getInstance().finishAllExcept(host.getClass());
        host.startActivity(intent);
        host.finish();
    }
}
