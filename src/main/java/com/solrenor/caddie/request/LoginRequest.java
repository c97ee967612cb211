/*
 * POST request to user/login/, carrying the name and password strings.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 登录请求
 */
public class LoginRequest extends BasicRequest {
    public String password;
    public String name;

    public LoginRequest() {
        super("user/login/", "POST");
    }
}
