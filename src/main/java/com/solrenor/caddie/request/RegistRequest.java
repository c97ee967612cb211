/*
 * POST request to user/register/, carrying the name, password and code strings.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 注册请求
 */
public class RegistRequest extends BasicRequest {

    public String password;

    public String name;
    public String code;

    public RegistRequest() {
        super("user/register/", "POST");
    }
}
