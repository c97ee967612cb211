/*
 * Request for user/withdraw/, carrying an openid and an int money amount.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 提现
 */
public class WithDrawRequest extends BasicRequest {

    public String openid;
    public int money;

    public WithDrawRequest() {
        super("user/withdraw/");
    }
}
