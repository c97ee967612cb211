/*
 * Request for caddie/caddie_checkin/, carrying only the deviceid string.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 签到
 */
public class CheckInRequest extends BasicRequest {

    public String deviceid;

    public CheckInRequest() {
        super("caddie/caddie_checkin/");
    }

}
