/*
 * Background service that, on the autologin action, logs the stored user back in on its worker
 * thread. autoLogin uses weixin third-party login when a refreshed auth exists, else name and
 * password from UserSession. A positive error_code in the PersonalInfo reply saves uid, sid, login
 * state and profile and starts push. A non-positive one clears login data and opens LoginActivity.
 */
package com.solrenor.caddie.service;

import android.app.IntentService;
import android.content.Intent;

import com.solrenor.caddie.api.BasicRequest;
import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.WeiXinAuthBean;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.WeiXinAuthManager;
import com.solrenor.caddie.util.AppLogger;
import com.solrenor.caddie.util.PushHelper;
import com.solrenor.caddie.request.LoginRequest;
import com.solrenor.caddie.request.ThridLoginRequest;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.ui.user.LoginActivity;

public class GIntentService extends IntentService {

    /**
     * The no-arg constructor lets Android create the service; it names the worker thread.
     */
    public GIntentService() {
        super("GIntentService");
    }

    public GIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents or actions are ignored; a restarted IntentService can deliver a null
        // intent.
        if (intent == null || intent.getAction() == null)
            return;
        if ("com.solrenor.brother.autologin".equals(intent.getAction())) {
            autoLogin();
        }
    }
    
    /**
     * 自动登录
     */
    private void autoLogin() {
        // 三方登录验证
        WeiXinAuthBean weixinAuth = new WeiXinAuthManager(getApplicationContext()).refreshAuth();
        // Any one source is enough to go on: a refreshed weixin auth, a stored username, or a
        // stored password.
        if (weixinAuth != null || !StringUtils.isEmpty(UserSession.getUsername(getApplicationContext())) || 
                !StringUtils.isEmpty(UserSession.getUserPwd(getApplicationContext()))) {
            // 上次用户是已微信授权或账户登录
            // 必须有用户昵称和头像
            if(StringUtils.isEmpty(UserSession.getNickname(getApplicationContext())) || 
                    StringUtils.isEmpty(UserSession.getCover(getApplicationContext()))) {
                // Without a saved nickname and cover, it returns before any request and leaves
                // session state unchanged.
                return;
            }
            BasicRequest request = null;
            // Weixin login takes precedence when both it and stored credentials exist.
            if(weixinAuth != null) {
                ThridLoginRequest loginRequest = new ThridLoginRequest();
                loginRequest.apptype = "weixin";
                loginRequest.token = weixinAuth.access_token;
                loginRequest.expires = String.valueOf(weixinAuth.expires_in);
                loginRequest.openid = weixinAuth.openid;
                loginRequest.nickname = UserSession.getProfile(getApplicationContext()).nickname;
                request = loginRequest;
            } else {
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.name = UserSession.getUsername(getApplicationContext());
                loginRequest.password = UserSession.getUserPwd(getApplicationContext());
                request = loginRequest;
            }
            
            ApiClient client = new ApiClient(getApplicationContext());
            // Calling requestSync directly is possible because onHandleIntent runs on a worker
            // thread, not the main thread.
            PersonalInfo response = client.requestSync(request, PersonalInfo.class);
            // A positive error_code counts as success: 1 stores the session, while 0 or -1 takes
            // the else branch. A null response changes nothing.
            if (response != null && response.error_code > 0) {
                AppLogger.debug("nickname = "+response.nickname+" mobile = "+response.mobile);
                UserSession.setUid(getApplicationContext(), response.id);
				UserSession.setSid(getApplicationContext(), response.sid);
                UserSession.setLoginState(getApplicationContext(), true);
                UserSession.saveProfile(getApplicationContext(), response);
                // The push tag is the numeric user id as text; for example, id 42 gives the tag
                // "42".
                PushHelper.startPushWithTag(getApplicationContext(), String.valueOf(response.id));
                AppLogger.debug("PushService.NOTIFY_MESSAGE_RECEIVED = PUSH_NOTIFY_MESSAGE_RECEIVED PUSH ID = x_c_" + response.id);               
            } else if (response != null && response.error_code <= 0) {
                UserSession.clearLoginData(getApplicationContext());
                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                // NEW_TASK is needed to start an activity from a service context, which has no
                // task of its own.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(loginIntent);
            }
        }
    }
}
