/*
 * POST request to user/applogin/, carrying the app type, openid, token and expiry along with a
 * nickname and a head image URL.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 第三方登陆请求
 */
public class ThridLoginRequest extends BasicRequest {
    public String apptype;
    public String openid;
    public String token;

    public String expires;
    public String nickname;
    public String headimgurl;

    public ThridLoginRequest() {
        super("user/applogin/", "POST");
    }
}
