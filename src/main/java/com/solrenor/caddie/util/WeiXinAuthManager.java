package com.solrenor.caddie.util;

import android.content.Context;

import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.WeiXinAuthBean;
import com.loopj.android.http.SyncHttpClient;

import org.json.JSONObject;

public class WeiXinAuthManager {

	Context context = null;

	public WeiXinAuthManager(Context context) {
		this.context = context;
	}

	/**
	 * Uses the stored refresh_token to get a new token through SyncHttpClient; returns null if
	 * nothing is stored or the reply does not parse or holds no access_token and openid.
	 */
	public WeiXinAuthBean refreshAuth() {
		String body = UserSession.getWeixinAuthInfo(context);
		WeiXinAuthBean authBean = JsonUtils.fromJson(body,WeiXinAuthBean.class);
		if(authBean != null) {
			String getTokenUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WX_APP_ID&grant_type=refresh_token&refresh_token=" + authBean.refresh_token;
			AuthResponseHandler handler = new AuthResponseHandler(this);
			SyncHttpClient httpClient = new SyncHttpClient();
			httpClient.get(getTokenUrl, handler);
			authBean = JsonUtils.fromJson(handler.getResult(),WeiXinAuthBean.class);
			// An error reply (e.g. an expired refresh_token) carries no tokens: the stored info stays
			// and null is returned.
			if(authBean != null && !StringUtils.isEmpty(authBean.access_token) && !StringUtils.isEmpty(authBean.openid)) {
				// The saved copy takes its nickname from the local profile.
				authBean.nickname = UserSession.getProfile(context).nickname;
				String authInfo = JsonUtils.toJson(authBean);
				UserSession.setWeixinAuthInfo(context, authInfo);
			} else {
				authBean = null;
			}
		}
		return authBean;
	}
	
	/**
	 * Trades the code for access_token and openid, then fetches the user info; returns null unless
	 * both are present and a nickname is found.
	 */
	public WeiXinAuthBean getAccessToken(String code,boolean saveAuth) {
		String getTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
		AuthResponseHandler handler = new AuthResponseHandler(this);
		SyncHttpClient httpClient = new SyncHttpClient();
		httpClient.get(getTokenUrl, handler);
		String result = handler.getResult();

		AppLogger.info("wexin getTokenUrl result received = " + (result != null));
		
		WeiXinAuthBean authBean = JsonUtils.fromJson(result,WeiXinAuthBean.class);
		if(authBean != null && !StringUtils.isEmpty(authBean.access_token) && !StringUtils.isEmpty(authBean.openid)) {
			String getUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + authBean.access_token + "&openid=" + authBean.openid;
			// The same handler is reused, so each result is read right after its get, before the
			// next call replaces it.
			httpClient.get(getUserInfoUrl, handler);
			result = handler.getResult();
			AppLogger.info("wexin getUserInfoUrl result = " + result);
			String nickname = "", headimg = "";
			// A missing field or unparsable reply leaves nickname empty, which nulls the result
			// below.
			try {
				JSONObject json = new JSONObject(result);
				nickname = json.getString("nickname");
				headimg = json.getString("headimgurl");
			} catch (Exception e) {
				e.printStackTrace();
			}
			authBean.nickname = nickname;
			authBean.headimgurl = headimg;
			// The bean is stored only when saveAuth is true; otherwise it is returned without
			// being saved.
			if(!StringUtils.isEmpty(nickname) && saveAuth) {
				result = JsonUtils.toJson(authBean);
				UserSession.setWeixinAuthInfo(context, result);
			} else if(StringUtils.isEmpty(nickname)) {
				authBean = null;
			}
		} else {
			authBean = null;
		}
		return authBean;
	}

}
